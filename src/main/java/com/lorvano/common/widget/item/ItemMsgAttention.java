/*
 * Binds one follow notification row: the sender's avatar, name, optional description and time,
 * plus a button whose text and activated state come from the message's follow status. Tapping the
 * button asks the presenter to follow or unfollow, and only on success flips the button and writes
 * the new status back into the same Msg. Tapping the row looks up the linked work by type, plays
 * it when it is a beat or music, opens its detail page and marks the message read. Tapping the
 * avatar opens the sender's user page. Network calls, navigation and playback all go through the
 * presenter and view given to the constructor.
 */
package com.lorvano.common.widget.item;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
 * 消息通知—关注Item
 */
public class ItemMsgAttention extends BaseAdapter.BaseViewHolder<Msg> {

    /**
     * Supplies runOnBackThread, runOnUiThread and toast, which the row-click handler uses to move
     * between threads and to report a missing work.
     */
    final IBaseMvpView mvpView;
    /**
     * Serves every action this row starts: follow, getBeat, getMusic, toDetailActivity and
     * readMsg.
     */
    final IBaseLceMvpPresenter<Msg, IBaseLceMvpView<Msg>> presenter;

    public ItemMsgAttention(LayoutInflater inflater, ViewGroup parent, IBaseMvpView mvpView,IBaseLceMvpPresenter<Msg, IBaseLceMvpView<Msg>> presenter) {
        super(inflater, parent, R.layout.item_msg_fellow);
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
        final Button button = (Button) itemView.findViewById(R.id.btn_fellow);//关注或取消关注

        //初始化数据--------------------------------------------------
        img_avatar.loadSrc(msg.getUserAvatar());
        txt_username.setText(msg.getUserName());
        // A blank description hides the text view; the else branch must set VISIBLE again because
        // an earlier bind of this holder may have hidden it.
        if (StringUtils.isBlank(msg.getDescription())) {
            txt_description.setVisibility(View.GONE);
        } else {
            txt_description.setVisibility(View.VISIBLE);
            txt_description.setText(msg.getDescription());
        }
        txt_time.setText(DateUtil.getDateString(msg.getCreateTime()));

        // Status 0 and 3 show the follow text with activated true, and 1 and 2 show the unfollow
        // text with activated false. Any other value matches no branch and leaves the button as an
        // earlier bind set it.
        int status = msg.getFellowStatus();
        if (status == 0) {
            button.setText("关注");
            button.setActivated(true);
        } else if (status == 1 || status == 2) {
            button.setText("取消关注");
            button.setActivated(false);
        } else if (status == 3) {
            button.setText("关注");
            button.setActivated(true);
        }

        // follow receives the button's current activated state: a row at status 0 passes true, and
        // a row at status 1 passes false.
        button.setOnClickListener(v -> {
            mvpView.runOnBackThread(() -> presenter.follow(msg,button.isActivated(),(success, errMsg, data) -> {
                if(success){
                    // Only a successful response flips the button and the row's status (a later
                    // rebind shows it); on failure the text and state stay as they were and the
                    // error is not shown here. The callback comes on a pool thread, so the button
                    // changes on the UI thread.
                    button.post(() -> {
                        button.setActivated(!button.isActivated());
                        // The status is rebuilt from the new button state, so it is 0 or 1
                        // afterwards. For example, status 2 passes false, flips to activated, and
                        // is stored as 0 with the text 关注.
                        msg.setFellowStatus(button.isActivated() ? 0 : 1);
                        if(button.isActivated()){
                            button.setText("关注");
                        } else {
                            button.setText("取消关注");
                        }
                    });
                }
            }));
        });

        // The avatar has its own listener, so a tap on it opens the user page for userId instead
        // of running the row handler below.
        img_avatar.setOnClickListener(v -> {
            presenter.toDetailActivity(msg.getUserId(), "user",null);
        });

        // setOnClickListener replaces the listener from any earlier bind, so a tap acts on the Msg
        // bound last.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null work type fails both equals checks and falls through to the last branch,
                // which opens the detail page without playback.
                if("beat".equals(msg.getWorkType())){
                    mvpView.runOnBackThread(() -> {
                        Beat beat = presenter.getBeat(msg.getWorkId());
                        if(beat != null){
                            //切回UI线程播放并跳转详情
                            mvpView.runOnUiThread(()->{
                                // The player gets a one-item list and start index 0, so only this
                                // beat is queued.
                                MusicPlayerManager.getInstance().startPlayMusic(Collections.singletonList(beat),0);
                                presenter.toDetailActivity(msg.getWorkId(), msg.getWorkType(),null);
                                try {
                                    // Already-read messages skip the request. On success the local
                                    // flag is set, so a later tap does not send it again.
                                    if (!msg.getIsRead())
                                        presenter.readMsg(msg.getId(), new IBaseMvpPresenter.CallBack() {
                                            @Override
                                            public void callback(boolean success, String errMsg, String data) {
                                                if (success) {
                                                    msg.setIsRead(true);
                                                    // A sticky post keeps this event for subscribers
                                                    // that register after it was sent.
                                                    EventBus.getDefault().postSticky("UPGRADE_IMG");
                                                }
                                            }
                                        });
                                } catch (Exception e) {
                                    // Anything readMsg throws is printed and dropped; playback and
                                    // navigation above have already run.
                                    e.printStackTrace();
                                }
                            });
                        } else {
                            // A null lookup ends the tap with a toast, with no navigation and no
                            // read request.
                            mvpView.toast("Beat不存在");
                        }
                    });
                } else if("music".equals(msg.getWorkType())){
                    mvpView.runOnBackThread(() -> {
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
                    // Work types other than beat and music open at once on the click thread, with
                    // no lookup or playback, and then mark the message read the same way.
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
