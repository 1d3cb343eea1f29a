// A small replacement, written for this app, for the library com.lib.music.player.lib, which no registry serves.
package com.lib.music.player.lib.bean;

import com.lorvano.common.base.BaseVm;

/**
 * One playable track: what the player shows and the path it plays, on top of the app's model root.
 */
public class BaseAudioInfo extends BaseVm {

    private long audioId;

    private String audioName;

    private String audioCover;

    /**
     * The URL or file the player opens.
     */
    private String audioPath;

    private String avatar;

    private String nickname;

    private String audioDescribe;

    /**
     * Set on the row that was tapped last in a list.
     */
    private boolean selected;

    public long getAudioId() {
        return audioId;
    }

    public void setAudioId(long audioId) {
        this.audioId = audioId;
    }

    public String getAudioName() {
        return audioName;
    }

    public void setAudioName(String audioName) {
        this.audioName = audioName;
    }

    public String getAudioCover() {
        return audioCover;
    }

    public void setAudioCover(String audioCover) {
        this.audioCover = audioCover;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAudioDescribe() {
        return audioDescribe;
    }

    public void setAudioDescribe(String audioDescribe) {
        this.audioDescribe = audioDescribe;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
