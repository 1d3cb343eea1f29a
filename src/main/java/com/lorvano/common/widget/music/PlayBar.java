/*
 * A compact music control strip that mirrors and drives the shared MusicPlayerManager singleton.
 * init inflates the layout, reads styled defaults, and registers the bar both as an Observer of
 * player status and as a player event listener. Player callbacks (onPrepared, onMusicPlayerState,
 * onTaskRuntime, onBufferingUpdate) feed duration, seek-bar progress and the progress text.
 * Observer updates either refresh the play icon or switch the displayed track through setMusic.
 * User input flows the other way: the play button toggles the player, dragging seeks, the follow
 * button sends a collection request on a worker pool, purchase opens a detail screen, and title,
 * progress or seek-bar clicks open a screen chosen by track type. mHolderMusic and duration are
 * the state these paths share; onDestroy undoes both registrations made in init.
 */
package com.lorvano.common.widget.music;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lib.music.player.lib.bean.BaseAudioInfo;
import com.lib.music.player.lib.bean.MusicStatus;
import com.lib.music.player.lib.listener.MusicOnItemClickListener;
import com.lib.music.player.lib.listener.MusicPlayerEventListener;
import com.lib.music.player.lib.manager.MusicPlayerManager;
import com.lib.music.player.lib.manager.MusicSubjectObservable;
import com.lib.music.player.lib.util.Logger;
import com.lorvano.R;
import com.lorvano.beat.BeatActivity;
import com.lorvano.common.model.api.CommonApi;
import com.lorvano.common.utils.TimeUtil;
import com.lorvano.common.utils.ToastUtil;
import com.lorvano.common.widget.button.RoundImageView;
import com.lorvano.pal.MusicActivity;
import com.lorvano.purchaser.BeatDetailActivity;

import java.util.Collections;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 音乐控制条
 */
public class PlayBar extends ConstraintLayout implements MusicPlayerEventListener, Observer, View.OnClickListener {

    private static final String TAG = "PlayBar";



    /**
     * Created lazily on the main looper by getHandler, so every post in this class runs on the UI
     * thread.
     */
    private Handler mHandler;
    /**
     * Each default comes as a pair: the int holds a resource id, or 0 when the attribute was not a
     * reference, in which case the String holds the literal value.
     */
    private String pDefaultCoverS;
    private int pDefaultCoverI;
    private String pDefaultTitleS;
    private int pDefaultTitleI;
    private String pDefaultProgressS;
    private int pDefaultProgressI;
    /**
     * The two play-button backgrounds; which one is shown follows the player's isPlaying state at
     * each update.
     */
    private int pPauseIcon;
    private int pPlayingIcon;
    private int pFollowIcon;
    private int pNotFollowIcon;
    private boolean pDefaultFollowStatus;

    /**
     * Set from the barFollowStatus attribute in init and afterwards only by setIsLike.
     */
    private boolean isFollow;

    private ImageButton mBtnPlay;
    private ImageButton mBtnFollow;
    private Button mBtnPurchase;
    private RoundImageView mImgCover;
    private TextView mTxtTitle, mTxtProgress;
    private SeekBar mSeekBar;
    /**
     * Volatile because the follow-click task reads and replaces it on a pool thread while UI
     * callbacks also replace it.
     */
    private volatile BaseAudioInfo mHolderMusic;     // 当前持有的数据

    /**
     * True while the user drags the thumb; onTaskRuntime skips progress and text updates then, so
     * playback ticks do not fight the finger.
     */
    private boolean isTouchSeekBar;

    /**
     * When set, it is told about every play-button click, with mPosition and the held track id,
     * before the player is toggled.
     */
    private MusicOnItemClickListener onPlayClickListener;

    /**
     * The notification is refreshed only when the held track is the one the player currently has,
     * so its like state matches the bar's.
     */
    public void setIsLike(boolean isLike){
        this.isFollow = isLike;
        if (this.isFollow) mBtnFollow.setBackgroundResource(pFollowIcon);
        else mBtnFollow.setBackgroundResource(pNotFollowIcon);
        if (mHolderMusic!=null&& MusicPlayerManager.getInstance().getCurrentPlayerID() == mHolderMusic.getId()){
            MusicPlayerManager.getInstance().updateNotification();
        }
    }


    /**
     * Every constructor funnels into init, passing null attrs or a zero style where none is given.
     */
    public PlayBar(Context context) {
        super(context);
        init(context, null, 0);
    }

