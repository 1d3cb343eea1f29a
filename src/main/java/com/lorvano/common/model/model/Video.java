/*
 * Holds one performance video as a BaseVm model with the type tag "performs". It carries the
 * category, the timestamps, cover, title, playable address and length, the author's details, and
 * counters for clicks, shares, fans, comments and collections. Values arrive through the setters,
 * and the screens read back only part of them: the times and the click and share counts, among
 * others, have a setter but no getter here.
 */
package com.lorvano.common.model.model;

import com.lorvano.common.base.BaseVm;

import java.util.Date;

/**
 * A performance video with its author and counters; built by VideoVo.getVideo.
 */
public class Video extends BaseVm {

    /**
     * Declared here, as the SQLite cache reads it by reflection on this class.
     */
    private Long categoryId;

    /**
     * Times are java.util.Date objects, which are mutable, and the setters keep the very reference
     * they are given.
     */
    private Date createTime;

    private Date updateTime;

    /**
     * The author fields describe the uploader and are held flat on the video rather than as a
     * User.
     */
    private String authorAvatar;

    private Long authorId;

    private String authorName;

    /**
     * Boxed flags; they are null when unset, so unboxing one in a condition throws a
     * NullPointerException.
     */
    private Boolean isFellow;

    private String videoCover;

    private String videoTitle;

    /**
     * Counters are boxed Long values and may be null.
     */
    private Long clickNum;

    private Long shareNum;

    private Boolean isFans;

    private Long fansNum;

    private Long commentNum;

    private String originUrl;

    /**
     * Length in seconds.
     */
    private Double duration;

    /**
     * Held as Long, and the getter and setter use the same type, so a missing count reads as null,
     * not zero.
     */
    private Long collectionsNum;

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public String getAuthorAvatar() {
        return authorAvatar;
    }

    public void setAuthorAvatar(String authorAvatar) {
        this.authorAvatar = authorAvatar;
    }

    public Long getAuthorId() {
        return authorId;
    }

    public void setAuthorId(Long authorId) {
        this.authorId = authorId;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public Boolean getIsFellow() {
        return isFellow;
    }

    public void setIsFellow(Boolean isFellow) {
        this.isFellow = isFellow;
    }

    public String getVideoCover() {
        return videoCover;
    }

    public void setVideoCover(String videoCover) {
        this.videoCover = videoCover;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    public void setClickNum(Long clickNum) {
        this.clickNum = clickNum;
    }

    public void setShareNum(Long shareNum) {
        this.shareNum = shareNum;
    }

    public void setIsFans(Boolean isFans) {
        this.isFans = isFans;
    }

    public void setFansNum(Long fansNum) {
        this.fansNum = fansNum;
    }

    public Long getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(Long commentNum) {
        this.commentNum = commentNum;
    }

    public String getOriginUrl() {
        return originUrl;
    }

    public void setOriginUrl(String originUrl) {
        this.originUrl = originUrl;
    }

    public Double getDuration() {
        return duration;
    }

    public void setDuration(Double duration) {
        this.duration = duration;
    }

    public Long getCollectionsNum() {
        return collectionsNum;
    }

    public void setCollectionsNum(Long collectionsNum) {
        this.collectionsNum = collectionsNum;
    }

    /**
     * Overrides BaseVm's tag with "performs", which differs from User's "user".
     */
    @Override
    public String getType() {
        return "performs";
    }
}
