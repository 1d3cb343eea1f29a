package com.lorvano.common.model.model;

import com.lib.music.player.lib.bean.BaseAudioInfo;
import com.lorvano.common.model.Playable;

/**
 * A song that is also a player-library audio entry; MusicVo.getMusic fills both the music fields
 * and the inherited audio fields.
 */
public class Music extends BaseAudioInfo implements Playable {

    /**
     * Declared here, as the SQLite cache reads it by reflection on this class.
     */
    private Long categoryId;

    /**
     * The category name; blank when the list response carried none.
     */
    private String category;

    private String musicTitle;

    private String musicsCover;

    private String originUrl;

    private String lyric;

    private String authorName;

    private String authorAvatar;

    private Long authorId;

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getMusicTitle() {
        return musicTitle;
    }

    public void setMusicTitle(String musicTitle) {
        this.musicTitle = musicTitle;
    }

    public String getMusicsCover() {
        return musicsCover;
    }

    public void setMusicsCover(String musicsCover) {
        this.musicsCover = musicsCover;
    }

    public String getOriginUrl() {
        return originUrl;
    }

    public void setOriginUrl(String originUrl) {
        this.originUrl = originUrl;
    }

    public String getLyric() {
        return lyric;
    }

    public void setLyric(String lyric) {
        this.lyric = lyric;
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

    public Long getAuthorId() {
        return authorId;
    }

    public void setAuthorId(Long authorId) {
        this.authorId = authorId;
    }

    @Override
    public String getType() {
        return "music";
    }

    @Override
    public String getTitle() {
        return musicTitle;
    }

    @Override
    public String getCover() {
        return musicsCover;
    }

    /**
     * The song itself is played and downloaded.
     */
    @Override
    public String getPlayUrl() {
        return originUrl;
    }

    /**
     * Playback progress held only on this instance.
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
}
