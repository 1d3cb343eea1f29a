/*
 * Plays one Music in a full-screen list item and overlays its comments as scrolling danmaku. bind
 * caches the Music and its id, looks up the views and passes control to initUI. initUI first fills
 * in an incomplete Music through the presenter on a background thread. Then, on the UI thread, it
 * sets up the danmaku view, routes every click to onClick and fills the views in initDatas.
 * Playback goes through PlayBar2, and starting it through play also loads the comments once per
 * holder. The holder also observes the shared MusicPlayerManager, and update keeps the play button
 * and heart icon in step with player events.
 */
package com.lorvano.common.widget.item;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lib.music.player.lib.bean.BaseAudioInfo;
import com.lib.music.player.lib.bean.MusicStatus;
import com.lib.music.player.lib.manager.MusicPlayerManager;
import com.lib.music.player.lib.manager.MusicSubjectObservable;
import com.lorvano.R;
import com.lorvano.aka.PlayHistoryListActivity;
import com.lorvano.common.base.BaseAdapter;
import com.lorvano.common.base.IBaseMvpPresenter;
import com.lorvano.common.base.IBaseMvpView;
import com.lorvano.common.component.ActionSheetUtil;
import com.lorvano.common.component.CircleRoundDrawable;
import com.lorvano.common.component.KeyBoardSheet;
import com.lorvano.common.model.model.Comment;
import com.lorvano.common.model.model.Music;
import com.lorvano.common.model.model.User;
import com.lorvano.common.model.vo.CommentVo;
import com.lorvano.common.model.vo.PageInfo;
import com.lorvano.common.utils.StringUtils;
import com.lorvano.common.utils.UnitUtil;
import com.lorvano.common.utils.http.RetrofitWrapper;
import com.lorvano.common.utils.http.api.ReqPal;
import com.lorvano.common.widget.actionsheet.AcsMusicMoreDialog;
import com.lorvano.common.widget.button.RoundImageView;
import com.lorvano.common.widget.music.PlayBar2;
import com.lorvano.user.UserDetailActivity;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Observable;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.IDisplayer;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.model.android.SpannedCacheStuffer;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

/**
 * Implements View.OnClickListener, so one onClick handles every control by dispatching on view id.
 */
public class Music2Item extends BaseAdapter.BaseViewHolder<Music> implements View.OnClickListener {
    private final IBaseMvpView mvpView;
    private final IBaseMvpPresenter presenter;

    /**
     * Main-looper handler, created lazily by getHandler and reused for every posted player update.
     */
    private Handler mHandler;
    /**
     * Volatile because initUI's background task may replace it while UI-thread code and player
     * callbacks read it.
     */
    private volatile Music pMusic;

    /**
     * Id used by initUI to fetch the Music when the bound one is missing or incomplete.
     */
    private volatile Long pMusicId;

    //    layout
    ConstraintLayout mContainer;
    RoundImageView mImgCover;
    ImageButton mBtnBack;
    ImageButton mBtnCd;

    ImageButton mBtnPlay;
    ImageButton mBtnBarrage;
    ImageButton mBtnSendBarrage;
    ImageButton mBtnMore;
    Button mBtnLyric;
    TextView mTxtAuthor;

    TextView mTxtTitle;
    TextView mTxtCategory;
    RoundImageView mImgHead;
    ImageButton mBtnFollow;
    ScrollView mContainerLyric;
    TextView mTxtLyric;
    IDanmakuView mDanmakuView;
    PlayBar2 playBar2;
    TextView progressTxt;


    /**
     * Set as soon as loadComment starts a request and never cleared, so comments load at most once
     * per holder, even if play runs again or the request fails.
     */
    private boolean isLoadComment;

    /**
     * Built in initDanmaku and also used by addDanmaKuShowTextAndImage to create each danmaku, so
     * comments can only be added after initDanmaku has run.
     */
    private DanmakuContext mDanmakuContext;
    private BaseDanmakuParser mParser;
    private boolean isShowLyric = false;

