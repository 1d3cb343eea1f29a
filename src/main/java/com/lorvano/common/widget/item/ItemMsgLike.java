/*
 * Binds one like notification row with the sender's avatar, name, optional description, time and
 * the liked work's cover. An avatar tap opens the sender's user page, and a row tap opens the
 * liked work. Beat and music works are looked up by workId first, then played as a single track
 * and opened, while other work types open directly. After opening, an unread message is marked
 * read through the presenter. On success it is flagged locally and announced with a sticky
 * EventBus event.
 */
package com.lorvano.common.widget.item;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lib.music.player.lib.manager.MusicPlayerManager;
import com.lorvano.R;
import com.lorvano.common.base.BaseAdapter;
import com.lorvano.common.base.IBaseLceMvpPresenter;
import com.lorvano.common.base.IBaseLceMvpView;
import com.lorvano.common.base.IBaseMvpPresenter;
import com.lorvano.common.base.IBaseMvpView;
import com.lorvano.common.model.model.Beat;
import com.lorvano.common.model.model.Msg;
import com.lorvano.common.model.model.Music;
import com.lorvano.common.utils.DateUtil;
import com.lorvano.common.utils.StringUtils;
import com.lorvano.common.widget.button.RoundImageView;

import org.greenrobot.eventbus.EventBus;

import java.util.Collections;

/**
 * 消息通知——点赞Item
 */
public class ItemMsgLike extends BaseAdapter.BaseViewHolder<Msg> {

    /**
     * Used by the row click to run the lookup through runOnBackThread, return to runOnUiThread,
     * and show a toast when the work is missing.
     */
    final IBaseMvpView mvpView;
    /**
     * Handles lookups by workId, navigation to detail pages and the read request.
     */
    final IBaseLceMvpPresenter<Msg, IBaseLceMvpView<Msg>> presenter;

    public ItemMsgLike(LayoutInflater inflater, ViewGroup parent, IBaseMvpView mvpView,IBaseLceMvpPresenter<Msg, IBaseLceMvpView<Msg>> presenter) {
        super(inflater, parent, R.layout.item_msg_like);
        this.presenter = presenter;
        this.mvpView = mvpView;
    }

    @Override
    public void bind(int pos, Msg msg) {
        itemView.setTag(msg);
        //声明控件对象
        final RoundImageView img_avatar = (RoundImageView) itemView.findViewById(R.id.img_avatar);//用户头像
        final TextView txt_username = (TextView) itemView.findViewById(R.id.txt_username);//用户名称
        final TextView txt_time = (TextView) itemView.findViewById(R.id.txt_time);//消息创建时间
        final TextView txt_description = (TextView) itemView.findViewById(R.id.txt_description);//消息文字描述
        final RoundImageView img_work_cover = (RoundImageView) itemView.findViewById(R.id.img_work_cover);//原创作品封面

        //初始化数据--------------------------------------------------
        img_avatar.loadSrc(msg.getUserAvatar());
        txt_username.setText(msg.getUserName());
        // Blank text hides the description. Non-blank text makes it visible again, which matters
        // when this holder was bound earlier to a blank one.
        if (StringUtils.isBlank(msg.getDescription())) {
            txt_description.setVisibility(View.GONE);
        } else {
            txt_description.setVisibility(View.VISIBLE);
            txt_description.setText(msg.getDescription());
        }
        // The cover comes from the liked work, while the avatar above comes from the user who
        // liked it.
        img_work_cover.loadSrc(msg.getWorkCover());
        txt_time.setText(DateUtil.getDateString(msg.getCreateTime()));

        // The avatar's own listener takes its taps, so they open the user page by userId rather
        // than the liked work.
        img_avatar.setOnClickListener(v -> {
            presenter.toDetailActivity(msg.getUserId(), "user",null);
        });

        // Setting the listener on every bind replaces the old one, so the handler always uses the
        // message of the latest bind.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Matching is exact and null-safe: a missing work type simply goes to the last
                // branch.
                if("beat".equals(msg.getWorkType())){
                    mvpView.runOnBackThread(() -> {
                        Beat beat = presenter.getBeat(msg.getWorkId());
                        if(beat != null){
                            //切回UI线程播放并跳转详情
                            mvpView.runOnUiThread(()->{
                                // Playback starts with this beat alone, as a one-element list at
                                // index 0, before the detail page opens.
                                MusicPlayerManager.getInstance().startPlayMusic(Collections.singletonList(beat),0);
                                presenter.toDetailActivity(msg.getWorkId(), msg.getWorkType(),null);
                                try {
                                    // The read request is sent only while the message is unread.
                                    // Its success callback flips the local flag and posts a sticky
                                    // event that late subscribers still receive.
                                    if (!msg.getIsRead())
                                        presenter.readMsg(msg.getId(), new IBaseMvpPresenter.CallBack() {
                                            @Override
                                            public void callback(boolean success, String errMsg, String data) {
                                                if (success) {
                                                    msg.setIsRead(true);
                                                    EventBus.getDefault().postSticky("UPGRADE_IMG");
                                                }
                                            }
                                        });
                                } catch (Exception e) {
                                    // A throw from readMsg is printed and ignored; the user has
                                    // already been taken to the detail page.
                                    e.printStackTrace();
                                }
                            });
                        } else {
                            // A missing beat produces a toast, with no playback, navigation or
                            // read request.
                            mvpView.toast("Beat不存在");
                        }
                    });
                } else if("music".equals(msg.getWorkType())){
                    mvpView.runOnBackThread(() -> {
                        // Music follows the same path as beats, fetched with getMusic.
                        Music music = presenter.getMusic(msg.getWorkId());
                        if(music != null){
                            //切回UI线程播放并跳转详情
                            mvpView.runOnUiThread(()->{
                                MusicPlayerManager.getInstance().startPlayMusic(Collections.singletonList(music),0);
                                presenter.toDetailActivity(msg.getWorkId(), msg.getWorkType(),null);
                                try {
                                    if (!msg.getIsRead())
                                        presenter.readMsg(msg.getId(), new IBaseMvpPresenter.CallBack() {
                                            @Override
                                            public void callback(boolean success, String errMsg, String data) {
                                                if (success) {
                                                    msg.setIsRead(true);
                                                    EventBus.getDefault().postSticky("UPGRADE_IMG");
                                                }
                                            }
                                        });
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            });
                        } else {
                            mvpView.toast("音乐不存在");
                        }
                    });
                } else {
                    // Any other work type opens its detail page immediately, without a lookup or
                    // playback, then sends the read request if the message is unread.
                    presenter.toDetailActivity(msg.getWorkId(), msg.getWorkType(),null);
                    try {
                        if (!msg.getIsRead())
                            presenter.readMsg(msg.getId(), new IBaseMvpPresenter.CallBack() {
                                @Override
                                public void callback(boolean success, String errMsg, String data) {
                                    if (success) {
                                        msg.setIsRead(true);
                                        EventBus.getDefault().postSticky("UPGRADE_IMG");
                                    }
                                }
                            });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }
}
