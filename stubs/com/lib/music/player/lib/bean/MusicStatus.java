// A small replacement, written for this app, for the library com.lib.music.player.lib, which no registry serves.
package com.lib.music.player.lib.bean;

/**
 * What the player hands its observers on each change: the status, the current track's cover and
 * id, and for status 5 the track whose collection state changed.
 */
public class MusicStatus {

    public static final int PLAYER_STATUS_STOP = 0;
    public static final int PLAYER_STATUS_PAUSE = 1;
    public static final int PLAYER_STATUS_START = 2;
    public static final int PLAYER_STATUS_ERROR = 4;
    public static final int PLAYER_STATUS_COLLECT = 5;

    private final int playerStatus;

    private final Object result;

    private final String cover;

    private final long id;

    public MusicStatus(int playerStatus, Object result, String cover, long id) {
        this.playerStatus = playerStatus;
        this.result = result;
        this.cover = cover;
        this.id = id;
    }

    public int getPlayerStatus() {
        return playerStatus;
    }

    public Object getResult() {
        return result;
    }

    public String getCover() {
        return cover;
    }

    public long getId() {
        return id;
    }
}
