/*
 * Plays one video with its author bar, a like, comment and share panel, and two pager tabs for
 * related videos and comments. onCreate takes the video, its id and an optional toComment flag
 * from the intent. initUI then looks the video up through the presenter on a background thread,
 * and initView builds everything on the UI thread. Choosing another video, by a related row or by
 * the cover's next action, swaps the video field and runs initUI again, which rebuilds the player
 * source, the listeners and both tab fragments. The related tab's loaded list becomes the play
 * list that next() walks.
 */
package com.lorvano.pal;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.hannesdorfmann.mosby3.mvp.MvpFragment;
import com.lib.music.player.lib.util.MusicUtils;
import com.lib.video.player.lib.base.BaseVideoPlayer;
import com.lib.video.player.lib.listener.OnVideoEventListener;
import com.lib.video.player.lib.manager.VideoPlayerManager;
import com.lorvano.R;
import com.lorvano.common.application.Application;
import com.lorvano.common.base.BaseActivity;
import com.lorvano.common.base.BaseMvpPresenter;
import com.lorvano.common.base.IBaseMvpView;
import com.lorvano.common.model.model.Comment;
import com.lorvano.common.model.model.Video;
import com.lorvano.common.utils.NavigationBarUtil;
import com.lorvano.common.widget.actionsheet.AcsShareDialog;
import com.lorvano.common.widget.button.BottomCommentPanel;
import com.lorvano.common.widget.button.RoundImageView;
import com.lorvano.common.widget.item.CommentItem;
import com.lorvano.common.widget.video.MyVideoController;
import com.lorvano.common.widget.video.VideoCoverController;
import com.lorvano.common.widget.video.VideoPlayerView;
import com.lorvano.user.UserDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoActivity extends BaseActivity<IBaseMvpView, BaseMvpPresenter<IBaseMvpView>> implements IBaseMvpView, View.OnClickListener {
    private static final String TAG = "VideoActivity";

    @BindView(R.id.video_player)
    VideoPlayerView player;

    /**
     * Written on background and UI threads; initUI replaces it with the presenter's copy.
     */
    private volatile Video video;

    /**
     * Used only when no Video came in; an incoming Video's own id takes its place.
     */
    private volatile Long videoId;

    @BindView(R.id.btn_fellow)
    Button btnFollow;

    @BindView(R.id.img_head)
    RoundImageView imgHead;

    @BindView(R.id.txt_user_name)
    TextView txtUsrName;

    @BindView(R.id.comment_panel)
    BottomCommentPanel panelComment;

    @BindView(R.id.container)
    ConstraintLayout container;

    private PalVideoRelatedFragment videoRelatedFragment;

    private PalVideoCommentFragment videoCommentFragment;

    /**
     * Page 0 is the related list and page 1 the comments; the tab and input handling rely on this
     * order.
     */
    private List<MvpFragment> mFragments;

    private FragmentAdapter mFragmentPagerAdapter;

    @BindView(R.id.vp_content)
    ViewPager mVpContent;

    @BindView(R.id.btn_tab)
    RadioGroup btnTab;

    @BindView(R.id.btn_r_brief)
    RadioButton mBtnRBrief;

    @BindView(R.id.btn_r_comment)
    RadioButton mBtnRComment;

    /**
     * The related tab's last loaded list; next() advances through it.
     */
    private volatile List<Video> pPlayList = new ArrayList<>();

    /**
     * Position of the playing video in pPlayList, set by the cover's next action before next()
     * runs.
     */
    private volatile int currentIndex = 0;

    /**
     * Set from the intent's toComment flag; when true, initView opens the comment tab.
     */
    private volatile boolean switchComment = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        video = (Video) getIntent().getSerializableExtra("video");
        // Defaults to 0 when the extra is absent.
        videoId = getIntent().getLongExtra("videoId", 0L);
        // extParams is optional; when it holds toComment, that Boolean decides the starting tab.
        Map<String, Object> extParams = (HashMap<String, Object>) getIntent().getExtras().get("extParams");
        if (extParams != null) {
            if (extParams.containsKey("toComment")) {
                switchComment = (Boolean) extParams.get("toComment");
            }
        }
        initUI();
        // Sets the shared player manager's display type once the UI load has been started.
        VideoPlayerManager.getInstance().setVideoDisplayType(0);
    }

    private void initUI() {
        runOnBackThread(() -> {
            // A passed-in Video wins over the videoId extra.
            if (video != null) {
                videoId = video.getId();
            }
            // The lookup runs on this background thread; the view is built only once it returns a
            // video.
            Video dbVideo = presenter.getVideo(videoId);
            if (dbVideo != null) {
                this.video = dbVideo;
                runOnUiThread(() -> initView());
            } else {
                // With no video found, the screen shows a message and closes without building any
                // view.
                toast("视频不存在！");
                finish();
            }
        });
    }

    @Override
    public BaseMvpPresenter<IBaseMvpView> createPresenter() {
        return new BaseMvpPresenter<>();
    }

    private void initView() {
        player.setPlayerWorking(false);
        int screenWidth = MusicUtils.getInstance().getScreenWidth(this);
        // Player height keeps a 16:9 ratio to screen width; for example, 1080 wide gives 1080 * 9
        // / 16 = 607 with integer division.
        int h = (screenWidth * 9) / 16;
        ViewGroup.LayoutParams lyP = player.getLayoutParams();
        lyP.height = h;
        player.setGlobaEnable(false);
        player.setOnVideoEventListener(new OnVideoEventListener() {
            @Override
            public void onPlayerStatus(int status) {
                super.onPlayerStatus(status);
                // The start status hides the start button on the controller.
                if (status == BaseVideoPlayer.STATUS_START) {
                    player.getVideoController().findViewById(R.id.video_start).setVisibility(View.GONE);
                }
            }
        });
        player.setActivity(mThis);
        player.setVideoController(new MyVideoController(getContext()), true);
        VideoCoverController videoCoverController = new VideoCoverController(getContext()).
                setPresenter(presenter).setVideo(video).setPlayer(player).setNext(e -> {
            // With no play list loaded yet, the next action does nothing.
            if (pPlayList != null && pPlayList.size() > 0) {
                // The related video after the playing one, reloaded by id as a related row's tap
                // does.
                for (int i = 0; i < pPlayList.size(); i++) {
                    // Every match overwrites the last, so with duplicate ids the last index wins;
                    // if the video is absent, currentIndex keeps its old value.
                    if (pPlayList.get(i).getId().equals(video.getId())) {
                        currentIndex = i;
                    }
                }
                // next() swaps video for the following entry, or keeps it at the list's end, and
                // initUI then reloads whichever video is set.
                next();
                initUI();
            }
        }).setActivity(this);
        player.setVideoCoverController(videoCoverController, false);
        // Without a cover URL, the cover view is left as it is.
        if (video.getVideoCover() != null) {
            Glide.with(getContext())
                    .load(video.getVideoCover())
                    .placeholder(R.drawable.video_cover)
                    .error(R.drawable.video_cover)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(player.getCoverController().mVideoCover);
        }
        Application app = Application.getInstance();
        // The player gets the address the application's proxy derives from the origin URL, with
        // the title and the id as text.
        String proxyUrl = Application.getProxy(app).getProxyUrl(video.getOriginUrl());
        player.setDataSource(proxyUrl, video.getVideoTitle(), video.getId() + "");
        btnFollow.setOnClickListener(this);
        imgHead.setOnClickListener(this);
        txtUsrName.setOnClickListener(this);
        imgHead.loadSrc(video.getAuthorAvatar());
        txtUsrName.setText(video.getAuthorName());
        btnFollow.setText(video.getIsFellow() ? "取消关注" : "关注");
        panelComment.setIsLike(video.getIsCollections());
        panelComment.setLikeNum(video.getCollectionsNum());
        panelComment.setOnInputFinishListener((v, replyId, text) -> {
            // The text is posted with the panel's replyId under the same "performs" type the
            // comment tab loads.
            presenter.comment(video.getId(), "performs", replyId, text, (state, msg, data) -> {
                if (state) {
                    runOnUiThread(() -> {
                        // On success the count rises by one, for example from 5 to 6, the comment
                        // tab's label shows the new count, and the comment list loads again.
                        video.setCommentNum(video.getCommentNum() + 1);
                        mBtnRComment.setText("评论(" + video.getCommentNum() + ")");
                        videoCommentFragment.loadData(true);
                    });
                }
            });
        });
        panelComment.setOnLikeClickListener(v -> {
            presenter.like(video, (state, msg, data) -> {
                if (state) {
                    // The like state flips only after the presenter reports success, and the count
                    // moves with it: liked with 10 becomes not liked with 9.
                    video.setIsCollections(!video.getIsCollections());
                    if (video.getIsCollections()) {
                        video.setCollectionsNum(video.getCollectionsNum() + 1);
                    } else {
                        video.setCollectionsNum(video.getCollectionsNum() - 1);
                    }
                    // Model fields change on the callback thread; only the panel update is posted
                    // to the UI thread.
                    runOnUiThread(() -> {
                        panelComment.setIsLike(video.getIsCollections());
                        panelComment.setLikeNum(video.getCollectionsNum());
                    });
                }
            });

        });
        panelComment.setOnShareClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AcsShareDialog.instance(getSupportFragmentManager(), video).show();
            }
        });
        // Tapping the screen background takes focus from the comment input.
        container.setOnClickListener(v -> panelComment.blur());
        panelComment.setOnInputFocusChangeListener((v, focus) -> {
            if (focus) {
                // Focusing the input shows the comments page (index 1).
                mVpContent.setCurrentItem(1);
            } else {
                panelComment.blur();
            }
        });
        // Both tabs get one bundle: id and type for the comment loader, and the video for the
        // related list.
        Bundle bundle = new Bundle();
        bundle.putLong("id", video.getId());
        bundle.putString("type", "performs");
        bundle.putSerializable("video", video);
        // Each loaded related page replaces the play list, but a null list leaves the old one.
        videoRelatedFragment = new PalVideoRelatedFragment(videos -> {
            runOnBackThread(() -> {
                if (videos != null) {
                    pPlayList = videos;
                }
            });
        }, v -> {
            // The related row put its Video in the view's tag before calling here.
            video = (Video) v.getTag();
            videoId = video.getId();
            initUI();
        });
        videoCommentFragment = new PalVideoCommentFragment(new CommentItem.CommentClickListener() {
            @Override
            public void callback(View view, Comment comment) {
                // A tapped comment is passed to the panel to reply to.
                panelComment.replyFocus(comment);
            }
        });
        videoRelatedFragment.setArguments(bundle);
        videoCommentFragment.setArguments(bundle);
        mFragments = new ArrayList<MvpFragment>();
        mFragments.add(videoRelatedFragment);
        mFragments.add(videoCommentFragment);
        mFragmentPagerAdapter = new FragmentAdapter(getSupportFragmentManager());
        // The tabs' pages are built anew above with this video's listeners; a recreated screen's
        // pager must not bring back the old pages in their place.
        mVpContent.setSaveEnabled(false);
        mVpContent.setAdapter(mFragmentPagerAdapter);
        mVpContent.addOnPageChangeListener(myOnPageChangeListener);
        // The comment tab label shows the video's comment count.
        mBtnRComment.setText("评论(" + video.getCommentNum() + ")");
        btnTab.setOnCheckedChangeListener(myCheckedChangeListener);
        // Opens on the comments page when the intent asked for it.
        if (switchComment) {
            mVpContent.setCurrentItem(1);
        }
        mVpContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                //Get root view rect
                getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                // calculate root view height
                int rootViewHeight = getWindow().getDecorView().getHeight();
                // Keyboard height is how far the visible frame falls short of the root view; for
                // example, 2000 tall with a visible bottom of 1200 gives 800.
                int keyboardHeight = rootViewHeight - rect.bottom;
                if (NavigationBarUtil.hasNavigationBar(mThis)) {
                    // With a navigation bar, the difference between the root height and
                    // usableHeightView is taken off the result.
                    keyboardHeight = keyboardHeight - (rootViewHeight - usableHeightView);
                }
                // The comment panel is lifted by the keyboard height so it stays above the
                // keyboard, and set back to 0 when the keyboard closes.
                // Set only when it changes: setting the layout params lays the page out again,
                // which calls this listener again.
                if (((ConstraintLayout.LayoutParams) panelComment.getLayoutParams()).bottomMargin == Math.max(keyboardHeight, 0)) {
                    return;
                }
                if (keyboardHeight > 0){
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) panelComment.getLayoutParams();
                    layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin, keyboardHeight);
                    panelComment.setLayoutParams(layoutParams);
                } else {
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) panelComment.getLayoutParams();
                    layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin, 0);
                    panelComment.setLayoutParams(layoutParams);
                }
            }
        });
        // Playback starts only after the source and controllers above are set.
        player.startPlayVideo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_fellow:
                // Asks for the opposite of the current follow state; the local flag and the label
                // change only on success.
                presenter.follow(video, !video.getIsFellow(), (state, msg, data) -> {
                    if (state) {
                        video.setIsFellow(!video.getIsFellow());
                        runOnUiThread(() -> {
                            if (video.getIsFellow()) {
                                btnFollow.setText("取消关注");
                            } else {
                                btnFollow.setText("关注");
                            }
                        });
                    }
                });
                break;
            case R.id.img_head:
            case R.id.txt_user_name:
                // Both the avatar and the name open the author's detail screen by author id.
                Intent intent = new Intent(mThis, UserDetailActivity.class);
                intent.putExtra("userId", video.getAuthorId());
                startActivity(intent);
                break;
        }
    }

    private ViewPager.OnPageChangeListener myOnPageChangeListener = new ViewPager.OnPageChangeListener() {

        public void onPageScrollStateChanged(int state) {
        }

        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        // Keeps the radio tabs in step with swipes; the checked-change listener below does the
        // reverse.
        public void onPageSelected(int position) {
            switch (position) {
                case 0:
                    mBtnRBrief.setChecked(true);
                    break;
                case 1:
                    mBtnRComment.setChecked(true);
                    break;
            }
        }

    };

    private RadioGroup.OnCheckedChangeListener myCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Selecting a tab moves the pager to the matching page.
            switch (checkedId) {
                case R.id.btn_r_brief:
                    mVpContent.setCurrentItem(0);
                    break;
                case R.id.btn_r_comment:
                    mVpContent.setCurrentItem(1);
                    break;
            }
        }

    };

    /**
     * Serves the pages straight from mFragments, so its count and order follow that list.
     */
    private class FragmentAdapter extends FragmentStatePagerAdapter {

        public FragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

    }

    @Override
    public void next() {
        // Advances only while a later entry exists; for example, with 3 videos and currentIndex 2,
        // the index and the video stay as they are.
        if (currentIndex < pPlayList.size() - 1) {
            currentIndex++;
            video = pPlayList.get(currentIndex);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //恢复播放
        VideoPlayerManager.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //暂停播放
        VideoPlayerManager.getInstance().onPause();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_video;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a held back key is routed to onBackPressed and consumed; repeats
        // go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            //监听返回键处理
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        //这里需要让Manager去监听返回键的处理
        if (VideoPlayerManager.getInstance().isBackPressed()) {
            // The screen closes only when the player manager's isBackPressed returns true;
            // otherwise the press ends here.
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //释放播放器
        VideoPlayerManager.getInstance().onDestroy();
    }
}