    public PlayBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public PlayBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    /**
     * Cleared in onDestroy.
     */
    private MusicOnItemClickListener mListener;
    /**
     * Performs the like/unlike request; it is only called from mThreadPool, off the main thread.
     */
    private CommonApi commonApi = new CommonApi(null);

    /**
     * 线程池
     */
    private final ExecutorService mThreadPool = Executors.newFixedThreadPool(5);

    /**
     * The layout must be inflated before the findViewById calls below, and the TypedArray is
     * recycled once every attribute has been copied into fields.
     */
    private void init(Context context, AttributeSet attrs, int defStyle) {

        LayoutInflater.from(getContext()).inflate(R.layout.play_bar, this, true);
        // Each text or cover attribute accepts either a resource id or a literal string. A value
        // of 0 from getResourceId means "not a resource", and the string is read instead.
        final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.PlayBar, defStyle, 0);
        pDefaultCoverI = a.getResourceId(R.styleable.PlayBar_barCover, 0);
        if(pDefaultCoverI==0)
            pDefaultCoverS = a.getString(R.styleable.PlayBar_barCover);
        pDefaultTitleI = a.getResourceId(R.styleable.PlayBar_barTitle, 0);
        if(pDefaultTitleI==0)
            pDefaultTitleS = a.getString(R.styleable.PlayBar_barTitle);
        pDefaultProgressI = a.getResourceId(R.styleable.PlayBar_barProgress, 0);
        if(pDefaultProgressI==0)
            pDefaultProgressS = a.getString(R.styleable.PlayBar_barProgress);

        // When an icon attribute is absent, the given mipmap is used instead.
        pPauseIcon = a.getResourceId(R.styleable.PlayBar_iconPause, R.mipmap.ic_play_wave);
        pPlayingIcon = a.getResourceId(R.styleable.PlayBar_iconPlaying, R.mipmap.ic_play);
        pFollowIcon = a.getResourceId(R.styleable.PlayBar_iconFollow, R.mipmap.ic_heart_red);
        pNotFollowIcon = a.getResourceId(R.styleable.PlayBar_iconNotFollow, R.mipmap.ic_heart_red_hollow);
        pDefaultFollowStatus = a.getBoolean(R.styleable.PlayBar_barFollowStatus, false);

        a.recycle();

        mImgCover = findViewById(R.id.p_bar_img_cover);
        mBtnPlay = findViewById(R.id.p_bar_btn_play);
        mTxtTitle = findViewById(R.id.p_bar_txt_title);
        mTxtProgress = findViewById(R.id.p_bar_txt_progress);
        mSeekBar = findViewById(R.id.p_bar_seek_bar);
        mBtnFollow = findViewById(R.id.p_bar_btn_follow);
        mBtnPurchase = findViewById(R.id.p_bar_btn_purchase);

        // The cover comes either from a resource or from loadSrc on the string value.
        if(pDefaultCoverI!=0)
            mImgCover.setBackgroundResource(pDefaultCoverI);
        else
            mImgCover.loadSrc(pDefaultCoverS);

        if (!MusicPlayerManager.getInstance().isPlaying())
            mBtnPlay.setBackgroundResource(pPauseIcon);
        else
            mBtnPlay.setBackgroundResource(pPlayingIcon);

        mBtnPlay.setOnClickListener(this);
        mBtnPurchase.setOnClickListener(this);

        if(pDefaultTitleI!=0)
            mTxtTitle.setText(pDefaultTitleI);
        else
            mTxtTitle.setText(pDefaultTitleS);

        if(pDefaultProgressI!=0)
            mTxtProgress.setText(pDefaultProgressI);
        else
            mTxtProgress.setText(pDefaultProgressS);

        if (pDefaultFollowStatus){
            mBtnFollow.setBackgroundResource(pFollowIcon);
            isFollow = true;
        }else{
            mBtnFollow.setBackgroundResource(pNotFollowIcon);
            isFollow = false;
        }
        mBtnFollow.setOnClickListener(this);

