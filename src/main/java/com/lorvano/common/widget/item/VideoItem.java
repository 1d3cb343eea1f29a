/*
 * Binds one video row: cover, title, formatted duration, collection and comment counts, and a
 * heart whose activated state follows the collected flag. A tap on the like area asks the
 * presenter to toggle collection; on success the model's flag and count flip, and the row
 * refreshes only if it still shows that video. Share opens a dialog through the view's fragment
 * manager. The comment area, the play button and the row itself open the detail page, and a
 * listener from setItemClick replaces the row's default action.
 */
package com.lorvano.common.widget.item;

import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lorvano.R;
import com.lorvano.common.application.Application;
import com.lorvano.common.base.BaseAdapter;
import com.lorvano.common.base.IBaseLceMvpPresenter;
import com.lorvano.common.base.IBaseLceMvpView;
import com.lorvano.common.base.IBaseMvpPresenter;
import com.lorvano.common.model.model.Video;
import com.lorvano.common.utils.DateUtil;
import com.lorvano.common.utils.LogUtil;
import com.lorvano.common.widget.actionsheet.AcsShareDialog;
import com.lorvano.common.widget.button.RoundImageView;

import java.util.HashMap;

public class VideoItem extends BaseAdapter.BaseViewHolder<Video> {

    private final IBaseLceMvpPresenter<Video, IBaseLceMvpView<Video>> presenter;
    private final IBaseLceMvpView mvpView;
    /**
     * Optional replacement for the row tap's default navigation, set through setItemClick.
     */
    private View.OnClickListener onClickListener;
    private IBaseMvpPresenter.CallBack likeCallback;

    public VideoItem(LayoutInflater inflater, ViewGroup parent, IBaseLceMvpView mvpView, IBaseLceMvpPresenter<Video, IBaseLceMvpView<Video>> presenter) {
        super(inflater, parent, R.layout.video_item);
        this.presenter = presenter;
        this.mvpView = mvpView;
    }

    /**
     * Wraps an already inflated view; the presenter arrives as a raw type.
     */
    public VideoItem(View view, IBaseLceMvpView mvpView, IBaseLceMvpPresenter presenter) {
        super(view);
        this.presenter = presenter;
        this.mvpView = mvpView;
    }

    @Override
    public void bind(int position, Video video) {
        // Holds the id while bound; a row tap replaces it with the video object itself, which is
        // why the like refresh accepts either form.
        itemView.setTag(video.getId());

        RoundImageView img_cover = itemView.findViewById(R.id.img_cover);
        TextView txt_title = itemView.findViewById(R.id.txt_title);
        TextView txt_duration = itemView.findViewById(R.id.txt_duration);
        TextView txt_fans_num = itemView.findViewById(R.id.txt_fans_num);
        TextView txt_comment_num = itemView.findViewById(R.id.txt_comment_num);
        ConstraintLayout dianzan = itemView.findViewById(R.id.dianzan);
        ConstraintLayout pinglun = itemView.findViewById(R.id.pinglun);
        ImageButton btn_heart = itemView.findViewById(R.id.btn_heart);
        ImageButton btn_comment = itemView.findViewById(R.id.btn_comment);
        ImageButton btn_share = itemView.findViewById(R.id.btn_share);

        ImageButton btn_play = itemView.findViewById(R.id.btn_play);

        txt_duration.setText(DateUtil.formatMinute(video.getDuration()));
        txt_title.setText(video.getVideoTitle());
        // The counts are turned into text by concatenating with an empty string.
        txt_fans_num.setText(video.getCollectionsNum() + "");
        txt_comment_num.setText(video.getCommentNum() + "");
        img_cover.loadSrc(video.getVideoCover());

        // The heart's activated state mirrors the collected flag as loaded.
        btn_heart.setActivated(video.getIsCollections());
        //喜欢
        dianzan.setOnClickListener(view -> presenter.like(video, new IBaseMvpPresenter.CallBack() {
            @Override
            public void callback(boolean isSuccess, String response, String methodName) {
                if (isSuccess) {
                    // The model changes only after the server reports success; for example, 12
                    // collections and not collected becomes collected with 13, and a second
                    // successful tap returns to 12.
                    video.setIsCollections(!video.getIsCollections());
                    if (video.getIsCollections()) {
                        video.setCollectionsNum(video.getCollectionsNum() + 1);
                    } else {
                        video.setCollectionsNum(video.getCollectionsNum() - 1);
                    }
                    // Posted to the heart's queue so the views are touched on the UI thread,
                    // wherever the callback ran.
                    btn_heart.post(() -> {
                        // Set from the model, and only while the row still shows this video (its
                        // id, or the video itself after a row tap), so a rebind between the
                        // answer and this post keeps the other video's heart and count.
                        Object shown = itemView.getTag();
                        if (shown == video || video.getId().equals(shown)) {
                            btn_heart.setActivated(video.getIsCollections());
                            txt_fans_num.setText(video.getCollectionsNum() + "");
                        }
                    });
                }
            }
        }));
        //转发
        btn_share.setOnClickListener(view -> {
            // The dialog needs a fragment manager, taken from whichever kind of host the view is;
            // for any other host the tap does nothing.
            if (mvpView instanceof Fragment) {
                AcsShareDialog.instance(((Fragment) mvpView).getFragmentManager(), video).show();
            } else if (mvpView instanceof AppCompatActivity) {
                AcsShareDialog.instance(((AppCompatActivity) mvpView).getSupportFragmentManager(), video).show();
            }
        });
        //评论
        pinglun.setOnClickListener(view -> {
            // toComment marks this detail-page opening as one that comes from the comment area.
            HashMap<String, Object> params = new HashMap<>();
            params.put("toComment", true);
            presenter.toDetailActivity(video.getId(), "perform", params);
            presenter.click(video);
        });
        //------------------------------------------------------------------------------------------
        //跳转详情页
        //------------------------------------------------------------------------------------------
        itemView.setDrawingCacheEnabled(false);
        // The video is put into the tag before the listener runs, so a listener set with
        // setItemClick can read it from view.getTag().
        itemView.setOnClickListener(view -> {
            view.setTag(video);
            if (onClickListener == null) {
                presenter.toDetailActivity(video.getId(), "perform", null);
                presenter.click(video);
            } else {
                onClickListener.onClick(view);
            }
        });
        //------------------------------------------------------------------------------------------
        //跳转详情页
        //------------------------------------------------------------------------------------------
        btn_play.setOnClickListener(view -> {
            // Opens the same page as the row's default action but ignores any listener set with
            // setItemClick.
            presenter.toDetailActivity(video.getId(), "perform", null);
            presenter.click(video);
        });
        // Requests the proxy URL for the video's source on the UI thread and discards the returned
        // value; failures are logged so that binding carries on.
        mvpView.runOnUiThread(() -> {
            try {
                Application.getProxy(Application.getInstance()).getProxyUrl(video.getOriginUrl());
            } catch (Exception e) {
                LogUtil.e(e);
            }
        });
    }

    /**
     * Returns this so it can be chained after the constructor.
     */
    public VideoItem setItemClick(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        return this;
    }

    public VideoItem setLikeCallback(IBaseMvpPresenter.CallBack likeCallback) {
        this.likeCallback = likeCallback;
        return this;
    }
}