    /**
     * Item tag read as BaseAudioInfo on each player event; the posted runnable in update compares
     * it with the current track.
     */
    private BaseAudioInfo mHolderMusic;


    /**
     * Proxy handed to SpannedCacheStuffer in initDanmaku; both hooks leave the danmaku and its
     * spans untouched.
     */
    private BaseCacheStuffer.Proxy mCacheStufferAdapter = new BaseCacheStuffer.Proxy() {

        private Drawable mDrawable;

        @Override
        public void prepareDrawing(final BaseDanmaku danmaku, boolean fromWorkerThread) {
        }

        @Override
        public void releaseResource(BaseDanmaku danmaku) {
            // TODO 重要:清理含有ImageSpan的text中的一些占用内存的资源 例如drawable
        }
    };

    public Music2Item(LayoutInflater inflater, ViewGroup parent, IBaseMvpView mvpView, IBaseMvpPresenter presenter) {
        super(inflater, parent, R.layout.music2_item);
        observePlayerWhileShown(parent);
        this.presenter = presenter;
        this.mvpView = mvpView;
    }

    @Override
    public void bind(int position, Music pMusic) {
        // The tag holds the Music itself; update reads it back as BaseAudioInfo to match this row
        // against the playing track.
        itemView.setTag(pMusic);

        // A null Music keeps the earlier pMusic and pMusicId, so initUI then works with the values
        // from a previous bind.
        if (pMusic != null){
            this.pMusic = pMusic;
            this.pMusicId = pMusic.getId();
        }

        mContainer = (ConstraintLayout) itemView.findViewById(R.id.lay_container);
        mImgCover = (RoundImageView) itemView.findViewById(R.id.img_backgroud_cover);
        mBtnBack = (ImageButton) itemView.findViewById(R.id.btn_material_back);
        mBtnCd = (ImageButton) itemView.findViewById(R.id.btn_cd);

        mBtnPlay = (ImageButton) itemView.findViewById(R.id.btn_play_switch);
        mBtnBarrage = (ImageButton) itemView.findViewById(R.id.btn_switch_barrage);
        mBtnSendBarrage = (ImageButton) itemView.findViewById(R.id.btn_send_barrage);
        mBtnFollow = (ImageButton) itemView.findViewById(R.id.btn_follow);
        mBtnMore = (ImageButton) itemView.findViewById(R.id.btn_sing);
        mBtnLyric = (Button) itemView.findViewById(R.id.btn_lyric);

        mContainerLyric = (ScrollView) itemView.findViewById(R.id.lay_lyric);
        mTxtLyric = (TextView) itemView.findViewById(R.id.txt_lyric);
        mTxtAuthor = (TextView) itemView.findViewById(R.id.txt_author);
        mTxtTitle = (TextView) itemView.findViewById(R.id.txt_title);
        mTxtCategory = (TextView) itemView.findViewById(R.id.txt_category);

        mImgHead = (RoundImageView) itemView.findViewById(R.id.img_head);
        mDanmakuView = (IDanmakuView) itemView.findViewById(R.id.sv_danmaku);

        playBar2 = itemView.findViewById(R.id.play_bar2);
        progressTxt = itemView.findViewById(R.id.txt_progress);
        // PlayBar2 writes playback progress into this TextView.
        playBar2.setProgressText(progressTxt);


        initUI(position);
        // Registers for player events on every bind (once at most); the adapter removes a recycled
        // holder, and the list's leaving its window removes all of them.
        MusicPlayerManager.getInstance().addObservable(this);
    }


