// A small replacement, written for this app, for the library com.lib.video.player.lib, which no registry serves.
package com.lib.video.player.lib.base;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.lib.video.player.lib.listener.OnVideoEventListener;
import com.lib.video.player.lib.manager.VideoPlayerManager;

/**
 * A view that plays one video with a MediaPlayer on a SurfaceView. Over the subclass's layout
 * (getLayoutID) lie the picture, the controller and the cover, which is shown when the video has
 * played to its end.
 */
public abstract class BaseVideoPlayer<V extends BaseVideoController, C extends BaseCoverController, G extends BaseGestureController>
        extends FrameLayout implements SurfaceHolder.Callback, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnVideoSizeChangedListener {

    /**
     * startPlayVideo was called and the video loads.
     */
    public static final int STATUS_START = 0;
    public static final int STATUS_PLAYING = 1;
    public static final int STATUS_PAUSE = 2;
    public static final int STATUS_COMPLETION = 3;
    public static final int STATUS_ERROR = 4;

    private final SurfaceView mSurfaceView;

    private SurfaceHolder mSurfaceHolder;

    private MediaPlayer mPlayer;

    private boolean mPaused;

    private V mVideoController;

    private C mCoverController;

    private OnVideoEventListener mListener;

    private String mUrl;

    private String mTitle;

    public BaseVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, getLayoutID(), this);
        mSurfaceView = new SurfaceView(context);
        mSurfaceView.getHolder().addCallback(this);
        addView(mSurfaceView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    /**
     * The layout under the picture.
     */
    protected abstract int getLayoutID();

    /**
     * What to play on the next startPlayVideo; the id is not used here.
     */
    public void setDataSource(String url, String title, String videoId) {
        mUrl = url;
        mTitle = title;
    }

    /**
     * Plays the data source from its start, replacing what played before.
     */
    public void startPlayVideo() {
        release();
        VideoPlayerManager.getInstance().setCurrentPlayer(this);
        if (mCoverController != null) {
            mCoverController.setVisibility(GONE);
        }
        notifyStatus(STATUS_START);
        mPlayer = new MediaPlayer();
        mPlayer.setOnPreparedListener(this);
        mPlayer.setOnCompletionListener(this);
        mPlayer.setOnErrorListener(this);
        mPlayer.setOnVideoSizeChangedListener(this);
        try {
            mPlayer.setDataSource(mUrl);
            if (mSurfaceHolder != null) {
                mPlayer.setDisplay(mSurfaceHolder);
            }
            mPlayer.prepareAsync();
        } catch (Exception e) {
            onError(mPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    public void pause() {
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.pause();
            mPaused = true;
            notifyStatus(STATUS_PAUSE);
        }
    }

    /**
     * Goes on after pause.
     */
    public void resume() {
        if (mPaused) {
            mPaused = false;
            mPlayer.start();
            notifyStatus(STATUS_PLAYING);
        }
    }

    /**
     * Stops playing and frees the MediaPlayer.
     */
    public void release() {
        mPaused = false;
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }

    /**
     * Whether back may close the screen; this player has no full-screen mode to leave first, so
     * always true.
     */
    public boolean backPressed() {
        return true;
    }

    /**
     * This player has no working state of its own to set.
     */
    public void setPlayerWorking(boolean working) {
    }

    /**
     * This player has no global floating window to enable.
     */
    public void setGlobaEnable(boolean enable) {
    }

    public void setOnVideoEventListener(OnVideoEventListener listener) {
        mListener = listener;
    }

    /**
     * Puts the controller over the picture in place of the former one, shown or hidden.
     */
    public void setVideoController(V controller, boolean show) {
        mVideoController = replace(mVideoController, controller, show);
        controller.mVideoPlayer = this;
    }

    public V getVideoController() {
        return mVideoController;
    }

    /**
     * Puts the cover on top in place of the former one, shown or hidden.
     */
    public void setVideoCoverController(C cover, boolean show) {
        mCoverController = replace(mCoverController, cover, show);
    }

    public C getCoverController() {
        return mCoverController;
    }

    public String getTitle() {
        return mTitle;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceHolder = holder;
        if (mPlayer != null) {
            mPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mSurfaceHolder = null;
        if (mPlayer != null) {
            mPlayer.setDisplay(null);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
        notifyStatus(STATUS_PLAYING);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (mCoverController != null) {
            mCoverController.setVisibility(VISIBLE);
        }
        notifyStatus(STATUS_COMPLETION);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        release();
        notifyStatus(STATUS_ERROR);
        return true;
    }

    /**
     * Sizes the picture after the display type of VideoPlayerManager.
     */
    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        LayoutParams params = (LayoutParams) mSurfaceView.getLayoutParams();
        params.width = params.height = LayoutParams.MATCH_PARENT;
        if (width > 0 && height > 0 && VideoPlayerManager.getInstance().getVideoDisplayType() == 0) {
            float scale = Math.min(getWidth() / (float) width, getHeight() / (float) height);
            params.width = (int) (width * scale);
            params.height = (int) (height * scale);
        }
        mSurfaceView.setLayoutParams(params);
    }

    private <T extends View> T replace(T old, T view, boolean show) {
        if (old != null) {
            removeView(old);
        }
        view.setVisibility(show ? VISIBLE : GONE);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return view;
    }

    private void notifyStatus(int status) {
        if (mVideoController != null) {
            mVideoController.onPlayerStatus(status);
        }
        if (mListener != null) {
            mListener.onPlayerStatus(status);
        }
    }
}
