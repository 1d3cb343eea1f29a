// A small replacement, written for this app, for the library com.lib.music.player.lib, which no registry serves.
package com.lib.music.player.lib.listener;

import android.media.MediaPlayer;

import com.lib.music.player.lib.bean.BaseAudioInfo;

/**
 * Told by MusicPlayerManager of everything its MediaPlayer does, on the main thread.
 */
public interface MusicPlayerEventListener {

    /**
     * A track at this list position starts loading.
     */
    void onPlayMusiconInfo(BaseAudioInfo baseAudioInfo, int position);

    /**
     * State 0: the track played to its end; state 1: the track is prepared and starts.
     */
    void onMusicPlayerState(MediaPlayer mediaPlayer, int state, String message);

    void onPrepared(MediaPlayer mediaPlayer, long totalTime);

    /**
     * About twice a second while playing, in milliseconds; timer is 0 (no sleep timer here) and
     * buffering a percentage.
     */
    void onTaskRuntime(MediaPlayer mediaPlayer, long totalDuration, long currentDuration, long timer, int buffering);

    void onBufferingUpdate(int percent);

    /**
     * The track at this list position has no path or could not be played.
     */
    void onMusicPathInvalid(BaseAudioInfo baseAudioInfo, int position);

    /**
     * Passed on from MediaPlayer.OnInfoListener.
     */
    void onInfo(int what, int extra);

    void onPlayerConfig(int playModel, int alarmModel, boolean isToast);
}
