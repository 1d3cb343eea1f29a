// A small replacement, written for this app, for the library com.lib.music.player.lib, which no registry serves.
package com.lib.music.player.lib.manager;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.lib.music.player.lib.bean.BaseAudioInfo;
import com.lib.music.player.lib.bean.MusicStatus;
import com.lib.music.player.lib.listener.MusicPlayerEventListener;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observer;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The one music player of the app: a play list with a current index, played with a MediaPlayer.
 * Observers get a MusicStatus on each change, listeners every player event; when a track ends the
 * next one starts (after the last, the first) and the sticky event "EVENT_MUSIC_AUTO_NEXT" is
 * posted.
 */
public class MusicPlayerManager implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnInfoListener {

    private static MusicPlayerManager sInstance;

    private final MusicSubjectObservable mSubject = new MusicSubjectObservable();

    private final List<MusicPlayerEventListener> mListeners = new CopyOnWriteArrayList<>();

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * The player's own copy of the list, so callers may append to it.
     */
    private List mPlayList = new ArrayList();

    private int mIndex = -1;

    /**
     * Null until a track is started and after onStop or onReset.
     */
    private MediaPlayer mPlayer;

    private boolean mPrepared;

    /**
     * Whether the track starts as soon as it is prepared; pause during loading clears it.
     */
    private boolean mPlayWhenReady;

    private int mBuffering;

    private HashMap<String, Object> mExtParam;

    /**
     * Reports the progress to the listeners while playing.
     */
    private final Runnable mTicker = new Runnable() {
        @Override
        public void run() {
            if (isPlaying()) {
                for (MusicPlayerEventListener listener : mListeners) {
                    listener.onTaskRuntime(mPlayer, mPlayer.getDuration(), mPlayer.getCurrentPosition(), 0, mBuffering);
                }
                mHandler.postDelayed(this, 500);
            }
        }
    };

    public static synchronized MusicPlayerManager getInstance() {
        if (sInstance == null) {
            sInstance = new MusicPlayerManager();
        }
        return sInstance;
    }

    /**
     * Copies the list as the play list and plays the track at index.
     */
    public void startPlayMusic(List<?> list, int index) {
        mPlayList = new ArrayList(list);
        startPlayMusic(index);
    }

