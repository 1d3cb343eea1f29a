// A small replacement, written for this app, for the library com.lib.video.player.lib, which no registry serves.
package com.lib.video.player.lib.controller;

import android.content.Context;

import com.lib.video.player.lib.base.BaseGestureController;

/**
 * The default gesture layer, which adds no gestures.
 */
public class DefaultGestureController extends BaseGestureController {

    public DefaultGestureController(Context context) {
        super(context, null, 0);
    }
}
