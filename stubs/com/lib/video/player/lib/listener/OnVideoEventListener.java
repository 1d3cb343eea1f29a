// A small replacement, written for this app, for the library com.lib.video.player.lib, which no registry serves.
package com.lib.video.player.lib.listener;

/**
 * Told by a BaseVideoPlayer of its status changes; override what is wanted.
 */
public abstract class OnVideoEventListener {

    /**
     * @param status one of BaseVideoPlayer.STATUS_START, STATUS_PLAYING, STATUS_PAUSE,
     *               STATUS_COMPLETION and STATUS_ERROR
     */
    public void onPlayerStatus(int status) {
    }
}