    private void initUI(int position){
        // Runs off the UI thread because presenter.getMusic may block; every view update is handed
        // back through runOnUiThread.
        mvpView.runOnBackThread(() -> {
            Music music;
            // A Music with a blank category counts as incomplete and is replaced by a copy fetched
            // by id.
            if (pMusic == null || StringUtils.isBlank(pMusic.getCategory())) {
                music = presenter.getMusic(pMusicId);
                if (music != null) {
                    this.pMusic = music;
                } else {
                    mvpView.toast("音乐不存在！");
                    mBtnBack.setOnClickListener(this);
                }
            }else{
                pMusicId = pMusic.getId();
            }
            // Without any music there is nothing to show; only the back button works.
            if (pMusic == null) {
                return;
            }

            // Danmaku setup must come before initDatas, because initDatas may call play, and the
            // comments it loads are created through mDanmakuContext.
            mvpView.runOnUiThread(() -> {
                initDanmaku();
                initEvent();
                initDatas(position);
                itemView.invalidate();
            });
        });
    }

    /**
     * Starts playback, hides the play button and triggers the one-time comment load.
     */
    private void play(){
        playBar2.play();
        mBtnPlay.setVisibility(View.INVISIBLE);
        loadComment();
    }

    private void initDatas(int position) {
        mTxtLyric.setText(this.pMusic.getLyric());

        mImgHead.loadSrc(this.pMusic.getAuthorAvatar());
        mTxtAuthor.setText(this.pMusic.getAuthorName());
        mTxtTitle.setText(this.pMusic.getTitle());
        mImgCover.loadSrc(this.pMusic.getAudioCover());
        // Flips the send button's activated state on every run, so the state alternates each time
        // the holder is bound.
        mBtnSendBarrage.setActivated(!mBtnSendBarrage.isActivated());
        // The barrage icon follows the barrage button's activated state, which onClick also
        // toggles.
        mBtnBarrage.setImageResource(mBtnBarrage.isActivated() ? R.mipmap.ic_barrage_open : R.mipmap.ic_barrage_close);
        mBtnFollow.setImageResource(pMusic.getIsCollections() ? R.mipmap.ic_heart_red_big: R.mipmap.ic_heart_white_big);
        mTxtCategory.setText("#" +(pMusic.getCategory() == null?"" : pMusic.getCategory()));


        // RECORD_AUDIO is requested with request code 1; the context is cast to Activity, so this
        // item must live inside one.
        int permission = ContextCompat.checkSelfPermission(mvpView.getContext(), Manifest.permission.RECORD_AUDIO);// 权限检测方法
        if (permission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) mvpView.getContext(),
                    new String[]{Manifest.permission.RECORD_AUDIO}, 1);
        }

        // The play button starts hidden and reappears when PlayBar2 reports completion.
        mBtnPlay.setVisibility(View.GONE);
        playBar2.setMusic(pMusic, position);
        playBar2.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                mBtnPlay.setVisibility(View.VISIBLE);
            }
        });
        // Playback starts on its own only when this row's position equals the player's current
        // index. For example, binding position 3 while the player is at index 3 calls play, and
        // any other row stays idle.
        if (MusicPlayerManager.getInstance().getCurrentPlayerIndex() == position){
            play();
        }
    }

    private void initDanmaku() {

        // 设置最大显示行数
        HashMap<Integer, Integer> maxLinesPair = new HashMap<Integer, Integer>();
        maxLinesPair.put(BaseDanmaku.TYPE_SCROLL_RL, 5); // 滚动弹幕最大显示5行

        // 设置是否禁止重叠
        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<Integer, Boolean>();
        // Both right-to-left scrolling and fixed-top danmaku are entered into the overlap map with
        // true.
        overlappingEnablePair.put(BaseDanmaku.TYPE_SCROLL_RL, true);
        overlappingEnablePair.put(BaseDanmaku.TYPE_FIX_TOP, true);

        mDanmakuContext = DanmakuContext.create();
        // Stroked text style with width 3, no merging of duplicates, scroll speed factor 5, text
        // scaled by 1.2, at most 5 rows of right-to-left danmaku and a margin of 40 between items.
        mDanmakuContext.setDanmakuStyle(IDisplayer.DANMAKU_STYLE_STROKEN, 3).setDuplicateMergingEnabled(false)
                .setScrollSpeedFactor(5f).setScaleTextSize(1.2f)
                .setCacheStuffer(new SpannedCacheStuffer(), mCacheStufferAdapter)
                .setMaximumLines(maxLinesPair)
                .preventOverlapping(overlappingEnablePair).setDanmakuMargin(40);
        if (mDanmakuView != null) {
            // The parser from createParser yields an empty list, so the view starts with no
            // danmaku and only addDanmaku fills it.
            mParser = createParser(this.mvpView.getContext().getResources().openRawResource(R.raw.comments));
            mDanmakuView.setCallback(new DrawHandler.Callback() {
                @Override
                public void updateTimer(DanmakuTimer timer) {
                }

                @Override
                public void drawingFinished() {
                }

                @Override
                public void danmakuShown(BaseDanmaku danmaku) {
                }

                @Override
                public void prepared() {
                    // The view starts drawing only once it reports that preparation has finished,
                    // not directly after prepare is called.
                    mDanmakuView.start();
                }
            });
            mDanmakuView.setOnDanmakuClickListener(new IDanmakuView.OnDanmakuClickListener() {

                @Override
                public boolean onDanmakuClick(IDanmakus danmakus) {
                    // A click is consumed only when at least one danmaku lies under it; the text
                    // of the last one is logged.
                    Log.d("DFM", "onDanmakuClick: danmakus size:" + danmakus.size());
                    BaseDanmaku latest = danmakus.last();
                    if (null != latest) {
                        Log.d("DFM", "onDanmakuClick: text of latest danmaku:" + latest.text);
                        return true;
                    }
                    return false;
                }

                @Override
                public boolean onViewClick(IDanmakuView view) {
                    return false;
                }

                @Override
                public boolean onDanmakuLongClick(IDanmakus danmakus) {
                    return false;
                }
            });
            mDanmakuView.prepare(mParser, mDanmakuContext);
            mDanmakuView.enableDanmakuDrawingCache(true);
        }
    }

    /**
     * Static helper for callers that hold only an item view: finds its PlayBar2 and play button by
     * id and starts playback. The work is posted to the view's message queue, so it runs on the UI
     * thread after messages already queued.
     */
    public static void playMusic(View view){
        if (view != null){
            view.post(() -> {
                PlayBar2 playBar2 = view.findViewById(R.id.play_bar2);
                ImageButton mBtnPlay = view.findViewById(R.id.btn_play_switch);
                playBar2.play();
                mBtnPlay.setVisibility(View.GONE);
            });
        }
    }

    /**
     * Counterpart to playMusic: stops playback at once on the calling thread and shows the play
     * button again; a null view is ignored.
     */
    public static void onStop(View view){
        if (view != null){
            PlayBar2 playBar2 = view.findViewById(R.id.play_bar2);
            ImageButton mBtnPlay = view.findViewById(R.id.btn_play_switch);
            playBar2.stop();
            mBtnPlay.setVisibility(View.VISIBLE);
        }
    }

    /**
     * One Retrofit service instance shared by every item for comment requests.
     */
    static ReqPal reqPal = RetrofitWrapper.getInstance().create(ReqPal.class);

    private void loadComment() {
        if (!isLoadComment) {
            isLoadComment = true;
            mvpView.runOnBackThread(() -> {
                try {
                    // execute blocks, which is why this runs on the back thread; a null body or a
                    // null list adds nothing.
                    PageInfo<CommentVo> data = reqPal.comments("music", pMusic.getId(), 1L, 100L).execute().body();
                    if (data != null && data.getData() != null) {
                        for (CommentVo commentVo : data.getData()) {
                            addDanmaKuShowTextAndImage(commentVo.getComment(), true);
                        }
                    }
                } catch (Exception ex) {
                    // A failure is only printed, and isLoadComment stays true, so this holder
                    // makes no second attempt.
                    ex.printStackTrace();
                }
            });

        }
    }

    /**
     * The returned parser's parse yields an empty Danmakus, and the stream argument is never read.
     */
    private BaseDanmakuParser createParser(InputStream stream) {
        return new BaseDanmakuParser() {

            @Override
            protected Danmakus parse() {
                return new Danmakus();
            }
        };
    }

    /**
     * Builds the danmaku text: an optional avatar image, then the user name and a full-width colon
     * in one colour, then the comment content in another.
     */
    private SpannableStringBuilder createSpannable(Comment comment, Drawable drawable) {
        String text = comment.getUserName() + "：";
        // Two spaces: the ImageSpan covers only the first (range 0 to 1), and the second leaves a
        // gap before the name. With no drawable, both stay plain spaces.
        SpannableStringBuilder spannable = new SpannableStringBuilder("  ");// <-- 注意这里的空格要多加一个，this is trick
        try {
            if (drawable != null) {
                ImageSpan span = new ImageSpan(drawable);
                spannable.setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        spannable.append(text);
        // This span runs from 0 to the end of the name. index then marks where the content begins:
        // for the name "Al", the text is two spaces, "Al" and the colon, length 5, so the content
        // span starts at 5.
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#ff0be79e")), 0, spannable.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        int index = spannable.length();
        spannable.append(comment.getContent());
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffffff")), index, spannable.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return spannable;
    }

    /**
     * Creates one right-to-left scrolling danmaku for a comment on a background thread, because
     * the avatar load may block, then adds it on the UI thread.
     */
    private void addDanmaKuShowTextAndImage(Comment comment, boolean isLive) {
        this.mvpView.runOnBackThread(() -> {
            BaseDanmaku danmaku = mDanmakuContext.mDanmakuFactory
                    .createDanmaku(BaseDanmaku.TYPE_SCROLL_RL, mDanmakuContext);
            CircleRoundDrawable drawable = null;
            try {
                // If createFromUri throws, drawable stays null and the danmaku shows without an
                // image; avatars are sized to 19 dp square.
                drawable = CircleRoundDrawable.createFromUri(comment.getUserAvatar());
                drawable.setBounds(0, 0, UnitUtil.dip2px(this.mvpView.getContext(), 19), UnitUtil.dip2px(this.mvpView.getContext(), 19));
                drawable.setType(2);
            } catch (Exception e) {
                e.printStackTrace();
            }
            danmaku.text = createSpannable(comment, drawable);
            danmaku.padding = 5;
            danmaku.priority = 1;  // 一定会显示, 一般用于本机发送的弹幕
            danmaku.isLive = isLive;
            // Scheduled 1200 ms after the view's current time, so it appears shortly after being
            // added.
            danmaku.setTime(mDanmakuView.getCurrentTime() + 1200);
            danmaku.textSize = UnitUtil.sp2px(this.mvpView.getContext(), 10);
            danmaku.textColor = Color.GREEN;
            danmaku.textShadowColor = Color.TRANSPARENT;
            // The view is changed only on the UI thread; priority is set to 0 there, replacing the
            // 1 set above, before the danmaku is added.
            this.mvpView.runOnUiThread(() -> {
                danmaku.priority = 0;
                mDanmakuView.addDanmaku(danmaku);
            });
        });
    }

    /**
     * Routes the click of every control to onClick.
     */
    private void initEvent() {
        mBtnBack.setOnClickListener(this);
        mBtnCd.setOnClickListener(this);

        mContainer.setOnClickListener(this);

        mBtnBarrage.setOnClickListener(this);
        mBtnSendBarrage.setOnClickListener(this);
        mBtnMore.setOnClickListener(this);
        mBtnLyric.setOnClickListener(this);
        mBtnFollow.setOnClickListener(this);
        mImgHead.setOnClickListener(this);

        mBtnPlay.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id; ids without a branch are ignored.
        int id = v.getId();
        if (id == R.id.btn_material_back) {
            ((Activity) mvpView).finish();
        } else if (id == R.id.btn_cd) {
            Intent intent = new Intent(this.mvpView.getContext(), PlayHistoryListActivity.class);
            this.mvpView.getContext().startActivity(intent);
        } else if (id == R.id.btn_switch_barrage) {
            // The branch reads the activated state before it is flipped at the end. If it is not
            // activated, the danmaku view is hidden and paused and the lyrics are shown. If it is
            // activated, the danmaku view is shown and resumed when prepared, and the lyrics are
            // hidden.
            if (!mBtnBarrage.isActivated()) {
                mDanmakuView.setVisibility(View.INVISIBLE);
                mDanmakuView.pause();
                mContainerLyric.setVisibility(View.VISIBLE);
            } else {

                if (mDanmakuView != null && mDanmakuView.isPrepared()) {
                    mDanmakuView.setVisibility(View.VISIBLE);
                    mDanmakuView.resume();
                }
                mContainerLyric.setVisibility(View.INVISIBLE);
            }
            mBtnBarrage.setActivated(!mBtnBarrage.isActivated());
            this.mBtnBarrage.setImageResource(!mBtnBarrage.isActivated() ? R.mipmap.ic_barrage_close : R.mipmap.ic_barrage_open);
        } else if (id == R.id.btn_send_barrage) {
            // Opens a keyboard sheet. On send, the comment is posted in the background and the
            // sheet is dismissed at once, without waiting for the result.
            ActionSheetUtil.getKeyboardActionSheet(new KeyBoardSheet.SendCallbackListener() {
                @Override
                public void onSend(KeyBoardSheet sheet, String content) {
                    mvpView.runOnBackThread(() -> presenter.comment(pMusic.getId(), "music", 0L, content, (success, msg, data) -> {
                        if (success){
                            // On success, the new comment is built locally from the logged-in
                            // user's avatar and nickname and shown as a danmaku, without reloading
                            // the comment list.
                            Comment comment = new Comment();
                            comment.setContent(content);
                            User user = mvpView.getLoginUser();
                            comment.setUserAvatar(user.getAvatar());
                            comment.setUserName(user.getNickName());
                            addDanmaKuShowTextAndImage(comment, true);
                        }
                    }));

                    sheet.dismiss();
                }
            }).show(((FragmentActivity) this.mvpView.getContext()).getSupportFragmentManager(), "MusicActivity.sendBarrage");
        } else if (id == R.id.btn_sing) {
            try {
                AcsMusicMoreDialog acsMusicMoreDialog = AcsMusicMoreDialog.instance(
                        ((FragmentActivity) this.mvpView.getContext()).getSupportFragmentManager(),
                        this.pMusic, this.mvpView);
                // After a successful like in the dialog, the heart is redrawn from pMusic. When
                // this track is the one playing, its flag is also copied to the player's current
                // music and the notification is refreshed.
                acsMusicMoreDialog.setLikeCallBack((success, msg, data) -> {
                    if (success) {
                        mvpView.runOnUiThread(() -> {
                            mBtnFollow.setImageResource(pMusic.getIsCollections() ? R.mipmap.ic_heart_red_big : R.mipmap.ic_heart_white_big);
                            if (MusicPlayerManager.getInstance().getCurrentPlayerID() == pMusic.getId()){
                                MusicPlayerManager.getInstance().getCurrentPlayerMusic().setIsCollections(pMusic.getIsCollections());
                                MusicPlayerManager.getInstance().updateNotification();
                            }
                        });
                    }
                });
                acsMusicMoreDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.btn_lyric) {
            // Lyrics and danmaku are kept apart: showing the lyrics first closes an active
            // barrage.
            if (mContainerLyric.getVisibility() == View.VISIBLE) {
                mContainerLyric.setVisibility(View.INVISIBLE);
            } else {
                if (mBtnBarrage.isActivated()){
                    mDanmakuView.setVisibility(View.INVISIBLE);
                    mDanmakuView.pause();
                    mBtnBarrage.setActivated(false);
                    mBtnBarrage.setImageResource(!mBtnBarrage.isActivated() ? R.mipmap.ic_barrage_close : R.mipmap.ic_barrage_open);
                }
                mContainerLyric.setVisibility(View.VISIBLE);
            }
        }else if (id == R.id.img_head){
            try {
                Intent intent = new Intent(this.mvpView.getContext(), UserDetailActivity.class);
                intent.putExtra("userId" , this.pMusic.getAuthorId());
                this.mvpView.getContext().startActivity(intent);
            }catch (Exception e){
                e.printStackTrace();
            }
        }else if (id == R.id.lay_container){
            // Tapping the background pauses playback and brings the play button back; the play
            // button does the reverse.
            mBtnPlay.setVisibility(View.VISIBLE);
            playBar2.pause();
        }else if (id == R.id.btn_play_switch){
            playBar2.play();
            mBtnPlay.setVisibility(View.INVISIBLE);
        }else if (id == R.id.btn_follow ){
            // The local flag is flipped only after presenter.like reports success. When this track
            // is playing, the player's copy is updated and collectMusic is called with it.
            mvpView.runOnUiThread(() -> presenter.like(pMusic, (success, msg, data) -> {
                if (success){
                    pMusic.setIsCollections(!pMusic.getIsCollections());
                    mvpView.runOnUiThread(() -> {
                        mBtnFollow.setImageResource(pMusic.getIsCollections() ? R.mipmap.ic_heart_red_big : R.mipmap.ic_heart_white_big);

                        if (MusicPlayerManager.getInstance().getCurrentPlayerID() == pMusic.getId()) {
                            MusicPlayerManager.getInstance().getCurrentPlayerMusic().setIsCollections(pMusic.getIsCollections());
                            MusicPlayerManager.getInstance().collectMusic(pMusic);
                        }
                    });
                }
            }));
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        // Observer callback from the shared player. For any status other than 5, the play button
        // of the row whose tag matches the current track is shown or hidden to match isPlaying.
        // For status 5, the result carries a BaseAudioInfo, and when its id matches this Music,
        // its collection flag and heart icon are copied over.
        if (o instanceof MusicSubjectObservable) {

            if (arg != null && arg instanceof MusicStatus) {
                MusicStatus musicStatus = (MusicStatus) arg;
                // 如果不是收藏，或播放发生改变
                if (musicStatus.getPlayerStatus() != 5 ) {
                    BaseAudioInfo curMusic = MusicPlayerManager.getInstance().getCurrentPlayerMusic();
                    mHolderMusic = (BaseAudioInfo)this.itemView.getTag();
                    if (curMusic != null && mHolderMusic != null) {
                        // Posted through the main-looper handler so the button is changed on the
                        // UI thread.
                        getHandler().post(() -> {
                            // The id comparison runs when the runnable executes, against
                            // mHolderMusic as it stands at that moment.
                            if (mHolderMusic.getId().equals(curMusic.getId())) {
                                if (MusicPlayerManager.getInstance().isPlaying()) {
                                    mBtnPlay.setVisibility(View.GONE);
                                }else{
                                    mBtnPlay.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                    }
                } else if (this.pMusic.getId().equals(((BaseAudioInfo)musicStatus.getResult()).getId())) {

                    this.pMusic.setIsCollections(((BaseAudioInfo)musicStatus.getResult()).getIsCollections());

                    mBtnFollow.setImageResource(pMusic.getIsCollections() ? R.mipmap.ic_heart_red_big : R.mipmap.ic_heart_white_big);
                }
            }
        }
    }

    /**
     * Creates the main-looper handler on first use and returns the same instance afterwards.
     */
    private Handler getHandler(){
        if (mHandler == null){
            mHandler = new Handler(Looper.getMainLooper());
        }
        return mHandler;
    }
}
