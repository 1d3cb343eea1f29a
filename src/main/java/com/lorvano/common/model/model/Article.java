package com.lorvano.common.model.model;

import com.lorvano.common.base.BaseVm;

import java.util.Date;

/**
 * A post; its userId is the author's id, which following uses.
 */
public class Article extends BaseVm {

    /**
     * Declared here, as the SQLite cache reads it by reflection on this class.
     */
    private Long categoryId;

    private String articleTitle;

    private String articleCover;

    /**
     * HTML body.
     */
    private String content;

    private String authorName;

    private String authorAvatar;

    private Long authorId;

    private Boolean isFellow;

    private Long collectionsNum;

    private Date createTime;

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public String getArticleTitle() {
        return articleTitle;
    }

    public void setArticleTitle(String articleTitle) {
        this.articleTitle = articleTitle;
    }

    public String getArticleCover() {
        return articleCover;
    }

    public void setArticleCover(String articleCover) {
        this.articleCover = articleCover;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getAuthorAvatar() {
        return authorAvatar;
    }

    public void setAuthorAvatar(String authorAvatar) {
        this.authorAvatar = authorAvatar;
    }

    public void setAuthorId(Long authorId) {
        this.authorId = authorId;
    }

    public Boolean getIsFellow() {
        return isFellow;
    }

    public void setIsFellow(Boolean isFellow) {
        this.isFellow = isFellow;
    }

    public Long getCollectionsNum() {
        return collectionsNum;
    }

    public void setCollectionsNum(Long collectionsNum) {
        this.collectionsNum = collectionsNum;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    @Override
    public String getType() {
        return "posts";
    }
}
