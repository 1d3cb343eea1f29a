/*
 * Maps a post response onto the Article model. Gson fills the fields from snake_case keys.
 * getArticle then copies them once into a cached Article, together with the author's id, name,
 * avatar and follow state taken from the included user.
 */
package com.lorvano.common.model.vo;

import com.google.gson.annotations.SerializedName;
import com.lorvano.common.base.BaseBean;
import com.lorvano.common.model.model.Article;

import java.util.Date;

/**
 * A post as the server sends it, with its author included as "user"; getArticle turns it into
 * the Article model.
 */
public class ArticleVo extends BaseBean {

    @SerializedName("user_id")
    private Long userId;

    @SerializedName("category_id")
    private Long categoryId;

    @SerializedName("post_title")
    private String postTitle;

    @SerializedName("post_cover")
    private String postCover;

    /**
     * HTML body.
     */
    private String content;

    /**
     * Any of the four keys fills this flag; a new instance starts at false.
     */
    @SerializedName(value = "is_collection", alternate = {"is_collections", "collection", "isCollection"})
    private Boolean isCollections = false;

    @SerializedName("collection_num")
    private Long collectionNum = 0L;

    @SerializedName("created_at")
    private Date createdAt;

    /**
     * Transient, so neither Gson nor Java serialization stores the built model, and it is rebuilt
     * on the next call.
     */
    private transient Article article;

    /**
     * Built once on first call and cached.
     */
    public Article getArticle() {
        // Fields changed after the first call are not reflected in the cached Article.
        if (article == null) {
            article = new Article();
            article.setId(getId());
            article.setUserId(userId);
            article.setCategoryId(categoryId);
            article.setArticleTitle(postTitle);
            article.setArticleCover(postCover);
            article.setContent(content);
            article.setIsCollections(isCollections);
            article.setCollectionsNum(collectionNum);
            article.setCreateTime(createdAt);
            UserInfo author = getUser() != null ? getUser().getData() : null;
            // Follow state is true only when fellowStatus is 1: null, 0 or 2 all give false. The
            // null check keeps the Integer compare from unboxing null.
            article.setIsFellow(author != null && author.getFellowStatus() != null && author.getFellowStatus() == 1);
            if (author != null) {
                article.setAuthorId(author.getId());
                article.setAuthorName(author.getNickname());
                article.setAuthorAvatar(author.getAvatar());
            }
        }
        return article;
    }
}
