/*
 * Receives a beat listing from JSON through Gson, whose SerializedName keys map snake_case server
 * fields onto these properties, and converts it into a Beat. getBeat holds all the logic. It
 * builds the Beat on the first call and copies the scalar fields, picks the first cover image, and
 * pulls the avatar from authorInfo and the category name from category. It then sorts skus into
 * four hire tiers by level and mirrors the result into the inherited audio fields. The Beat is
 * cached, so setters called after the first getBeat do not reach it.
 */
package com.lorvano.common.model.vo;

import com.google.gson.annotations.SerializedName;
import com.lorvano.common.model.model.Beat;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BeatVo implements Serializable {

    @SerializedName("id")
    private Long id;

    @SerializedName("user_id")
    private Long userId;

    @SerializedName("category_id")
    private Long categoryId;

    @SerializedName("type")
    private Integer type;

    @SerializedName("activity")
    private Integer activity;

    @SerializedName("author")
    private String author;

    @SerializedName("goods_name")
    private String goodsName;

    /**
     * Starts as an empty list, so a response without cover_images leaves it empty rather than
     * null. A JSON null or setCoverImages(null) can still make it null, which getBeat checks for.
     */
    @SerializedName("cover_images")
    private List<String> coverImages = new ArrayList<>();

    @SerializedName("beat_try_url")
    private String beatTryUrl;

    @SerializedName("original_price")
    private String originalPrice;

    @SerializedName("introduce")
    private String introduce;

    @SerializedName("buy_count")
    private Integer buyCount;

    @SerializedName("listen_count")
    private Integer listenCount;

    @SerializedName("share_num")
    private Integer shareNum;

    @SerializedName("download_count")
    private Integer downloadCount;

    @SerializedName("sort")
    private Integer sort;

    /**
     * Read and written through getBuyout and setBuyout, and getBeat does not copy it.
     */
    @SerializedName("is_buyout")
    private Boolean isBuyout;

    @SerializedName("status")
    private Integer status;

    @SerializedName("created_at")
    private Date createdAt;

    @SerializedName("updated_at")
    private Date updatedAt;

    @SerializedName("content")
    private String content;

    @SerializedName("is_recommend")
    private Boolean isRecommend;

    @SerializedName("recommend_at")
    private Date recommendAt;

    @SerializedName("comment_count")
    private Integer commentCount;

    @SerializedName("collection_num")
    private Integer collectionNum;

    @SerializedName("heat_number")
    private String heatNumber;

    @SerializedName("buy_level")
    private Integer buyLevel;

    @SerializedName("buy_id")
    private Long buyId;

    @SerializedName("isFans")
    private Boolean isFans;

    /**
     * Gson accepts any of four keys for this flag: is_collection, or the alternates
     * is_collections, collection and isCollection. If several appear in one object, the one read
     * last wins.
     */
    @SerializedName(alternate = {"is_collections", "collection", "isCollection"}, value = "is_collection")
    private Boolean isCollection;

    @SerializedName("authorInfo")
    private UserInfo authorInfo;

    /**
     * Each sku's level decides which hire tier getBeat puts it in, and levels outside 1 to 4 are
     * dropped.
     */
    @SerializedName("goods_skus")
    private List<GoodsSkuVo> goodsSkus;

    @SerializedName("category")
    private CategoryVo category;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getActivity() {
        return activity;
    }

    public void setActivity(Integer activity) {
        this.activity = activity;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public List<String> getCoverImages() {
        return coverImages;
    }

    public void setCoverImages(List<String> coverImages) {
        this.coverImages = coverImages;
    }

    public String getBeatTryUrl() {
        return beatTryUrl;
    }

    public void setBeatTryUrl(String beatTryUrl) {
        this.beatTryUrl = beatTryUrl;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public Integer getBuyCount() {
        return buyCount;
    }

    public void setBuyCount(Integer buyCount) {
        this.buyCount = buyCount;
    }

    public Integer getListenCount() {
        return listenCount;
    }

    public void setListenCount(Integer listenCount) {
        this.listenCount = listenCount;
    }

    public Integer getShareNum() {
        return shareNum;
    }

    public void setShareNum(Integer shareNum) {
        this.shareNum = shareNum;
    }

    public Integer getDownloadCount() {
        return downloadCount;
    }

    public void setDownloadCount(Integer downloadCount) {
        this.downloadCount = downloadCount;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public Boolean getBuyout() {
        return isBuyout;
    }

    public void setBuyout(Boolean buyout) {
        isBuyout = buyout;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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

    public Integer getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(Integer commentCount) {
        this.commentCount = commentCount;
    }

    public Integer getCollectionNum() {
        return collectionNum;
    }

    public void setCollectionNum(Integer collectionNum) {
        this.collectionNum = collectionNum;
    }

    public String getHeatNumber() {
        return heatNumber;
    }

    public void setHeatNumber(String heatNumber) {
        this.heatNumber = heatNumber;
    }

    public Integer getBuyLevel() {
        return buyLevel;
    }

    public void setBuyLevel(Integer buyLevel) {
        this.buyLevel = buyLevel;
    }

    public Long getBuyId() {
        return buyId;
    }

    public void setBuyId(Long buyId) {
        this.buyId = buyId;
    }

    public Boolean getIsFans() {
        return isFans;
    }

    public void setIsFans(Boolean fans) {
        this.isFans = fans;
    }

    public Boolean getIsCollection() {
        return isCollection;
    }

    public void setIsCollection(Boolean collection) {
        isCollection = collection;
    }

    public UserInfo getAuthorInfo() {
        return authorInfo;
    }

    public void setAuthorInfo(UserInfo authorInfo) {
        this.authorInfo = authorInfo;
    }

    public List<GoodsSkuVo> getGoodsSkus() {
        return goodsSkus;
    }

    public void setGoodsSkus(List<GoodsSkuVo> goodsSkus) {
        this.goodsSkus = goodsSkus;
    }

    public CategoryVo getCategory() {
        return category;
    }

    public void setCategory(CategoryVo category) {
        this.category = category;
    }

    /**
     * Built once by getBeat and then returned as is, so it keeps the values these fields had at
     * that first call.
     */
    private Beat beat;

    /**
     * Returns the same Beat on every call after the first, so fresh values must be set on the
     * returned Beat because the BeatVo setters no longer affect it.
     */
    public Beat getBeat() {
        if (beat == null) {
            beat = new Beat();
            beat.setId(id);
            // setId, setIsCollections and setUserId are inherited. The collection flag is passed
            // through unchanged as a possibly null Boolean.
            beat.setIsCollections(isCollection);
            beat.setUserId(userId);
            beat.setAuthorName(author);
            beat.setBeatName(goodsName);
            // Only the first image becomes the cover: for ["a.jpg", "b.jpg"] the cover is "a.jpg",
            // and a null or empty list gives a null cover.
            beat.setBeatCover(coverImages != null && coverImages.size() > 0 ? coverImages.get(0) : null);
            beat.setBeatTryUrl(beatTryUrl);
            // The avatar comes from the nested authorInfo, so a listing without authorInfo yields
            // a null avatar.
            beat.setAuthorAvatar(authorInfo != null ? authorInfo.getAvatar() : null);
            beat.setBuyCount(buyCount);
            beat.setCategoryId(categoryId);
            // Activity is an integer flag turned into a Boolean. A value of 1 gives true, while 0,
            // 2 or a missing value give false, so the Beat never carries null here.
            beat.setIsActivity(activity != null && activity == 1);
            beat.setOriginalPrice(originalPrice);
            beat.setIsCollections(isCollection);
            // Only the category's name is kept, and a missing category leaves the Beat's category
            // null.
            if (category != null)
                beat.setCategory(category.getName());
            // Tiers are chosen by level: 1 base, 2 regular, 3 senior, 4 exclusive. Null entries,
            // entries with a null level and other levels are skipped. If two skus share a level,
            // the later one in the list replaces the earlier, so for levels [2, 1, 2] the first
            // level-2 sku is overwritten by the third.
            if (goodsSkus != null && goodsSkus.size() > 0) {
                for (GoodsSkuVo goodsSkuVo : goodsSkus) {
                    if (goodsSkuVo != null && goodsSkuVo.getLevel() != null) {
                        switch (goodsSkuVo.getLevel()) {
                            case 1:
                                beat.setBaseHire(goodsSkuVo.getGoodsSku());
                                break;
                            case 2:
                                beat.setRegularHire(goodsSkuVo.getGoodsSku());
                                break;
                            case 3:
                                beat.setSeniorHire(goodsSkuVo.getGoodsSku());
                                break;
                            case 4:
                                beat.setExclusiveHire(goodsSkuVo.getGoodsSku());
                                break;
                        }
                    }
                }
            }
            // These steps run after the beat fields are set because they read back through the
            // Beat's own getters. The audio cover and path therefore match getCover and
            // getPlayUrl, which return the first cover image and the trial URL.
            beat.setAudioId(id);
            beat.setAudioCover(beat.getCover());
            beat.setAudioName(beat.getBeatName());
            beat.setAudioPath(beat.getPlayUrl());
            beat.setAvatar(beat.getAuthorAvatar());
            // The description is the introduce text, which has no beat-side field of its own.
            beat.setAudioDescribe(introduce);
        }
        return beat;
    }
}
