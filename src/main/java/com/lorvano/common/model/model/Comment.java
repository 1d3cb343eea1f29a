package com.lorvano.common.model.model;

import com.lorvano.common.base.BaseVm;

import java.util.Date;

/**
 * A comment on a post, video, song or beat; userId, userAvatar and userName are the commenter's.
 */
public class Comment extends BaseVm {

    private String userAvatar;

    private String userName;

    private Integer commentCount;

    private Integer likeCount;

    /**
     * Id of the commented object.
     */
    private Long objId;

    /**
     * "performs", "posts", "music" or "beat"; sent back as the type when liking the comment.
     */
    private String commentType;

    private Boolean isRecommend;

    private Date recommendTime;

    private Long parentId;

    private String content;

    private Date createTime;

    private Date updateTime;

    private Boolean isLike;

    /**
     * The comment this one replies to.
     */
    private Comment replyComment;

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setCommentCount(Integer commentCount) {
        this.commentCount = commentCount;
    }

    public Integer getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(Integer likeCount) {
        this.likeCount = likeCount;
    }

    public void setObjId(Long objId) {
        this.objId = objId;
    }

    public String getCommentType() {
        return commentType;
    }

    public void setCommentType(String commentType) {
        this.commentType = commentType;
    }

    public void setIsRecommend(Boolean isRecommend) {
        this.isRecommend = isRecommend;
    }

    public Date getRecommendTime() {
        return recommendTime;
    }

    public void setRecommendTime(Date recommendTime) {
        this.recommendTime = recommendTime;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public Boolean getIsLike() {
        return isLike;
    }

    public void setIsLike(Boolean isLike) {
        this.isLike = isLike;
    }

    public Comment getReplyComment() {
        return replyComment;
    }

    public void setReplyComment(Comment replyComment) {
        this.replyComment = replyComment;
    }

    @Override
    public String getType() {
        return "comment";
    }
}
