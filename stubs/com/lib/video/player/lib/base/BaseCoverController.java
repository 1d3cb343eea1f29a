// A small replacement, written for this app, for the library com.lib.video.player.lib, which no registry serves.
package com.lib.video.player.lib.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The cover of a BaseVideoPlayer: hidden while a video plays, shown when it has played to its end.
 */
public class BaseCoverController extends FrameLayout {

    public BaseCoverController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
