// A small replacement, written for this app, for the library com.lib.video.player.lib, which no registry serves.
package com.lib.video.player.lib.manager;

import com.lib.video.player.lib.base.BaseVideoPlayer;

/**
 * Follows the player that started last, so its screen can pause, resume, release it and ask it
 * about back presses.
 */
public class VideoPlayerManager {

    private static VideoPlayerManager sInstance;

    private BaseVideoPlayer<?, ?, ?> mPlayer;

    private int mVideoDisplayType;

    public static synchronized VideoPlayerManager getInstance() {
        if (sInstance == null) {
            sInstance = new VideoPlayerManager();
        }
        return sInstance;
    }

    /**
     * 0 fits the picture into the player keeping its aspect ratio; any other value stretches it.
     */
    public void setVideoDisplayType(int videoDisplayType) {
        mVideoDisplayType = videoDisplayType;
    }

    public int getVideoDisplayType() {
        return mVideoDisplayType;
    }

    /**
     * Called by a player when it starts.
     */
    public void setCurrentPlayer(BaseVideoPlayer<?, ?, ?> player) {
        mPlayer = player;
    }

    public void onResume() {
        if (mPlayer != null) {
            mPlayer.resume();
        }
    }

    public void onPause() {
        if (mPlayer != null) {
            mPlayer.pause();
        }
    }

    public void onDestroy() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }

    /**
     * Whether the screen may close: true without a player, else what the player's backPressed says.
     */
    public boolean isBackPressed() {
        return mPlayer == null || mPlayer.backPressed();
    }
}
