/*
 * Video player view that uses VideoCoverController as its cover and can finish the hosting
 * activity on back. The generic parameters fix the control, cover and gesture controller types,
 * and getLayoutID supplies the layout the base class uses.
 */
package com.lorvano.common.widget.video;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import com.lib.video.player.lib.base.BaseVideoPlayer;
import com.lib.video.player.lib.controller.DefaultGestureController;
import com.lorvano.R;

public class VideoPlayerView extends BaseVideoPlayer<MyVideoController, VideoCoverController, DefaultGestureController> {
    private Activity activity;

    public VideoPlayerView(Context context) {
        this(context, null);
    }

    public VideoPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.video_default_track_layout;
    }

    @Override
    public boolean backPressed() {
        // The base class decides first; the activity is finished only when super returns true and
        // setActivity has been called, and the result is returned unchanged.
        boolean result = super.backPressed();
        if(result && activity != null){
            activity.finish();
        }
        return result;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}
