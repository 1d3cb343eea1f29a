/*
 * Holds one beat's display and pricing data and exposes it through Playable, so a player can treat
 * it like any other playable item. Its Playable getters read the beat fields directly: the play
 * URL is the trial URL, the title is the beat name and the cover is the beat cover, while the type
 * is the fixed string "beat". BeatVo.getBeat fills an instance once and also copies the same
 * values into the inherited audio fields, so both views start in step. Setters called later change
 * only the beat field, not the copied audio field.
 */
package com.lorvano.common.model.model;

import com.lib.music.player.lib.bean.BaseAudioInfo;
import com.lorvano.common.model.Playable;

public class Beat extends BaseAudioInfo implements Playable {

    private Long categoryId;

    private String authorName;

    private String beatName;

    private String beatCover;

    private String beatTryUrl;

    private String originalPrice;

    private String authorAvatar;

    private String category;

    private Integer buyCount;

    private Boolean isActivity;

    /**
     * Price tiers, one sku each. BeatVo.getBeat fills baseHire, regularHire, seniorHire and
     * exclusiveHire from sku levels 1, 2, 3 and 4, and a tier whose level never appears stays
     * null.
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
     * Playback uses the trial URL, so changing beatTryUrl after BeatVo.getBeat has run changes
     * what this returns but not the audio path copied into the inherited field.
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
     * Last value handed to progress(int). It starts at 0, and nothing here limits its range.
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

    public String getAuthorAvatar() {
        return authorAvatar;
    }

    public void setAuthorAvatar(String authorAvatar) {
        this.authorAvatar = authorAvatar;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCategory() {
        return category;
    }
}
