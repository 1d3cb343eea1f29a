/*
 * Holds one video record as Gson reads it from server JSON with snake_case keys, and turns it into
 * a Video model when asked. getVideo builds that model once from this object's fields and from the
 * user info reached through the inherited getUser(), then keeps it in the video field. Because of
 * that cache, changes made through the setters after the first getVideo call never reach the
 * returned Video. The other members are plain accessors for the deserialized fields.
 */
package com.lorvano.common.model.vo;

import com.google.gson.annotations.SerializedName;
import com.lorvano.common.base.BaseBean;
import com.lorvano.common.model.model.Video;

import java.util.Date;

public class VideoVo extends BaseBean {

    //用户id
    @SerializedName("user_id")
    private Long userId;
    @SerializedName("perform_title")
    private String performTitle;
    @SerializedName("category_id")
    private Long categoryId;
    @SerializedName("perform_creative")
    private Long performCreative;
    /**
     * Any of the four listed keys fills this field, and the initial false stays when the JSON has
     * none of them.
     */
    @SerializedName(value = "is_collection", alternate = {"is_collections", "collection", "isCollection"})
    private Boolean isCollections = false;
    @SerializedName("perform_cover")
    private String performCover;
    @SerializedName("collection_num")
    private Long collectionNum;
    @SerializedName("perform_duration")
    private Double performDuration;
    @SerializedName("perform_topic")
    private String performTopic;
    @SerializedName("perform_size")
    private Double performSize;
    @SerializedName("origin_url")
    private String originUrl;
    private Long sort;
    @SerializedName("is_recommend")
    private Boolean isRecommend;
    @SerializedName("is_top")
    private Boolean isTop;
    @SerializedName("click_num")
    private Long clickNum;
    @SerializedName("share_num")
    private Long shareNum;
    private String status;
    @SerializedName("created_at")
    private Date createdAt;
    @SerializedName("updated_at")
    private Date updatedAt;
    @SerializedName("listen_count")
    private Long listenCount;
    @SerializedName("is_fans")
    private Boolean isFans = false;
    @SerializedName("comment_count")
    private Long commentCount;

    /**
     * Cache for getVideo; it stays null until the first call builds it.
     */
    private Video video;

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getPerformTitle() {
        return performTitle;
    }

    public void setPerformTitle(String performTitle) {
        this.performTitle = performTitle;
    }

    public Long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public Long getPerformCreative() {
        return performCreative;
    }

    public void setPerformCreative(Long performCreative) {
        this.performCreative = performCreative;
    }

    public String getPerformCover() {
        return performCover;
    }

    public void setPerformCover(String performCover) {
        this.performCover = performCover;
    }

    public Long getCollectionNum() {
        return collectionNum;
    }

    public void setCollectionNum(Long collectionNum) {
        this.collectionNum = collectionNum;
    }

    public Double getPerformDuration() {
        return performDuration;
    }

    public void setPerformDuration(Double performDuration) {
        this.performDuration = performDuration;
    }

    public String getPerformTopic() {
        return performTopic;
    }

    public void setPerformTopic(String performTopic) {
        this.performTopic = performTopic;
    }

    public Double getPerformSize() {
        return performSize;
    }

    public void setPerformSize(Double performSize) {
        this.performSize = performSize;
    }

    public String getOriginUrl() {
        return originUrl;
    }

    public void setOriginUrl(String originUrl) {
        this.originUrl = originUrl;
    }

    public Long getSort() {
        return sort;
    }

    public void setSort(Long sort) {
        this.sort = sort;
    }

    public Boolean getRecommend() {
        return isRecommend;
    }

    public void setRecommend(Boolean recommend) {
        isRecommend = recommend;
    }

    public Boolean getIsTop() {
        return isTop;
    }

    public void setIsTop(Boolean top) {
        isTop = top;
    }

    public Long getClickNum() {
        return clickNum;
    }

    public void setClickNum(Long clickNum) {
        this.clickNum = clickNum;
    }

    public Long getShareNum() {
        return shareNum;
    }

    public void setShareNum(Long shareNum) {
        this.shareNum = shareNum;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }

    public Long getListenCount() {
        return listenCount;
    }

    public void setListenCount(Long listenCount) {
        this.listenCount = listenCount;
    }

    public Boolean getIsCollections() {
        return isCollections;
    }

    public void setIsCollections(Boolean collections) {
        isCollections = collections;
    }

    public Boolean getIsFans() {
        return isFans;
    }

    public void setIsFans(Boolean fans) {
        isFans = fans;
    }

    public Long getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(Long commentCount) {
        this.commentCount = commentCount;
    }

    public Video getVideo() {
        // Only the first call builds the Video; each later call returns that same instance, even
        // if fields have changed since.
        if (video == null) {
            // getUser() is dereferenced without a check, so it must be non-null here; only the
            // data it returns may be null, and that case is handled below.
            UserInfo userInfo = getUser().getData();
            //构建Video对象
            video = new Video();
            //视频关键信息ID
            video.setId(this.getId());
            //作者信息
            video.setUserId(this.userId);
            // The timestamps are copied from the Date fields filled from created_at and
            // updated_at.
            video.setCreateTime(this.getCreatedAt());
            video.setUpdateTime(this.getUpdatedAt());

            // With no user info, the author avatar, id, name and follow flag are left unset on the
            // Video. isFellow is true only when the fellow status is exactly 1, so a null or 0
            // status gives false.
            if (userInfo != null) {
                //作者头像
                video.setAuthorAvatar(userInfo.getAvatar());
                //作者id
                video.setAuthorId(userInfo.getId());
                //作者名称
                video.setAuthorName(userInfo.getNickname());
                //是否关注用户
                video.setIsFellow(userInfo.getFellowStatus() !=null && userInfo.getFellowStatus() == 1);
            }

            //视频封面
            video.setVideoCover(this.getPerformCover());
            //视频标题
            video.setVideoTitle(getPerformTitle());
            //点击数
            video.setClickNum(getClickNum());
            //分享数
            video.setShareNum(getShareNum());
            //视频分类id
            video.setCategoryId(getCategoryId());

            //是否关注主播
            video.setIsFans(getIsFans());

            //粉丝数
            video.setFansNum(getCollectionNum());
            //评论数
            video.setCommentNum(getCommentCount());

            //视频url
            video.setOriginUrl(getOriginUrl());
            //视频时长
            video.setDuration(getPerformDuration());

            //收藏数量
            video.setCollectionsNum(getCollectionNum());
            //是否收藏
            video.setIsCollections(getIsCollections());
        }

        // Callers get the cached object itself, so changes they make to it show up in every later
        // getVideo result.
        return video;
    }
}
