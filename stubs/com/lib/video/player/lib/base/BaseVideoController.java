// A small replacement, written for this app, for the library com.lib.video.player.lib, which no registry serves.
package com.lib.video.player.lib.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The controls laid over a BaseVideoPlayer; subclasses follow its status in onPlayerStatus and
 * drive it through getVideoPlayer().
 */
public class BaseVideoController extends FrameLayout {

    /**
     * Set by the player this controller is given to.
     */
    BaseVideoPlayer<?, ?, ?> mVideoPlayer;

    public BaseVideoController(Context context) {
        this(context, null);
    }

    public BaseVideoController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseVideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BaseVideoPlayer<?, ?, ?> getVideoPlayer() {
        return mVideoPlayer;
    }

    /**
     * Called on each status change of the player, with one of its STATUS_ constants.
     */
    protected void onPlayerStatus(int status) {
    }
}
