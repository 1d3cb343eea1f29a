/*
 * Binds one music row (cover, author, title, a collected marker and a play-state wave image) and
 * wires its taps to the shared MusicPlayerManager singleton. A cover tap toggles or starts
 * playback and opens the mini jukebox window. A row tap starts the track only if another is
 * current, then opens the detail page. Both tap paths hand the page loader's category, pagination
 * and user id to the player as extra parameters. Each bind registers the holder as a player
 * observer, and update re-renders the wave and collected marker on the main thread from the
 * player's current track.
 */
package com.lorvano.common.widget.item;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lib.music.player.lib.bean.BaseAudioInfo;
import com.lib.music.player.lib.bean.MusicStatus;
import com.lib.music.player.lib.manager.MusicPlayerManager;
import com.lib.music.player.lib.manager.MusicSubjectObservable;
import com.lib.music.player.lib.manager.MusicWindowManager;
import com.lorvano.R;
import com.lorvano.common.base.BaseAdapter;
import com.lorvano.common.base.BasePageLoader;
import com.lorvano.common.base.IBaseLceMvpPresenter;
import com.lorvano.common.base.IBaseLceMvpView;
import com.lorvano.common.base.IBaseMvpPresenter;
import com.lorvano.common.model.model.Music;
import com.lorvano.common.utils.LogUtil;
import com.lorvano.common.widget.button.RoundImageView;

import java.util.HashMap;
import java.util.Observable;

public class MusicItem extends BaseAdapter.BaseViewHolder<Music> {

    /**
     * Created on first use by getHandler and tied to the main looper, so work posted from update
     * touches views on the UI thread whatever thread notifies.
     */
    private Handler mHandler;
    private final IBaseLceMvpPresenter<Music, IBaseLceMvpView<Music>> presenter;
    private final IBaseLceMvpView mvpView;
    /**
     * Cached by bind so that update can change the wave later without looking it up again.
     */
    private ImageView playWave;
    private IBaseMvpPresenter.CallBack likeCallback;
    /**
     * The music bound most recently; the click listeners and update compare its id with the
     * player's current id, so after a rebind they follow the new music rather than an older one.
     */
    private Music holdMusic;

    public MusicItem(LayoutInflater inflater, ViewGroup parent, final IBaseLceMvpView mvpView, final IBaseLceMvpPresenter<Music, IBaseLceMvpView<Music>> presenter) {
        super(inflater, parent, R.layout.music_item);
        observePlayerWhileShown(parent);
        this.presenter = presenter;
        this.mvpView = mvpView;
    }

    /**
     * Wraps an already inflated view and, unlike the inflating constructor, makes no
     * observePlayerWhileShown call.
     */
    public MusicItem(View view, final IBaseLceMvpView mvpView, final IBaseLceMvpPresenter<Music, IBaseLceMvpView<Music>> presenter) {
        super(view);
        this.presenter = presenter;
        this.mvpView = mvpView;
    }

    /**
     * Hides the play wave on any row view; the view must contain R.id.img_playwave, otherwise the
     * lookup yields null and setVisibility throws.
     */
    public static void reset(View view) {
        ImageView playWave = view.findViewById(R.id.img_playwave);
        playWave.setVisibility(View.GONE);
    }

