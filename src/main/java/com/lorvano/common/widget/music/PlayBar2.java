/*
 * A ConstraintLayout bar that drives the shared MusicPlayerManager singleton for one track and
 * mirrors its state. Play, pause and stop calls go straight to the manager, and the view registers
 * itself as the player event listener so that callbacks update a SeekBar (played and buffered
 * progress), an optional external time TextView and a VisualizerView linked to the MediaPlayer.
 * setMusic should come first so that play() knows which track and playlist index it stands for.
 * play() adds the listener, while stop() and detaching remove it. Dragging the seek bar seeks the
 * player directly, and a touch flag keeps callbacks from moving the bar mid-drag.
 */
package com.lorvano.common.widget.music;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lib.music.player.lib.bean.BaseAudioInfo;
import com.lib.music.player.lib.listener.MusicPlayerEventListener;
import com.lib.music.player.lib.manager.MusicPlayerManager;
import com.lorvano.R;
import com.lorvano.common.utils.LogUtil;
import com.lorvano.common.utils.ToastUtil;
import com.lorvano.common.widget.music.ui.VisualizerView;

public class PlayBar2 extends ConstraintLayout implements MusicPlayerEventListener {
    private    SeekBar mSeekBar;
    private    VisualizerView  mVisualizerView;
    private    TextView mTxtProgress;
    private MediaPlayer.OnCompletionListener onCompletionListener;
    /**
     * Track length in milliseconds, set by setMusic, onPrepared and the prepared state; it is the
     * right-hand value of the time text and the cap for the left-hand one.
     */
    private volatile long duration;
    /**
     * True only between start and stop of a touch on the seek bar; while set, onTaskRuntime leaves
     * the bar position and time text alone.
     */
    private boolean isTouchSeekBar;
    private Handler mHandler;
    private BaseAudioInfo mHolderMusic;
    /**
     * Playlist index handed to startPlayMusic when this bar's track is not the one currently
     * loaded.
     */
    private volatile int mPosition;

    public PlayBar2(Context context) {
        super(context);
        init(null, 0);
    }

    public PlayBar2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public PlayBar2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {
        LayoutInflater.from(getContext()).inflate(R.layout.play_bar2, this, true);
        // Load attributes
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.PlayBar2, defStyle, 0);
        // The styled attributes are obtained and recycled without any value being read.
        a.recycle();

