/*
 * Binds a notification row with the sender's avatar and name, an optional description, the cover
 * of the related work and "@" plus the receiver's name. Tapping the avatar opens the sender's user
 * page. Tapping the row opens the work's detail page and, for an unread message, asks the
 * presenter to mark it read. For beat and music works the row tap first loads the work on a
 * background thread, then plays it as a one-item queue on the UI thread before navigating, and
 * toasts when the work is not found.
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
import com.lorvano.common.utils.StringUtils;
import com.lorvano.common.widget.button.RoundImageView;

import org.greenrobot.eventbus.EventBus;

import java.util.Collections;

public class ItemMsgActivity extends BaseAdapter.BaseViewHolder<Msg> {

    /**
     * Package-private so the anonymous click handler below reaches them directly.
     */
    final IBaseLceMvpPresenter<Msg, IBaseLceMvpView<Msg>> presenter;
    final IBaseMvpView mvpView;

    public ItemMsgActivity(LayoutInflater inflater, ViewGroup parent, IBaseMvpView mvpView, IBaseLceMvpPresenter<Msg, IBaseLceMvpView<Msg>> presenter) {
        super(inflater, parent, R.layout.item_msg_like);
        this.presenter = presenter;
        this.mvpView = mvpView;
    }

    @Override
    public void bind(int position, Msg msg) {
        itemView.setTag(msg);
        RoundImageView imgAvatar = itemView.findViewById(R.id.img_avatar);//头像
        TextView txtUsername = itemView.findViewById(R.id.txt_username);//用户名
        TextView txtTime = itemView.findViewById(R.id.txt_time);//时间
        TextView txtDescription = itemView.findViewById(R.id.txt_description);//描述
        RoundImageView imgWorkCover = itemView.findViewById(R.id.img_work_cover);//动态封面
        imgAvatar.loadSrc(msg.getUserAvatar());
        txtUsername.setText(msg.getUserName());
        // Visibility is set in both branches because a reused row may carry the other state from
        // its previous message.
        if (StringUtils.isBlank(msg.getDescription())) {
            txtDescription.setVisibility(View.GONE);
        } else {
            txtDescription.setVisibility(View.VISIBLE);
            txtDescription.setText(msg.getDescription());
        }
        imgWorkCover.loadSrc(msg.getWorkCover());
        // The time view shows the receiver's name with an "@" prefix, not a time.
        txtTime.setText("@" + msg.getReceiveUserName());
        // Opens the sender's user page with no extra parameters.
        imgAvatar.setOnClickListener(v -> presenter.toDetailActivity(msg.getUserId(), "user", null));
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("beat".equals(msg.getWorkType())) {
                    // The beat lookup runs through runOnBackThread, and playback and navigation
                    // are sent back through runOnUiThread.
                    mvpView.runOnBackThread(() -> {
                        Beat beat = presenter.getBeat(msg.getWorkId());
                        if (beat != null) {
                            mvpView.runOnUiThread(() -> {
                                // The queue holds only this beat, so index 0 plays it.
                                MusicPlayerManager.getInstance().startPlayMusic(Collections.singletonList(beat), 0);
                                presenter.toDetailActivity(msg.getWorkId(), msg.getWorkType(), null);
                                try {
                                    // Only an unread message is sent to readMsg; the local flag is
                                    // set only after success, so a failed request leaves it unread
                                    // and a later tap tries again.
                                    if (!msg.getIsRead()) {
                                        presenter.readMsg(msg.getId(), new IBaseMvpPresenter.CallBack() {
                                            @Override
                                            public void callback(boolean success, String errMsg, String data) {
                                                if (success) {
                                                    msg.setIsRead(true);
                                                    // A sticky post keeps the latest String event, so
                                                    // subscribers registering later still receive
                                                    // "UPGRADE_IMG".
                                                    EventBus.getDefault().postSticky("UPGRADE_IMG");
                                                }
                                            }
                                        });
                                    }
                                } catch (Exception e) {
                                    // Exceptions from the read request are printed and stay inside
                                    // this UI-thread task.
                                    e.printStackTrace();
                                }
                            });
                        } else {
                            // When the lookup returns null, nothing is played, no page opens and
                            // the message stays unread.
                            mvpView.toast("Beat不存在");
                        }
                    });
                } else if ("music".equals(msg.getWorkType())) {
                    mvpView.runOnBackThread(() -> {
                        // Music follows the same lookup, play, open and mark-read path as a beat.
                        Music music = presenter.getMusic(msg.getWorkId());
                        if (music != null) {
                            mvpView.runOnUiThread(() -> {
                                MusicPlayerManager.getInstance().startPlayMusic(Collections.singletonList(music), 0);
                                presenter.toDetailActivity(msg.getWorkId(), msg.getWorkType(), null);
                                try {
                                    if (!msg.getIsRead()) {
                                        presenter.readMsg(msg.getId(), new IBaseMvpPresenter.CallBack() {
                                            @Override
                                            public void callback(boolean success, String errMsg, String data) {
                                                if (success) {
                                                    msg.setIsRead(true);
                                                    EventBus.getDefault().postSticky("UPGRADE_IMG");
                                                }
                                            }
                                        });
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            });
                        } else {
                            mvpView.toast("音乐不存在");
                        }
                    });
                } else {
                    // Any other work type, including null, skips loading and playback and opens
                    // the detail page directly before marking the message read.
                    presenter.toDetailActivity(msg.getWorkId(), msg.getWorkType(), null);
                    try {
                        if (!msg.getIsRead()) {
                            presenter.readMsg(msg.getId(), new IBaseMvpPresenter.CallBack() {
                                @Override
                                public void callback(boolean success, String errMsg, String data) {
                                    if (success) {
                                        msg.setIsRead(true);
                                        EventBus.getDefault().postSticky("UPGRADE_IMG");
                                    }
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
