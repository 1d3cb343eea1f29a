/*
 * Shows one beat in a list row with its cover, author, title and price, and uses a play-wave icon
 * to mark whether it is the track the shared MusicPlayerManager holds. Tapping the cover or the
 * row starts or controls playback of the list and passes the page loader's category, pagination
 * and user id to the player. It also opens a mini jukebox window, and a row tap opens the detail
 * page as well. bind registers the holder with the player, and update redraws the wave icon on the
 * main looper when a player status arrives.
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
import com.lorvano.common.model.model.Beat;
import com.lorvano.common.utils.LogUtil;
import com.lorvano.common.widget.button.RoundImageView;

import java.util.HashMap;
import java.util.Observable;

/**
 * 类描述：音乐列表
 */
public class BeatItem extends BaseAdapter.BaseViewHolder<Beat> {

    private final IBaseLceMvpView mvpView;
    private final IBaseLceMvpPresenter<Beat, IBaseLceMvpView<Beat>> presenter;
    /**
     * playWave and holdBeat are replaced on every bind and read by update, so update works against
     * the beat last bound to this holder.
     */
    private ImageView playWave;
    private Beat holdBeat;
    private IBaseMvpPresenter.CallBack likeCallback;

    /**
     * Wraps an already inflated view, such as a section of a HistoryItem row, and does not call
     * observePlayerWhileShown; HistoryItem calls it itself with its list.
     */
    public BeatItem(View view, IBaseLceMvpView mvpView, IBaseLceMvpPresenter<Beat, IBaseLceMvpView<Beat>> presenter) {
        super(view);
        this.presenter = presenter;
        this.mvpView = mvpView;
    }

    /**
     * Inflates beat_item into parent and calls observePlayerWhileShown with that same parent.
     */
    public BeatItem(LayoutInflater inflater, ViewGroup parent, IBaseLceMvpView mvpView, IBaseLceMvpPresenter<Beat, IBaseLceMvpView<Beat>> presenter) {
        super(inflater, parent, R.layout.beat_item);
        observePlayerWhileShown(parent);
        this.presenter = presenter;
        this.mvpView = mvpView;

    }