        mSeekBar = (SeekBar) findViewById(R.id.p_bar2_seek_bar);
        mVisualizerView = (VisualizerView) findViewById(R.id.p_bar2_visualizer_view);


        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Programmatic setProgress calls from onTaskRuntime also reach this callback, with
                // fromUser false, so only real drags seek and no feedback loop occurs.
                if (fromUser) {
                    MusicPlayerManager.getInstance().seekTo(progress);
                    if (mTxtProgress != null) {
                        mTxtProgress.setText(com.lorvano.common.utils.TimeUtil.timeParse(progress) + "/" +
                                com.lorvano.common.utils.TimeUtil.timeParse(duration));
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isTouchSeekBar = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                isTouchSeekBar = false;
            }
        });


    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public void setProgressText(TextView txtProgress) {
        this.mTxtProgress = txtProgress;
    }


    /**
     * Resets the shared player and stops receiving its events, so the bar no longer updates.
     */
    public void stop() {
        MusicPlayerManager.getInstance().onReset();
        MusicPlayerManager.getInstance().removePlayerListener(this);
    }

    public void pause() {
        MusicPlayerManager.getInstance().pause();
    }

    public void play() {
        MusicPlayerManager.getInstance().addOnPlayerEventListener(this);
        // The position is read before any start or resume, so it can be restored afterwards.
        int current =  MusicPlayerManager.getInstance().getCurrentProgress();
        // If this bar's track is already loaded, it only resumes when paused; otherwise it starts
        // the playlist entry at mPosition from the beginning.
        if (mHolderMusic != null && mHolderMusic.getId() == MusicPlayerManager.getInstance().getCurrentPlayerID()) {
            if (!MusicPlayerManager.getInstance().isPlaying()) {
                MusicPlayerManager.getInstance().play();
            }
        } else {
            MusicPlayerManager.getInstance().startPlayMusic(mPosition);
        }

        // Any exception here is only logged, and playback carries on unseeked.
        try {
            if (MusicPlayerManager.getInstance().getCurrentPlayerMusic().isSelected()) {
                MusicPlayerManager.getInstance().seekTo(current);
            }
        } catch (Exception e) {
          LogUtil.e(e);
        }


    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregisters so the singleton stops calling back into a view that is no longer shown.
        MusicPlayerManager.getInstance().removePlayerListener(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * music must not be null, since its id is read at once. When it is already the loaded track,
     * the bar syncs immediately instead of waiting for a prepared callback.
     */
    public void setMusic(BaseAudioInfo music, int playListPosition) {
        this.mHolderMusic = music;
        this.mPosition = playListPosition;
        if (MusicPlayerManager.getInstance().getCurrentPlayerID() == this.mHolderMusic.getId()) {
            duration = (int) MusicPlayerManager.getInstance().getDurtion();
            mSeekBar.setMax((int) duration);
            mSeekBar.setProgress( MusicPlayerManager.getInstance().getCurrentProgress());
            // onPrepared re-reads the duration from the MediaPlayer itself, so its value replaces
            // the one from getDurtion.
            onPrepared(  MusicPlayerManager.getInstance().getMediaPlayer(), duration);
        }

    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener onCompletionListener) {
        this.onCompletionListener = onCompletionListener;
    }

    /**
     * Reports the shared player's position, not the seek bar's, so it can differ during a drag.
     */
    public int getProgress() {
        return MusicPlayerManager.getInstance().getCurrentProgress();
    }

    @Override
    public void onPlayerConfig(int playModel, int alarmModel, boolean isToast) {

    }

    @Override
    public void onMusicPlayerState(MediaPlayer mediaPlayer, int state, String extra) {
        switch (state) {
            // playback finished
            case 0:
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion(mediaPlayer);
                }
                break;
            // player prepared
            case 1:
                // Same work as onPrepared but without its exception handling.
                mVisualizerView.link(mediaPlayer);
                duration = mediaPlayer.getDuration();
                mSeekBar.setMax(mediaPlayer.getDuration());
                break;
            default:
                break;
        }

    }


    @Override
    public void onInfo(int what, int extra) {

    }

    @Override
    public void onPrepared(MediaPlayer player, long totalTime) {
        try{
            // If linking the visualizer or reading the duration throws, the user gets a toast and
            // the error is logged, and the seek bar max stays unchanged.
            mVisualizerView.link(player);
            duration = player.getDuration();
            mSeekBar.setMax(player.getDuration());
        }catch (Exception e){
            ToastUtil.toast("无法播放");
            LogUtil.e(e);
        }

    }

    @Override
    public void onBufferingUpdate(int percent) {
        if (mSeekBar != null) {
            // A percentage, drawn as that share of the max (the track's length in ms).
            if (mSeekBar.getSecondaryProgress() < mSeekBar.getMax()) {
                // Example: with max 200000 ms and percent 50, the mark becomes 100000; widening to
                // long keeps max times percent from overflowing int.
                mSeekBar.setSecondaryProgress((int) ((long) mSeekBar.getMax() * percent / 100));
            }

        }
    }

    @Override
    public void onMusicPathInvalid(BaseAudioInfo playingSong, int index) {
        ToastUtil.toast("播放错误");
    }

    @Override
    public void onTaskRuntime(MediaPlayer mediaPlayer, long totalDuration, long currentDuration, long timer, int buffering) {
        // Uses the same buffered-mark formula as onBufferingUpdate, taking the buffering
        // percentage from this tick.
        if (mSeekBar != null) {
            if (mSeekBar.getSecondaryProgress() < mSeekBar.getMax()) {
                mSeekBar.setSecondaryProgress((int) ((long) mSeekBar.getMax() * buffering / 100));
            }
            // A negative total duration means no usable length yet, so the bar is not moved.
            if (totalDuration > -1) {
                if (!isTouchSeekBar) {
                    mSeekBar.setProgress((int) currentDuration);
                }
            }

            // The text update is posted to the main-thread handler, and it checks the touch flag
            // again when it runs.
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (!isTouchSeekBar && totalDuration > -1 && mTxtProgress != null) {
                        // The elapsed time is clamped to the duration, so a tick reporting 185000
                        // ms against 180000 ms shows 180000/180000.
                        mTxtProgress.setText(com.lorvano.common.utils.TimeUtil.timeParse(currentDuration>duration?duration:currentDuration) + "/" +
                                com.lorvano.common.utils.TimeUtil.timeParse(duration));
                    }
                }
            });

        }
    }

    @Override
    public Handler getHandler() {
        // Overrides View.getHandler, which returns null while the view is detached, with a lazily
        // created main-looper Handler, so posts always have a target.
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        return mHandler;
    }

    @Override
    public void onPlayMusiconInfo(BaseAudioInfo playingSong, int position) {

    }
}
