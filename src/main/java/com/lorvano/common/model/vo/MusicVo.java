package com.lorvano.common.model.vo;

import com.google.gson.annotations.SerializedName;
import com.lorvano.common.base.BaseBean;
import com.lorvano.common.model.model.Music;

/**
 * A song as the server sends it, with its author included as "user"; getMusic turns it into the
 * Music model.
 */
public class MusicVo extends BaseBean {

    @SerializedName("user_id")
    private Long userId;

    @SerializedName("category_id")
    private Long categoryId;

    @SerializedName("music_title")
    private String musicTitle;

    @SerializedName("musics_cover")
    private String musicsCover;

    @SerializedName("origin_url")
    private String originUrl;

    private String lyric;

    @SerializedName(value = "is_collection", alternate = {"is_collections", "collection", "isCollection"})
    private Boolean isCollections = false;

    /**
     * Only the detail response includes it.
     */
    private CategoryVo category;

    private transient Music music;

    /**
     * Built once on first call and cached.
     */
    public Music getMusic() {
        if (music == null) {
            music = new Music();
            music.setId(getId());
            music.setUserId(userId);
            music.setCategoryId(categoryId);
            if (category != null)
                music.setCategory(category.getName());
            music.setMusicTitle(musicTitle);
            music.setMusicsCover(musicsCover);
            music.setOriginUrl(originUrl);
            music.setLyric(lyric);
            music.setIsCollections(isCollections);
            UserInfo author = getUser() != null ? getUser().getData() : null;
            if (author != null) {
                music.setAuthorId(author.getId());
                music.setAuthorName(author.getNickname());
                music.setAuthorAvatar(author.getAvatar());
            }
            // The audio fields are read back from the music fields set above.
            music.setAudioId(getId());
            music.setAudioName(music.getTitle());
            music.setAudioCover(music.getCover());
            music.setAudioPath(music.getPlayUrl());
            music.setAvatar(music.getAuthorAvatar());
        }
        return music;
    }
}