        // The max is set to the MediaPlayer duration, so progress is in milliseconds. Only user
        // drags seek; for example, a drag to 90000 with duration 180000 seeks to 90000 and shows
        // timeParse(90000)/timeParse(180000).
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    MusicPlayerManager.getInstance().seekTo(progress);
                    if (mTxtProgress != null) {
                        mTxtProgress.setText(TimeUtil.timeParse(progress) + "/" + TimeUtil.timeParse(duration));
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


        // This opens the screen that matches the current track's type. If the player has no
        // playlist, it first starts a one-item list with that track so the opened screen has
        // something playing.
        final OnClickListener listener = v -> {

            Intent intent = new Intent();
            // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the view's context is not an
            // Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            BaseAudioInfo bi = MusicPlayerManager.getInstance().getCurrentPlayerMusic();
            if (bi == null) return;
            switch (bi.getType()) {
                case "music":
                    intent.setClass(v.getContext(), MusicActivity.class);
                    intent.putExtra("music", bi);
                    if (MusicPlayerManager.getInstance().getCurrentPlayList() == null ||
                            MusicPlayerManager.getInstance().getCurrentPlayList().size() == 0) {
                        MusicPlayerManager.getInstance().startPlayMusic(Collections.singletonList(bi), 0);
                    }
                    break;
                case "beat":
                    intent.setClass(v.getContext(), BeatActivity.class);
                    intent.putExtra("beat", bi);
                    if (MusicPlayerManager.getInstance().getCurrentPlayList() == null ||
                            MusicPlayerManager.getInstance().getCurrentPlayList().size() == 0) {
                        MusicPlayerManager.getInstance().startPlayMusic(Collections.singletonList(bi), 0);
                    }
                    break;
                default:
                    // No screen plays any other kind, so nothing opens.
                    return;
            }
            v.getContext().startActivity(intent);
        };


        mSeekBar.setOnClickListener(listener);
        mTxtProgress.setOnClickListener(listener);

        mTxtTitle.setOnClickListener(listener);

        // Both registrations are removed in onDestroy.
        MusicPlayerManager.getInstance().addObservable(this);
        MusicPlayerManager.getInstance().addOnPlayerEventListener(this);

        // If a track is already loaded when the bar is built, its duration and details are read
        // now rather than waiting for a later player callback.
        if (MusicPlayerManager.getInstance().getCurrentPlayerMusic() != null) {
            MediaPlayer mediaPlayer = MusicPlayerManager.getInstance().getMediaPlayer();
            if (mediaPlayer != null) {
                duration = mediaPlayer.getDuration();
                mSeekBar.setMax(mediaPlayer.getDuration());
            }
            setMusic(MusicPlayerManager.getInstance().getCurrentPlayerMusic());
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * 当前列表下标
     */
    private int mPosition = -1;

    @Override
    public void onClick(View v) {
        // The action is chosen from the player's isPlaying state at click time, and the icon is
        // set to match the new state.
        if (v.getId() == R.id.p_bar_btn_play) {
            if(onPlayClickListener!=null)
                onPlayClickListener.onItemClick("PLAYBAR_CLICK", v, mPosition, mHolderMusic.getId());
            if (MusicPlayerManager.getInstance().isPlaying()) {
                MusicPlayerManager.getInstance().pause();
                mBtnPlay.setBackgroundResource(pPlayingIcon);
            } else {
                MusicPlayerManager.getInstance().play();
                mBtnPlay.setBackgroundResource(pPauseIcon);
            }
        } else if (v.getId() == R.id.p_bar_btn_follow) {
            // The player's current track is preferred; the held track is the fallback.
            if (MusicPlayerManager.getInstance().getCurrentPlayerMusic() != null) {
                mHolderMusic = MusicPlayerManager.getInstance().getCurrentPlayerMusic();
            }
            // With no track loaded or held there is nothing to like.
            if (mHolderMusic == null) return;
            // On success the local flag flips, the player's own track object is updated if it has
            // the same id, and collectMusic is posted to the main thread. On failure nothing
            // changes.
            mThreadPool.execute(()->{
                if (commonApi.collection(mHolderMusic.getType(), mHolderMusic.getId(), mHolderMusic.getIsCollections())) {
                    mHolderMusic.setIsCollections(!mHolderMusic.getIsCollections());
                    // The player may have moved on or cleared its track during the request.
                    BaseAudioInfo current = MusicPlayerManager.getInstance().getCurrentPlayerMusic();
                    if (current != null && current.getId().equals(mHolderMusic.getId()))
                        current.setIsCollections(mHolderMusic.getIsCollections());
                    getHandler().post(()->{
                        MusicPlayerManager.getInstance().collectMusic(mHolderMusic);
                    });
                }
            });
        } else if (v.getId() == R.id.p_bar_btn_purchase) {
            // The held track is passed under the "beat" key.
            ToastUtil.toast("跳转购买页面");
            Intent intent = new Intent(getContext(), BeatDetailActivity.class);
            intent.putExtra("beat", mHolderMusic);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        }
    }


    /**
     * The progress text is reset to 00:00 over the current duration when the new track's id
     * differs from the held one. That check reads mHolderMusic before it is overwritten below, so
     * the order matters.
     */
    public void setMusic(BaseAudioInfo music) {
        if (music == null || mHolderMusic != null && music.getId() != mHolderMusic.getId()) {
            mTxtProgress.setText("00:00/" + TimeUtil.timeParse(duration));
        }

        this.mHolderMusic = music;
        mImgCover.loadSrc(music.getAudioCover());
        mTxtTitle.setText(music.getAudioName());

        // Any type containing "beat" shows the purchase button in place of the follow button.
        setIsPurchase(music.getType().contains("beat"));
        setIsLike(music.getIsCollections());

        setPlayState();
    }

    /**
     * Re-derives the play icon from the player's live state rather than from any stored flag.
     */
    private void setPlayState() {
        if (MusicPlayerManager.getInstance().isPlaying()) {
            mBtnPlay.setBackgroundResource(pPauseIcon);
        } else {
            mBtnPlay.setBackgroundResource(pPlayingIcon);
        }
    }

    public void setIsPurchase(boolean isBeat) {
        if (isBeat) {
            mBtnFollow.setVisibility(GONE);
            mBtnPurchase.setVisibility(VISIBLE);
        } else {
            mBtnFollow.setVisibility(VISIBLE);
            mBtnPurchase.setVisibility(GONE);
        }
    }

    /**
     * Pre-increments from the initial -1, so the first call returns 0, the next 1, and so on.
     */
    public int next() {
        mPosition++;
        return mPosition;
    }

    public int getPosition() {
        return mPosition;
    }


    /**
     * The icon change is posted to the main thread, but the player is paused right away on the
     * caller's thread.
     */
    public void pause() {
        // UI主线程
        getHandler().post(() -> mBtnPlay.setBackgroundResource(pPlayingIcon));
        MusicPlayerManager.getInstance().pause();
    }

    /**
     * Returns the last progress value set on the seek bar, in the same milliseconds as its max.
     */
    public Integer getCurrentPosition() {
        return mSeekBar.getProgress();
    }

    @Override
    public void onPlayMusiconInfo(BaseAudioInfo baseAudioInfo, int position) {

    }

    /**
     * Track length in milliseconds from MediaPlayer.getDuration. It is shared by the seek
     * listener, setMusic and the progress text.
     */
    private int duration;
    /**
     * Set by updateData from the player status: true for status 2 or 3, false for 0, 1, -1 and 4,
     * and unchanged for any other value.
     */
    private boolean readyPlay = false;

    @Override
    public void onMusicPlayerState(MediaPlayer mediaPlayer, int state, String msg) {
        // State 1 is handled exactly like onPrepared: duration, seek max and track details are
        // re-read.
        if (state == 1) {
            duration = mediaPlayer.getDuration();
            mSeekBar.setMax(mediaPlayer.getDuration());
            setMusic(MusicPlayerManager.getInstance().getCurrentPlayerMusic());
        }
    }


    @Override
    public void onPrepared(final MediaPlayer mediaPlayer, long totalTime) {
        // Setting the max to the duration lets currentDuration from onTaskRuntime go straight into
        // setProgress with no scaling.
        duration = mediaPlayer.getDuration();
        mSeekBar.setMax(mediaPlayer.getDuration());
        setMusic(MusicPlayerManager.getInstance().getCurrentPlayerMusic());
    }

    @Override
    public void onTaskRuntime(MediaPlayer mediaPlayer, final long totalDuration,
                              final long currentDuration, final long timer,
                              int buffering) {
        if(mSeekBar!=null) {
            // Buffering comes in percent and is drawn as that share of the max. Once secondary
            // progress reaches the max, buffering is considered complete and later values are
            // ignored. This includes a smaller value from the next track.
            if (mSeekBar.getSecondaryProgress() < mSeekBar.getMax())
                mSeekBar.setSecondaryProgress((int) ((long) mSeekBar.getMax() * buffering / 100));
            // A totalDuration of -1 or less skips the progress update.
            if (totalDuration > -1 && !isTouchSeekBar) {
                mSeekBar.setProgress((int) currentDuration);
            }
            // The text is clamped to duration so it never reads past the total; for example,
            // current 181000 with duration 180000 shows timeParse(180000)/timeParse(180000).
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (!isTouchSeekBar) {
                        if (totalDuration > -1 && mTxtProgress != null) {
                            mTxtProgress.setText(TimeUtil.timeParse((currentDuration > duration ? duration : currentDuration)) + "/" + TimeUtil.timeParse(duration));
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onBufferingUpdate(int percent) {
        // The long multiply keeps max × percent from overflowing an int. For example, a max of
        // 30000000 at 100 percent gives 3000000000 before dividing, and the result is 30000000.
        if (mSeekBar != null && mSeekBar.getSecondaryProgress() < mSeekBar.getMax())
            mSeekBar.setSecondaryProgress((int) ((long) mSeekBar.getMax() * percent / 100));
    }

    /**
     * A toast is shown; the bar's state is left unchanged.
     */
    @Override
    public void onMusicPathInvalid(BaseAudioInfo baseAudioInfo, int position) {
        ToastUtil.toast("播放错误");
    }

    @Override
    public void onInfo(int what, int extra) {

    }

    @Override
    public void onPlayerConfig(int playModel, int alarmModel, boolean isToast) {

    }

    /**
     * Overridden so a handler exists even when the view is detached, where View.getHandler would
     * return null.
     */
    @Override
    public Handler getHandler() {
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        return mHandler;
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void play() {
        // UI主线程
        getHandler().post(() -> {
            mBtnPlay.setBackgroundResource(pPauseIcon);
            MusicPlayerManager.getInstance().play();
        });
    }

    private void setMusicFront(String musicFrontUrl) {
        mImgCover.loadSrc(musicFrontUrl);
    }

    /**
     * The cover is replaced only for a non-empty URL, and the view tag is set only for a positive
     * id. The status is then applied on the main thread, where status -1 also clears the cover
     * image.
     */
    public void updateData(final MusicStatus bean) {
        if (!TextUtils.isEmpty(bean.getCover()) && mImgCover != null) {
            setMusicFront(bean.getCover());
        }
        if (bean.getId() > 0) {
            setTag(bean.getId());
        }

        final int playerStatus = bean.getPlayerStatus();
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (0 == playerStatus) {
                    Logger.d(TAG, "update，播放器停止");
                    readyPlay = false;
                } else if (1 == playerStatus) {
                    Logger.d(TAG, "update，播放器暂停");
                    readyPlay = false;
                } else if (2 == playerStatus || 3 == playerStatus) {
                    Logger.d(TAG, "update，播放器开始");
                    readyPlay = true;
                } else if (-1 == playerStatus) {
                    Logger.d(TAG, "update，播放器销毁");
                    readyPlay = false;
                    if (mImgCover != null) {
                        mImgCover.setImageResource(0);
                    }
                } else if (4 == playerStatus) {
                    Logger.d(TAG, "update，播放器收到无效播放地址");
                    readyPlay = false;
                }
            }
        });
    }


    public void onResume() {
        if (readyPlay) {

        }
    }

    /**
     * Treated the same as onResume.
     */
    public void onVisible() {
        onResume();
    }

    public void onPause() {


    }

    public void onInvisible() {

    }

    /**
     * Clears the cover and drops both manager registrations. After this mImgCover is null;
     * updateData and this method check for that before using it.
     */
    public void onDestroy() {
        readyPlay = false;
        if (mImgCover != null) {
            mImgCover.setImageResource(0);
            mImgCover = null;
        }
        MusicPlayerManager.getInstance().removeObserver(this);
        MusicPlayerManager.getInstance().removePlayerListener(this);
        mListener = null;
        mImgCover = null;
    }


    /**
     * 更新状态
     */
    @Override
    public void update(Observable o, Object arg) {
        // Status 5 carries the new track in getResult and goes straight to setMusic. Any other
        // status only refreshes the play icon, and only when the player's track has the same id as
        // the held one.
        if (o instanceof MusicSubjectObservable) {
            if (arg != null && arg instanceof MusicStatus) {
                MusicStatus musicStatus = (MusicStatus) arg;

                if (musicStatus.getPlayerStatus() != 5) {
                    final BaseAudioInfo bean = MusicPlayerManager.getInstance().getCurrentPlayerMusic();
                    if (bean != null && mHolderMusic != null) {
                        getHandler().post(() -> {
                            // The ids are compared when the runnable runs, not when it was posted,
                            // so a track switch in between leaves the icon alone.
                            if (mHolderMusic.getId()!=bean.getId()) {
                                return;
                            } else {
                                if (MusicPlayerManager.getInstance().isPlaying())
                                    mBtnPlay.setBackgroundResource(pPauseIcon);
                                else
                                    mBtnPlay.setBackgroundResource(pPlayingIcon);

                            }
                        });
                    }
                } else {
                    // 切换音乐
                    BaseAudioInfo audioInfo = (BaseAudioInfo) musicStatus.getResult();
                    setMusic(audioInfo);
                }
            }
        }
    }
}
