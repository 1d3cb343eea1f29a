/*
 * Receives a comment from JSON through Gson and turns it into a Comment with getComment. Each
 * target id accepts several key spellings. getComment picks the comment type from whichever target
 * id is set and takes the author from the inherited user wrapper. It follows parentcomment to
 * build the replied-to comment recursively. The Comment is built once and cached.
 */
package com.lorvano.common.model.vo;

import com.google.gson.annotations.SerializedName;
import com.lorvano.common.base.BaseBean;
import com.lorvano.common.model.model.Comment;

import java.util.Date;

public class CommentVo extends BaseBean {

    /**
     * The singular key is the main name and the plural one is accepted as an alternate. The same
     * pattern holds for the post, music and beat ids, where beat also takes good_id and goods_id.
     */
    @SerializedName(alternate = "performs_id", value = "perform_id")
    private Long performId;
    @SerializedName(alternate = "posts_id", value = "post_id")
    private Long postId;
    @SerializedName(alternate = "musics_id", value = "music_id")
    private Long musicId;
    @SerializedName(alternate = {"beats_id", "good_id", "goods_id"}, value = "beat_id")
    private Long beatId;
    @SerializedName("user_id")
    private Long userId;
    @SerializedName("parent_id")
    private Long parentId;
    @SerializedName("receiver_user_id")
    private Long receiverUserId;

    private String content;
    @SerializedName("comment_count")
    private Integer commentCount;
    @SerializedName("like_count")
    private Integer likeCount;
    @SerializedName("is_recommend")
    private Boolean isRecommend;

    //创建时间
    @SerializedName("created_at")
    private Date createdAt;

    @SerializedName("updated_at")
    private Date updatedAt;
    /**
     * 推荐时间
     */
    @SerializedName("recommend_at")
    private Date recommendAt;

    /***
     * 是否喜欢
     */
    @SerializedName("is_like")
    private Boolean isLike;

    @SerializedName("parentuser")
    private Wrap<UserVo> parentUser;

    /**
     * Nested parent comment in a Wrap. getComment reads it through getData and skips it when the
     * wrapper or its data is null.
     */
    @SerializedName("parentcomment")
    private Wrap<CommentVo> parentComment;

    public Long getPerformId() {
        return performId;
    }

    public void setPerformId(Long performId) {
        this.performId = performId;
    }

    public Long getPostId() {
        return postId;
    }

    public void setPostId(Long postId) {
        this.postId = postId;
    }

    public Long getMusicId() {
        return musicId;
    }

    public void setMusicId(Long musicId) {
        this.musicId = musicId;
    }

    public Long getBeatId() {
        return beatId;
    }

    public void setBeatId(Long beatId) {
        this.beatId = beatId;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public Integer getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(Integer likeCount) {
        this.likeCount = likeCount;
    }

    public Long getReceiverUserId() {
        return receiverUserId;
    }

    public void setReceiverUserId(Long receiverUserId) {
        this.receiverUserId = receiverUserId;
    }

    public Integer getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(Integer commentCount) {
        this.commentCount = commentCount;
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

    public Boolean getIsRecommend() {
        return isRecommend;
    }

    public void setIsRecommend(Boolean recommend) {
        isRecommend = recommend;
    }

    public Date getRecommendAt() {
        return recommendAt;
    }

    public void setRecommendAt(Date recommendAt) {
        this.recommendAt = recommendAt;
    }

    public Boolean getIsLike() {
        return isLike;
    }

    public void setIsLike(Boolean like) {
        isLike = like;
    }

    public Wrap<UserVo> getParentUser() {
        return parentUser;
    }

    public void setParentUser(Wrap<UserVo> parentUser) {
        this.parentUser = parentUser;
    }

    public Wrap<CommentVo> getParentComment() {
        return parentComment;
    }

    public void setParentComment(Wrap<CommentVo> parentComment) {
        this.parentComment = parentComment;
    }

    /**
     * Filled on the first getComment call and returned afterwards, so later setter calls on this
     * object do not change it.
     */
    private Comment comment;

    public Comment getComment() {
        if (comment == null) {
            comment = new Comment();
            // getId and getUser come from BaseBean. The user id, avatar and name are set only when
            // both the wrapper and its data exist; otherwise they are left unset.
            comment.setId(getId());
            if (getUser() != null && getUser().getData() != null) {
                UserInfo userInfo = getUser().getData();
                comment.setUserId(userInfo.getId());
                comment.setUserAvatar(userInfo.getAvatar());
                comment.setUserName(userInfo.getNickname());
            }
            // Counts pass through as boxed Integers and may be null when the JSON omits them.
            comment.setCommentCount(commentCount);
            comment.setLikeCount(likeCount);
            // Only one target is recorded, checked in the order perform, post, music, beat. A
            // comment with both post_id 5 and beat_id 9 gets objId 5 and type "posts". With none
            // of the four set, neither objId nor comment type is set.
            if (performId != null) {
                comment.setObjId(performId);
                comment.setCommentType("performs");
            } else if (postId != null) {
                comment.setObjId(postId);
                comment.setCommentType("posts");
            } else if (musicId != null) {
                comment.setObjId(musicId);
                comment.setCommentType("music");
            } else if (beatId != null) {
                comment.setObjId(beatId);
                comment.setCommentType("beat");
            }
            comment.setIsRecommend(isRecommend);
            comment.setRecommendTime(recommendAt);
            comment.setParentId(parentId);
            comment.setContent(content);
            comment.setCreateTime(createdAt);
            comment.setUpdateTime(updatedAt);
            // A null is_like becomes false, so the Comment always gets a definite flag.
            comment.setIsLike(getIsLike() != null && getIsLike());
            // The parent is converted by calling its own getComment, so a chain of parentcomment
            // objects is converted all the way up, with each level cached on its own CommentVo.
            if (parentComment != null) {
                CommentVo parentCommentVo = parentComment.getData();
                if (parentCommentVo != null) {
                    comment.setReplyComment(parentCommentVo.getComment());
                }
            }
        }
        return comment;
    }
}
