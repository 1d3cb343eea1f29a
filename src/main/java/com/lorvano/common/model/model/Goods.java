/*
 * Carries the same beat listing fields and Playable mapping as Beat, built on BaseVm instead of an
 * audio info base and without the author avatar or category. Play URL, title and cover come
 * straight from the trial URL, beat name and cover fields, and the type is always "beat". A Goods
 * and a Beat holding the same values therefore present the same Playable view.
 */
package com.lorvano.common.model.model;

import com.lorvano.common.base.BaseVm;
import com.lorvano.common.model.Playable;

public class Goods extends BaseVm implements Playable {

    private Long categoryId;

    private String authorName;

    private String beatName;

    private String beatCover;

    private String beatTryUrl;

    private String originalPrice;

    private Integer buyCount;

    /**
     * This is a boxed Boolean, so it stays null rather than false until set, and callers that
     * unbox it must handle null.
     */
    private Boolean isActivity;

    /**
     * One sku per hire tier; any tier that was never set is null.
     */
    private GoodsSku baseHire;
    private GoodsSku regularHire;
    private GoodsSku seniorHire;
    private GoodsSku exclusiveHire;

    public Long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public Boolean getIsActivity() {
        return isActivity;
    }

    public void setIsActivity(Boolean activity) {
        isActivity = activity;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getBeatName() {
        return beatName;
    }

    public void setBeatName(String beatName) {
        this.beatName = beatName;
    }

    public String getBeatCover() {
        return beatCover;
    }

    public void setBeatCover(String beatCover) {
        this.beatCover = beatCover;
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

    public Integer getBuyCount() {
        return buyCount;
    }

    public void setBuyCount(Integer buyCount) {
        this.buyCount = buyCount;
    }

    /**
     * Returns the trial URL, so a Goods with no trial URL has a null play URL.
     */
    @Override
    public String getPlayUrl() {
        return beatTryUrl;
    }

    @Override
    public String getType() {
        return "beat";
    }

    @Override
    public String getTitle() {
        return beatName;
    }

    @Override
    public String getCover() {
        return beatCover;
    }

    /**
     * Progress is kept only in this object: progress(int) overwrites it and progress() returns it,
     * starting at 0.
     */
    private int progress;

    @Override
    public void progress(int progress) {
        this.progress = progress;
    }

    @Override
    public int progress() {
        return progress;
    }


    public void setBaseHire(GoodsSku baseHire) {
        this.baseHire = baseHire;
    }

    public GoodsSku getBaseHire() {
        return baseHire;
    }

    public void setRegularHire(GoodsSku regularHire) {
        this.regularHire = regularHire;
    }

    public GoodsSku getRegularHire() {
        return regularHire;
    }

    public void setSeniorHire(GoodsSku seniorHire) {
        this.seniorHire = seniorHire;
    }

    public GoodsSku getSeniorHire() {
        return seniorHire;
    }

    public void setExclusiveHire(GoodsSku exclusiveHire) {
        this.exclusiveHire = exclusiveHire;
    }

    public GoodsSku getExclusiveHire() {
        return exclusiveHire;
    }
}
