package com.lorvano.common.widget.video;

import android.content.Context;
import android.view.View;

import com.lib.video.player.lib.base.BaseVideoController;
import com.lib.video.player.lib.base.BaseVideoPlayer;
import com.lorvano.R;

/**
 * Play/pause control over the video: a tap on the picture pauses it, and the start button, shown
 * while paused, ended or failed, resumes a paused video or plays it again from the start.
 */
public class MyVideoController extends BaseVideoController {
    private final View mBtnStart;
    private int mStatus;

    public MyVideoController(Context context) {
        super(context);
        View.inflate(context, R.layout.my_video_controller, this);
        mBtnStart = findViewById(R.id.video_start);
        mBtnStart.setOnClickListener(v -> {
            if (mStatus == BaseVideoPlayer.STATUS_PAUSE) {
                getVideoPlayer().resume();
            } else {
                getVideoPlayer().startPlayVideo();
            }
        });
        setOnClickListener(v -> {
            if (mStatus == BaseVideoPlayer.STATUS_PLAYING) {
                getVideoPlayer().pause();
            }
        });
    }

    @Override
    protected void onPlayerStatus(int status) {
        mStatus = status;
        mBtnStart.setVisibility(status == BaseVideoPlayer.STATUS_START || status == BaseVideoPlayer.STATUS_PLAYING ? GONE : VISIBLE);
    }
}
