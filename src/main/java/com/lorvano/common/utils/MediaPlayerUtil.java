/*
 * Creates MediaPlayer objects for a URL routed through the application's proxy, and keeps two
 * process-wide PlayManager objects, one for music and one for beats. Each manager tracks a
 * playlist, the current item, its index and a cached progress value. Callers set the list with
 * updateList, choose the current item with one of the updateCurPlay overloads, then read or write
 * progress with getProgress and updateCurProgress. The synchronized methods lock on the manager
 * itself; the getters take no lock.
 */
package com.lorvano.common.utils;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;

import com.lorvano.common.application.Application;
import com.lorvano.common.model.Playable;

import java.util.List;

public class MediaPlayerUtil {

    public static MediaPlayer instance(String url) {
        synchronized (MediaPlayer.class) {
            // Spaces are percent-encoded before the proxy maps the URL to the address the player
            // opens. The lock on the MediaPlayer class makes concurrent calls build their players
            // one at a time.
            url = Application.getProxy(Application.getContext()).getProxyUrl(url.replaceAll(" ", "%20"));
            // MediaPlayer.create prepares synchronously and returns null when preparation fails,
            // and so does this method then.
            MediaPlayer mediaPlayer = MediaPlayer.create(Application.getContext(), Uri.parse(url));
            if (mediaPlayer == null) return null;
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // Returning false tells MediaPlayer the error was not handled, so the player
                    // goes on to call its completion listener if one is set.
                    return false;
                }
            });
            return mediaPlayer;
        }
    }

    /**
     * Static and created at class load, so every caller of a getter shares the same state for the
     * process's lifetime.
     */
    private static final PlayManager MUSIC_PLAY = new PlayManager();
    private static final PlayManager BEAT_PLAY = new PlayManager();

    public static PlayManager getMusicPlayManager() {
        return MUSIC_PLAY;
    }

    public static PlayManager getBeatPlayManager() {
        return BEAT_PLAY;
    }

    public static class PlayManager {
        private transient Playable curPlay;
        private transient List<? extends Playable> playList;
        private int curIndex;
        /**
         * Cached copy of the current item's progress; updateCurPlay, getProgress and
         * updateCurProgress refresh it.
         */
        private int curProgress;
        /**
         * Set only through statusBack and read only through isBack; nothing else in this class
         * uses it.
         */
        private boolean isBack = false;

        /**
         * Keeps the caller's list reference as is, so later changes to that list change what
         * updateCurPlay(int) and updateCurProgress pick.
         */
        public synchronized PlayManager updateList(List<? extends Playable> list) {
            this.playList = list;
            return this;
        }

        public synchronized PlayManager updateCurPlay(int position, Playable curPlay) {
            // Reads progress first, so a null item throws before any field has changed.
            this.curProgress = curPlay.progress();
            this.curIndex = position;
            this.curPlay = curPlay;
            return this;
        }

        /**
         * An out-of-range position or a null list is printed and ignored, leaving the previous
         * item and index in place.
         */
        public synchronized PlayManager updateCurPlay(int position) {
            try {
                this.curPlay = playList.get(position);
                this.curIndex = position;
                this.curProgress = curPlay.progress();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return this;
        }

        public List getPlayList() {
            return this.playList;
        }

        public int getCurIndex() {
            if (this.playList == null) return 0;
            // Clamps the stored index to the last element and keeps the clamped value. For
            // example, index 7 with a 5-item list becomes 4. An empty list sets it to -1.
            if (curIndex >= this.playList.size() - 1) curIndex = this.playList.size() - 1;
            return curIndex;
        }

        public synchronized PlayManager statusBack(boolean back) {
            isBack = back;
            return this;
        }

        public int getProgress() {
            // Refreshes the cache from the current item, so it throws if no current item has been
            // set yet.
            this.curProgress = this.curPlay.progress();
            return this.curProgress;
        }

        public boolean isBack() {
            return isBack;
        }

        public synchronized PlayManager updateCurProgress(int progress) {
            // Writes to the list element at curIndex and then to curPlay, so both are updated when
            // they are different objects. A null list or out-of-range index throws here.
            this.playList.get(this.curIndex).progress(progress);
            // Fills in the current item from the list when only the list and index were set.
            if (curPlay == null) this.curPlay = this.playList.get(this.curIndex);
            curPlay.progress(progress);
            this.curProgress = progress;
            return this;
        }

    }
}
