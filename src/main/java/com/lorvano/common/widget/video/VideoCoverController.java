/*
 * Overlay shown on top of the video player, with a back button, four share targets, replay and
 * next. The constructor inflates the layout, looks up every control and sends all their clicks to
 * onClick, which dispatches by view ID. Collaborators arrive through chainable setters rather than
 * the constructor, so each one is null until it is set. Share, replay and next clicks do nothing
 * while their collaborator is null. The inner container starts GONE and is revealed only when
 * setVisibility is called with VISIBLE.
 */
package com.lorvano.common.widget.video;

import android.app.Activity;
import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.lib.video.player.lib.base.BaseCoverController;
import com.lorvano.R;
import com.lorvano.common.base.BaseMvpPresenter;
import com.lorvano.common.base.IBaseMvpView;
import com.lorvano.common.constant.ShareEnum;
import com.lorvano.common.model.model.Video;
import com.lorvano.common.widget.button.AcsMoreButton;

public class VideoCoverController extends BaseCoverController implements View.OnClickListener {
    private Activity activity;
    /**
     * Receives share requests; each share button passes the current video and its own ShareEnum
     * target.
     */
    private BaseMvpPresenter<IBaseMvpView> presenter;
    /**
     * Passed unchanged to presenter.share, so it must be set to the video on screen before a share
     * click.
     */
    private Video video;
    /**
     * Delegate for the next button; it receives the clicked view.
     */
    private View.OnClickListener next;
    /**
     * The replay button restarts playback through this player's startPlayVideo.
     */
    private VideoPlayerView player;

    ConstraintLayout container;
    ImageView btnBack;
    public ImageView mVideoCover;
    AcsMoreButton btnWechatFriend;
    AcsMoreButton btnWechatMoment;
    AcsMoreButton btnQqFriend;
    AcsMoreButton btnQqZone;
    Button btnReplay;
    Button btnNext;

    /**
     * Returns this so the setters can be chained after construction.
     */
    public VideoCoverController setPresenter(BaseMvpPresenter<IBaseMvpView> presenter) {
        this.presenter = presenter;
        return this;
    }

    public VideoCoverController setVideo(Video video) {
        this.video = video;
        return this;
    }

    public VideoCoverController setPlayer(VideoPlayerView player) {
        this.player = player;
        return this;
    }

    public VideoCoverController(Context context) {
        this(context, null);
    }

    public VideoCoverController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoCoverController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates into this view itself, so the findViewById calls below search the inflated
        // layout.
        View.inflate(context, R.layout.video_cover_controller, this);
        container = findViewById(R.id.container);
        // Hidden at creation; only setVisibility(VISIBLE) shows it again.
        container.setVisibility(GONE);
        btnBack = findViewById(R.id.btn_back);
        mVideoCover = findViewById(R.id.video_cover_icon);
        btnWechatFriend = findViewById(R.id.btn_wechat_friend);
        btnWechatMoment = findViewById(R.id.btn_wechat_moment);
        btnQqFriend = findViewById(R.id.btn_qq_friend);
        btnQqZone = findViewById(R.id.btn_qq_zone);
        btnReplay = findViewById(R.id.btn_replay);
        btnNext = findViewById(R.id.btn_next);
        // Every control shares this one listener, and onClick tells them apart by ID.
        btnBack.setOnClickListener(this);
        btnWechatFriend.setOnClickListener(this);
        btnWechatMoment.setOnClickListener(this);
        btnQqFriend.setOnClickListener(this);
        btnQqZone.setOnClickListener(this);
        btnReplay.setOnClickListener(this);
        btnNext.setOnClickListener(this);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Only VISIBLE is passed on to the container; for GONE or INVISIBLE the container keeps
        // its own state but is hidden along with this parent view.
        if(visibility == View.VISIBLE){
            container.setVisibility(visibility);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_wechat_friend:
                // Each share case checks presenter first, so a click before setPresenter does
                // nothing.
                if(presenter != null){
                    presenter.share(video, ShareEnum.WECHAT_FRIEND);
                }
                break;
            case R.id.btn_wechat_moment:
                if(presenter != null){
                    presenter.share(video, ShareEnum.WECHAT_MOMENT);
                }
                break;
            case R.id.btn_qq_friend:
                if(presenter != null){
                    presenter.share(video, ShareEnum.QQ_FRIEND);
                }
                break;
            case R.id.btn_qq_zone:
                if(presenter != null){
                    presenter.share(video, ShareEnum.QQ_ZONE);
                }
                break;
            case R.id.btn_replay:
                if(player != null){
                    player.startPlayVideo();
                }
                break;
            case R.id.btn_next:
                if(next != null){
                    next.onClick(view);
                }
                break;
            case R.id.btn_back:
                // Unlike the other cases there is no null check here, so setActivity must be
                // called before the back button can be tapped.
                activity.finish();
                break;
        }
    }

    /**
     * Chainable like the other setters; a null listener makes the next button do nothing.
     */
    public VideoCoverController setNext(View.OnClickListener next) {
        this.next = next;
        return this;
    }

    public VideoCoverController setActivity(Activity activity){
        this.activity = activity;
        return this;
    }
}