    @Override
    public void bind(final int position, final Music music) {
        holdMusic = music;
        itemView.setTag(music);
        RoundImageView img_avatar = (RoundImageView) itemView.findViewById(R.id.img_avatar);
        TextView txt_username = (TextView) itemView.findViewById(R.id.txt_username);
        ImageButton btn_more = (ImageButton) itemView.findViewById(R.id.btn_more);
        TextView txt_title = (TextView) itemView.findViewById(R.id.txt_title);
        final ImageView img_is_like = (ImageView) itemView.findViewById(R.id.img_is_like);
        playWave = (ImageView) itemView.findViewById(R.id.img_playwave);
        // A null collected flag counts as not collected.
        if (music.getIsCollections() != null && music.getIsCollections()) {
            img_is_like.setVisibility(View.VISIBLE);
        } else {
            img_is_like.setVisibility(View.GONE);
        }
        img_avatar.loadSrc(music.getMusicsCover());
        txt_username.setText(music.getAuthorName());
        txt_title.setText(music.getMusicTitle());
        img_avatar.setOnClickListener(view -> {
            try {
                // If this row's track is already current, the tap only toggles play and pause;
                // otherwise playback restarts from this position in the list the view currently
                // holds.
                if (holdMusic.getId() == MusicPlayerManager.getInstance().getCurrentPlayerID()) {
                    MusicPlayerManager.getInstance().playOrPause();
                } else {
                    MusicPlayerManager.getInstance().startPlayMusic(mvpView.getData(), position);
                }
                // Any exception in these steps is caught and printed, so a failure here skips the
                // extra parameters below but leaves the row usable.
                mvpView.createMiniJukeboxWindow(img_avatar);
                LogUtil.d("MusicItemToken=============", img_avatar.getWindowToken().toString());
                BasePageLoader basePageLoader = presenter.getPageLoader();
                HashMap<String, Object> map = new HashMap<>();
                map.put("categoryId", basePageLoader.getCategoryId());
                map.put("pagination", basePageLoader.pagination());
                map.put("userId", basePageLoader.getUserId());
                MusicPlayerManager.getInstance().setExtParam(map);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        //------------------------------------------------------------------------------------------
        //更多
        //------------------------------------------------------------------------------------------
        btn_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The action sheet reports its result here; on success the player also records the
                // track as collected.
                mvpView.showMusicMoreActionSheet(music, new IBaseMvpPresenter.CallBack() {
                    @Override
                    public void callback(boolean isSuccess, String response, String methodName) {
                        if (isSuccess) {
                            mvpView.runOnUiThread(() -> mvpView.runOnUiThread(() -> {
                                MusicPlayerManager.getInstance().collectMusic(music);
                            }));
                        }
                        // The outside like callback is told on both success and failure.
                        if (likeCallback != null) {
                            likeCallback.callback(isSuccess, response, methodName);
                        }
                    }
                });
            }
        });
        //------------------------------------------------------------------------------------------
        // 初始化播放状态
        //------------------------------------------------------------------------------------------
        if (MusicPlayerManager.getInstance().getCurrentPlayerID() == music.getId()) {
            // 显示动画
            playWave.setVisibility(View.VISIBLE);
            // For example, when this row's track is current and playing, the wave shows
            // ic_play_wave; when it is current but paused, it shows ic_play; any other row hides
            // it.
            if (MusicPlayerManager.getInstance().isPlaying()) {
                playWave.setBackgroundResource(R.mipmap.ic_play_wave);
            } else {
                playWave.setBackgroundResource(R.mipmap.ic_play);
            }
        } else {
            playWave.setBackgroundResource(R.mipmap.ic_play);
            playWave.setVisibility(View.GONE);
        }

        //------------------------------------------------------------------------------------------
        //跳转详情页
        //------------------------------------------------------------------------------------------
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.click(music);
                // Tapping the row of the track already playing does not restart it; the detail
                // page still opens.
                if (holdMusic.getId() != MusicPlayerManager.getInstance().getCurrentPlayerID()) {
                    MusicPlayerManager.getInstance().startPlayMusic(mvpView.getData(), position);
                }
                BasePageLoader basePageLoader = presenter.getPageLoader();
                HashMap<String, Object> map = new HashMap<>();
                map.put("categoryId", basePageLoader.getCategoryId());
                map.put("pagination", basePageLoader.pagination());
                map.put("userId", basePageLoader.getUserId());
                MusicPlayerManager.getInstance().setExtParam(map);
                presenter.toDetailActivity(music.getId(), "music", map);
                // The mini window opens only when the overlay permission check passes for the
                // view's context.
                if (MusicWindowManager.getInstance().checkAlertWindowsPermission(mvpView.getContext())) {
                    mvpView.createMiniJukeboxWindow(itemView);
                }
            }
        });
        //------------------------------------------------------------------------------------------
        //添加到观察者
        //------------------------------------------------------------------------------------------
        MusicPlayerManager.getInstance().addObservable(this);
    }

    /**
     * Synchronized so that two threads calling at once cannot both create a handler.
     */
    private synchronized Handler getHandler() {
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        return mHandler;
    }

    /**
     * Returns this so it can be chained after the constructor.
     */
    public MusicItem setLikeCallback(IBaseMvpPresenter.CallBack likeCallback) {
        this.likeCallback = likeCallback;
        return this;
    }

    @Override
    public void update(Observable o, Object arg) {
        // Other observables and null or non-MusicStatus arguments are ignored, and nothing happens
        // while the player has no current track.
        if (o instanceof MusicSubjectObservable && arg != null && arg instanceof MusicStatus) {
            MusicStatus musicStatus = (MusicStatus) arg;
            final BaseAudioInfo musicInfo = MusicPlayerManager.getInstance().getCurrentPlayerMusic();
            if (musicInfo != null) {
                // The current track is read when the notification arrives, but it is compared with
                // holdMusic only when the post runs on the main thread.
                getHandler().post(() -> {
                    // 状态 5：收藏状态变化，其余为播放状态变化
                    if (musicStatus.getPlayerStatus() != 5) {
                        // The matching row renders as bind does; every other row hides its wave.
                        if (holdMusic != null && holdMusic.getId().equals(musicInfo.getId())) {
                            playWave.setVisibility(View.VISIBLE);
                            if (MusicPlayerManager.getInstance().isPlaying()) {
                                playWave.setBackgroundResource(R.mipmap.ic_play_wave);
                            } else {
                                playWave.setBackgroundResource(R.mipmap.ic_play);
                            }
                        } else {
                            playWave.setBackgroundResource(R.mipmap.ic_play_wave);
                            playWave.setVisibility(View.GONE);
                        }
                    } else {
                        if (holdMusic != null && holdMusic.getId().equals(musicInfo.getId())) {
                            // Copies the player's flag into the bound model, so it agrees with the
                            // marker set below; any exception from the view lookup is swallowed.
                            holdMusic.setIsCollections(musicInfo.getIsCollections());
                            try {
                                if (holdMusic.getIsCollections() != null && holdMusic.getIsCollections()) {
                                    itemView.findViewById(R.id.img_is_like).setVisibility(View.VISIBLE);
                                } else {
                                    itemView.findViewById(R.id.img_is_like).setVisibility(View.GONE);
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                });
            }
        }
    }
}