    @Override
    public void bind(int position, Beat beat) {
        // The click handlers and update compare against holdBeat rather than the captured beat
        // parameter.
        holdBeat = beat;
        itemView.setTag(beat);
        RoundImageView imgAvatar = itemView.findViewById(R.id.img_avatar);//专辑图片
        TextView txtUsername = itemView.findViewById(R.id.txt_username);//作者
        ImageButton btnMore = itemView.findViewById(R.id.btn_more);//更多
        TextView txtTitle = itemView.findViewById(R.id.txt_title);//标题
        TextView txtPrice = itemView.findViewById(R.id.txt_price);//销售价格
        playWave = itemView.findViewById(R.id.img_playwave);
        imgAvatar.loadSrc(beat.getBeatCover());
        txtUsername.setText(beat.getAuthorName());
        txtTitle.setText(beat.getBeatName());
        // Any price other than the free label gets " 元" appended, so "30" shows as "30 元" while
        // the free label is shown unchanged.
        if (!"免费".equals(beat.getOriginalPrice())) {
            txtPrice.setText(beat.getOriginalPrice() + " 元");
        } else {
            txtPrice.setText(beat.getOriginalPrice());
        }

        //音乐更多操作事件
        btnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //弹出更多操作弹窗
                mvpView.showMusicMoreActionSheet(beat, new IBaseMvpPresenter.CallBack() {
                    @Override
                    public void callback(boolean success, String msg, String data) {
                        // On success the beat is collected through the player manager on the UI
                        // thread; likeCallback, when set, gets the result either way.
                        if (success) {
                            mvpView.runOnUiThread(() -> mvpView.runOnUiThread(() -> {
                                MusicPlayerManager.getInstance().collectMusic(beat);
                            }));
                        }
                        if (likeCallback != null)
                            likeCallback.callback(success, msg, data);
                    }
                });
            }
        });

        //音乐播放事件
        imgAvatar.setOnClickListener(v -> {
            try {
                // Tapping the cover of the current track toggles play and pause; any other beat
                // replaces the queue with the whole list from mvpView.getData() at this row's
                // position, so position 3 plays the fourth item.
                if (holdBeat.getId() == MusicPlayerManager.getInstance().getCurrentPlayerID()) {
                    MusicPlayerManager.getInstance().playOrPause();
                } else {
                    MusicPlayerManager.getInstance().startPlayMusic(mvpView.getData(), position);
                }

                mvpView.createMiniJukeboxWindow(imgAvatar);
                // getWindowToken returns null when the view is not attached; that exception, like
                // any other in this block, is caught below, and the later steps such as
                // setExtParam are skipped.
                LogUtil.d("BeatItemToken=============", imgAvatar.getWindowToken().toString());
                //构造唯一参数
                BasePageLoader<Beat> pageLoader = presenter.getPageLoader();
                // The keys describe the page the list was loaded from and are handed to the player
                // as extra parameters.
                HashMap map = new HashMap<>();
                map.put("categoryId", pageLoader.getCategoryId());
                map.put("pagination", pageLoader.pagination());
                map.put("userId", pageLoader.getUserId());
                MusicPlayerManager.getInstance().setExtParam(map);//设置扩展参数
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        // Sets the same initial wave state that update keeps: the current track shows ic_play_wave
        // while playing and ic_play while paused, and other beats hide the icon.
        if (MusicPlayerManager.getInstance().getCurrentPlayerID() == beat.getId()) {
            playWave.setVisibility(View.VISIBLE);
            if (MusicPlayerManager.getInstance().isPlaying()) {
                playWave.setBackgroundResource(R.mipmap.ic_play_wave);
            } else {
                playWave.setBackgroundResource(R.mipmap.ic_play);
            }
        } else {
            playWave.setBackgroundResource(R.mipmap.ic_play);
            playWave.setVisibility(View.GONE);
        }
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the cover, a row tap never pauses the current track; it only starts the
                // list when this beat is not current, then opens the "beat" detail page with the
                // same map.
                presenter.click(beat);
                BasePageLoader pageLoader = presenter.getPageLoader();
                if (holdBeat.getId() != MusicPlayerManager.getInstance().getCurrentPlayerID()) {
                    MusicPlayerManager.getInstance().startPlayMusic(mvpView.getData(), position);
                }
                //构造唯一参数
                HashMap map = new HashMap<>();
                map.put("categoryId", pageLoader.getCategoryId());
                map.put("pagination", pageLoader.pagination());
                map.put("userId", pageLoader.getUserId());
                MusicPlayerManager.getInstance().setExtParam(map);//设置扩展参数
                presenter.toDetailActivity(beat.getId(), "beat", map);

                // The mini window is only created when the overlay permission check passes.
                if (MusicWindowManager.getInstance().checkAlertWindowsPermission(mvpView.getContext()))
                    mvpView.createMiniJukeboxWindow(itemView);
            }
        });
        // Runs on every bind, so the holder is registered again each time it is rebound.
        MusicPlayerManager.getInstance().addObservable(this);
    }

    /**
     * Created lazily on the main looper by getHandler, the first time update needs it.
     */
    private Handler mHandler;

    private Handler getHandler() {
        if (null == mHandler) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        return mHandler;
    }

    /**
     * Returns this for chaining, as HistoryItem does right after constructing the holder.
     */
    public BeatItem setLikeCallback(IBaseMvpPresenter.CallBack likeCallback) {
        this.likeCallback = likeCallback;
        return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void update(Observable o, Object arg) {
        if (o instanceof MusicSubjectObservable) {
            // Only MusicStatus arguments whose player status is not 5 are handled, and only while
            // the player has a current track.
            if (arg != null && arg instanceof MusicStatus && ((MusicStatus) arg).getPlayerStatus() != 5) {
                BaseAudioInfo baseAudioInfo = MusicPlayerManager.getInstance().getCurrentPlayerMusic();
                if (baseAudioInfo != null) {
                    // View changes are posted to the main looper so they run on the UI thread,
                    // whatever thread update is called on.
                    getHandler().post(() -> {
                        // Compares against holdBeat when the posted task runs, so a rebind in
                        // between is seen with its new beat.
                        if (holdBeat.getId().equals(baseAudioInfo.getId())) {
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
                    });
                }
            }
        }
    }
}
