// A small replacement, written for this app, for the library com.lib.video.player.lib, which no registry serves.
package com.lib.video.player.lib.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The type of a BaseVideoPlayer's gesture layer.
 */
public class BaseGestureController extends FrameLayout {

    public BaseGestureController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