    /**
     * Plays the track at index of the current play list from its start; nothing happens for an
     * index outside the list.
     */
    public void startPlayMusic(int index) {
        if (index < 0 || index >= mPlayList.size()) {
            return;
        }
        mIndex = index;
        release();
        BaseAudioInfo info = getCurrentPlayerMusic();
        for (MusicPlayerEventListener listener : mListeners) {
            listener.onPlayMusiconInfo(info, index);
        }
        mPlayWhenReady = true;
        mBuffering = 0;
        mPlayer = new MediaPlayer();
        mPlayer.setOnPreparedListener(this);
        mPlayer.setOnCompletionListener(this);
        mPlayer.setOnErrorListener(this);
        mPlayer.setOnBufferingUpdateListener(this);
        mPlayer.setOnInfoListener(this);
        try {
            mPlayer.setDataSource(info.getAudioPath());
            mPlayer.prepareAsync();
        } catch (Exception e) {
            onError(mPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    /**
     * Sets the play list and index without starting anything.
     */
    public void updateMusicPlayerData(List<?> list, int index) {
        mPlayList = new ArrayList(list);
        mIndex = index;
    }

    /**
     * The index after the current one, the first after the last.
     */
    public int playNextIndex() {
        return mPlayList.isEmpty() ? 0 : (mIndex + 1) % mPlayList.size();
    }

    public void playNextMusic() {
        startPlayMusic(playNextIndex());
    }

    /**
     * This player has one channel only.
     */
    public void setPlayingChannel(int channel) {
    }

    /**
     * Resumes the current track, or starts it again after onStop or onReset.
     */
    public void play() {
        mPlayWhenReady = true;
        if (mPlayer == null) {
            startPlayMusic(mIndex);
        } else if (mPrepared && !mPlayer.isPlaying()) {
            mPlayer.start();
            onStarted();
        }
    }

    public void pause() {
        mPlayWhenReady = false;
        if (isPlaying()) {
            mPlayer.pause();
            notifyStatus(MusicStatus.PLAYER_STATUS_PAUSE, null);
        }
    }

    public void playOrPause() {
        if (isPlaying()) {
            pause();
        } else {
            play();
        }
    }

    /**
     * In milliseconds; ignored until the track is prepared.
     */
    public void seekTo(long position) {
        if (mPrepared) {
            mPlayer.seekTo((int) position);
        }
    }

    /**
     * Stops playing and frees the MediaPlayer; the play list and index stay.
     */
    public void onStop() {
        release();
        notifyStatus(MusicStatus.PLAYER_STATUS_STOP, null);
    }

    public void onReset() {
        onStop();
    }

    public boolean isPlaying() {
        return mPrepared && mPlayer.isPlaying();
    }

    /**
     * The MediaPlayer once the current track is prepared, otherwise null.
     */
    public MediaPlayer getMediaPlayer() {
        return mPrepared ? mPlayer : null;
    }

    /**
     * In milliseconds.
     */
    public int getCurrentProgress() {
        return mPrepared ? mPlayer.getCurrentPosition() : 0;
    }

    /**
     * In milliseconds.
     */
    public long getDurtion() {
        return mPrepared ? mPlayer.getDuration() : 0;
    }

    public List getCurrentPlayList() {
        return mPlayList;
    }

    public int getCurrentPlayerIndex() {
        return mIndex;
    }

    public BaseAudioInfo getCurrentPlayerMusic() {
        return mIndex >= 0 && mIndex < mPlayList.size() ? (BaseAudioInfo) mPlayList.get(mIndex) : null;
    }

    /**
     * The id of the current track, 0 when there is none.
     */
    public long getCurrentPlayerID() {
        BaseAudioInfo info = getCurrentPlayerMusic();
        return info == null || info.getId() == null ? 0 : info.getId();
    }

    /**
     * Tells the observers that the collection state of this track changed (status 5).
     */
    public void collectMusic(BaseAudioInfo info) {
        notifyStatus(MusicStatus.PLAYER_STATUS_COLLECT, info);
    }

    /**
     * This player shows no system notification, so there is nothing to refresh.
     */
    public void updateNotification() {
    }

    /**
     * Keeps a copy of the caller's paging parameters for the screens opened later.
     */
    public void setExtParam(Map<String, ?> extParam) {
        mExtParam = new HashMap<>(extParam);
    }

    public HashMap<String, Object> getExtParam() {
        return mExtParam;
    }

    /**
     * Opens the floating mini player over the view's context.
     */
    public void createMiniJukeboxWindow(View view) {
        MusicWindowManager.getInstance().createMiniJukeboxWindow(view.getContext());
    }

    public void addObservable(Observer observer) {
        mSubject.addObserver(observer);
    }

    public void removeObserver(Observer observer) {
        mSubject.deleteObserver(observer);
    }

    public void addOnPlayerEventListener(MusicPlayerEventListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removePlayerListener(MusicPlayerEventListener listener) {
        mListeners.remove(listener);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mPrepared = true;
        for (MusicPlayerEventListener listener : mListeners) {
            listener.onPrepared(mp, mp.getDuration());
            listener.onMusicPlayerState(mp, 1, "prepared");
        }
        if (mPlayWhenReady) {
            mp.start();
            onStarted();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        for (MusicPlayerEventListener listener : mListeners) {
            listener.onMusicPlayerState(mp, 0, "completion");
        }
        notifyStatus(MusicStatus.PLAYER_STATUS_STOP, null);
        playNextMusic();
        EventBus.getDefault().postSticky("EVENT_MUSIC_AUTO_NEXT");
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        BaseAudioInfo info = getCurrentPlayerMusic();
        release();
        for (MusicPlayerEventListener listener : mListeners) {
            listener.onMusicPathInvalid(info, mIndex);
        }
        notifyStatus(MusicStatus.PLAYER_STATUS_ERROR, null);
        return true;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        mBuffering = percent;
        for (MusicPlayerEventListener listener : mListeners) {
            listener.onBufferingUpdate(percent);
        }
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        for (MusicPlayerEventListener listener : mListeners) {
            listener.onInfo(what, extra);
        }
        return false;
    }

    private void onStarted() {
        notifyStatus(MusicStatus.PLAYER_STATUS_START, null);
        mHandler.removeCallbacks(mTicker);
        mHandler.post(mTicker);
    }

    private void release() {
        mHandler.removeCallbacks(mTicker);
        mPrepared = false;
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }

    private void notifyStatus(int status, Object result) {
        BaseAudioInfo info = getCurrentPlayerMusic();
        mSubject.updateSubjectObserver(new MusicStatus(status, result,
                info == null ? null : info.getAudioCover(), getCurrentPlayerID()));
    }
}
