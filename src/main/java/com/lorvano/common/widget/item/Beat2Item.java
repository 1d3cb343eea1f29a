/*
 * Drives one full-screen beat page in a list: it shows the beat's cover, author, title and
 * category, runs a scrolling comment overlay fed from the comments API, and wires the page's
 * buttons to navigation, commenting, liking and buying. The flow starts in bind, which looks up
 * the views and calls initUI. initUI reloads an incomplete beat on a background thread, then on
 * the UI thread runs initDanmaku, initEvent and initDatas in that order. initDatas hands the beat
 * to PlayBar2 and starts playback when this position is the player's current index. As a player
 * Observer, update keeps the play button and heart icon in step with playback and with collection
 * changes made elsewhere.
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
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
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
import com.lorvano.common.model.model.Beat;
import com.lorvano.common.model.model.Comment;
import com.lorvano.common.model.model.User;
import com.lorvano.common.model.vo.CommentVo;
import com.lorvano.common.model.vo.PageInfo;
import com.lorvano.common.utils.StringUtils;
import com.lorvano.common.utils.UnitUtil;
import com.lorvano.common.utils.http.RetrofitWrapper;
import com.lorvano.common.utils.http.api.ReqPal;
import com.lorvano.common.widget.actionsheet.AcsBeatMoreDialog;
import com.lorvano.common.widget.button.RoundImageView;
import com.lorvano.common.widget.music.PlayBar2;
import com.lorvano.purchaser.BeatDetailActivity;
import com.lorvano.user.UserDetailActivity;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;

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
import retrofit2.Response;

public class Beat2Item extends BaseAdapter.BaseViewHolder<Beat> implements View.OnClickListener, Observer {
    ConstraintLayout mContainer;
    RoundImageView mImgCover;
    ImageButton mBtnBack;
    ImageButton mBtnCd;
    ImageButton mBtnPlay;
    ImageButton mBtnFollow;
    ImageButton mBtnSendBarrage;
    ImageButton mBtnBarrage;
    ImageButton mBtnMore;
    TextView mTxtAuthor;
    TextView mTxtTitle;
    TextView mTxtCategory;
    RoundImageView mImgHead;
    IDanmakuView mDanmakuView;
    PlayBar2 playBar2;
    TextView progressTxt;
    ImageButton mBtnGobuy;


    /**
     * Volatile because initUI writes it on a background thread while the UI-thread code and click
     * handlers read it.
     */
    private volatile Beat pBeat;
    /**
     * The id to reload by when the bound beat is missing fields. It is kept from the last non-null
     * bind, so a null bind still has an id to fetch.
     */
    private volatile Long pBeatId;

    /**
     * Built in initDanmaku. Every comment added later is created from its factory, so it must
     * exist before any comment arrives.
     */
    private DanmakuContext mDanmakuContext;
    private BaseDanmakuParser mParser;
    private Handler mHandler;
    /**
     * A no-op proxy handed to setCacheStuffer together with SpannedCacheStuffer. Drawing prepares
     * and releases nothing per comment, so avatars live only inside each comment's spans.
     */
    private BaseCacheStuffer.Proxy mCacheStufferAdapter = new BaseCacheStuffer.Proxy() {

        private Drawable mDrawable;

        @Override
        public void prepareDrawing(final BaseDanmaku danmaku, boolean fromWorkerThread) {
        }

        @Override
        public void releaseResource(BaseDanmaku danmaku) {
        }
    };
    private final IBaseMvpPresenter presenter;
    private final IBaseMvpView mvpView;
    /**
     * One API client shared by all holders; it is used for the blocking comment-page requests.
     */
    static ReqPal reqPal = RetrofitWrapper.getInstance().create(ReqPal.class);
    private boolean isLoadComment;
    private BaseAudioInfo mHolderMusic;


    /**
     * The super call inflates R.layout.beat2_item. The presenter and view saved here are used for
     * loading the beat, commenting, liking, threading and context.
     */
    public Beat2Item(LayoutInflater inflater, ViewGroup parent, IBaseMvpView mvpView, IBaseMvpPresenter presenter) {
        super(inflater, parent, R.layout.beat2_item);
        observePlayerWhileShown(parent);
        this.presenter = presenter;
        this.mvpView = mvpView;
    }

    /**
     * Works on any item view by looking up its children by id, so callers can drive playback
     * without holding the holder. A null view is ignored. The play button is hidden because the
     * bar is now playing.
     */
    public static void playMusic(View view) {
        if (view != null) {
            view.invalidate();
            PlayBar2 playBar2 = view.findViewById(R.id.play_bar2);
            ImageButton mBtnPlay = view.findViewById(R.id.btn_play_switch);
            playBar2.play();
            mBtnPlay.setVisibility(View.GONE);
        }

    }

    /**
     * The counterpart of playMusic: it stops the bar and shows the play button again so the user
     * can restart.
     */
    public static void onStop(View view) {
        if (view != null) {
            PlayBar2 playBar2 = view.findViewById(R.id.play_bar2);
            ImageButton mBtnPlay = view.findViewById(R.id.btn_play_switch);
            playBar2.stop();
            mBtnPlay.setVisibility(View.VISIBLE);
        }

    }

    /**
     * The tag is set before the null check, so a null obj leaves a null tag, while pBeat keeps the
     * beat from the previous bind. The views are looked up again on every bind, and the progress
     * text is attached before initUI so PlayBar2 can report progress from the start.
     */
    @Override
    public void bind(int index, Beat obj) {
        itemView.setTag(obj);
        if (obj != null) {
            pBeat = obj;
            pBeatId = pBeat.getId();
        }
        mContainer = (ConstraintLayout) itemView.findViewById(R.id.lay_container);
        mImgCover = (RoundImageView) itemView.findViewById(R.id.img_bg_cover);
        mBtnBack = (ImageButton) itemView.findViewById(R.id.btn_material_back);
        mBtnCd = (ImageButton) itemView.findViewById(R.id.btn_cd);
        mBtnPlay = (ImageButton) itemView.findViewById(R.id.btn_play_switch);
        mBtnBarrage = (ImageButton) itemView.findViewById(R.id.btn_switch_barrage);
        mBtnSendBarrage = (ImageButton) itemView.findViewById(R.id.btn_send_barrage);
        mBtnFollow = (ImageButton) itemView.findViewById(R.id.btn_follow);
        mBtnMore = (ImageButton) itemView.findViewById(R.id.btn_sing);
        mTxtAuthor = (TextView) itemView.findViewById(R.id.txt_author);
        mTxtTitle = (TextView) itemView.findViewById(R.id.txt_title);
        mTxtCategory = (TextView) itemView.findViewById(R.id.txt_category);
        mImgHead = (RoundImageView) itemView.findViewById(R.id.img_avatar);
        mDanmakuView = (IDanmakuView) itemView.findViewById(R.id.sv_danmaku);
        playBar2 = itemView.findViewById(R.id.play_bar2);
        progressTxt = itemView.findViewById(R.id.txt_progress);
        mBtnGobuy = itemView.findViewById(R.id.btn_gobuy);
        playBar2.setProgressText(progressTxt);
        initUI(index);
        // Registers on every bind, so a recycled holder goes through addObservable again each time
        // it is bound; the list's leaving its window removes it.
        MusicPlayerManager.getInstance().addObservable(this);
    }


    /**
     * A beat counts as incomplete when its user id is null or its category is blank. For example,
     * a list item with id 7 and category "" triggers presenter.getBeat(7) on the background thread
     * before any UI is filled.
     */
    private void initUI(int index) {
        mvpView.runOnBackThread(() -> {
            if (pBeat == null || pBeat.getUserId() == null || StringUtils.isBlank(pBeat.getCategory())) {
                Beat beat = presenter.getBeat(pBeatId);
                if (beat != null) {
                    pBeat = beat;
                } else {
                    mvpView.toast("音乐不存在！");
                    // When the beat cannot be loaded, only the back button is wired up here; the
                    // UI block below still runs with whatever beat pBeat holds, and not at all
                    // without one.
                    mBtnBack.setOnClickListener(this);
                }
            } else {
                pBeatId = pBeat.getId();
            }
            if (pBeat == null) {
                return;
            }
            // initDanmaku runs first so mDanmakuContext exists before initEvent makes the send
            // button clickable. initDatas runs last because it may call play.
            mvpView.runOnUiThread(() -> {
                initDanmaku();
                initEvent();
                initDatas(index);
            });

        });
    }


    /**
     * Shows the play button so a tap on btn_play_switch can resume playback.
     */
    private void pause() {
        playBar2.pause();
        mBtnPlay.setVisibility(View.VISIBLE);
    }

    /**
     * The bar's play call is posted to the UI thread, but the button visibility is set on the
     * calling thread. In initDatas that calling thread is already the UI thread.
     */
    private void play() {
        mvpView.runOnUiThread(() -> playBar2.play());
        mBtnPlay.setVisibility(View.INVISIBLE);
        loadComment();
    }


    private void loadComment() {
        isLoadComment = true;
        if (!isLoadComment) {
            mvpView.runOnBackThread(() -> {
                try {
                    Response<PageInfo<CommentVo>> response = reqPal.comments("beat", this.pBeat.getId(), 1l, 100l).execute();
                    PageInfo<CommentVo> body = response.body();
                    if (body != null && body.getData() != null) {
                        for (CommentVo commentVo : body.getData()) {
                            addDanmaKuShowTextAndImage(commentVo.getComment(), true);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

        }
    }


    /**
     * The parser returns an empty Danmakus, so the view starts with no comments. Every comment is
     * pushed in later through addDanmaKuShowTextAndImage.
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
     * Builds the text "[avatar] name：content". The two leading spaces are placeholders, and the
     * first is replaced by the avatar ImageSpan when a drawable is given; without one they stay as
     * plain spaces.
     */
    private SpannableStringBuilder createSpannable(Comment comment, Drawable drawable) {
        String text = comment.getUserName() + "：";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("  ");
        try {
            if (drawable != null) {
                ImageSpan span = new ImageSpan(drawable);
                spannableStringBuilder.setSpan(span, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);// 用ImageSpan替换
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        spannableStringBuilder.append(text);
        // Colours the placeholder and the name prefix together. For a user "abc" with content
        // "nice", the prefix "  abc：" covers 0..6 in the accent colour and "nice" covers 6..10 in
        // white.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#ff0be79e")), 0, spannableStringBuilder.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        int start = spannableStringBuilder.length();
        spannableStringBuilder.append(comment.getContent());
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffffff")), start, spannableStringBuilder.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return spannableStringBuilder;
    }

    /**
     * Comment construction, including loading the avatar, runs off the UI thread. Only the final
     * addDanmaku is posted back to the UI thread, which is where the view is touched.
     */
    private void addDanmaKuShowTextAndImage(Comment comment, boolean isLive) {
        mvpView.runOnBackThread(() -> {
            BaseDanmaku danmaku = mDanmakuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL, mDanmakuContext);
            CircleRoundDrawable drawable = null;
            try {
                // If the avatar cannot be loaded, the exception is caught and the comment is still
                // shown with its text and without an image. The 19dp square bounds are needed for
                // the ImageSpan to have a size.
                drawable = CircleRoundDrawable.createFromUri(comment.getUserAvatar());
                int w = UnitUtil.dip2px(mvpView.getContext(), 19f);
                drawable.setBounds(0, 0, w, w);
                drawable.setType(2);
            } catch (Exception e) {
                e.printStackTrace();
            }
            danmaku.text = createSpannable(comment, drawable);
            danmaku.padding = 5;
            danmaku.priority = 1;
            danmaku.isLive = isLive;
            // Schedules the comment 1200 ms past the view's current play time, so it enters the
            // screen shortly after being added rather than at a time already passed.
            danmaku.setTime(mDanmakuView.getCurrentTime() + 1200);
            danmaku.textSize = UnitUtil.sp2px(mvpView.getContext(), 10f);
            danmaku.textColor = Color.GREEN;
            danmaku.textShadowColor = Color.TRANSPARENT;

            mvpView.runOnUiThread(() -> {
                danmaku.priority = 0;
                mDanmakuView.addDanmaku(danmaku);
            });
        });
    }


    /**
     * Fills the static texts and images from pBeat, then sets up playback for this page. A null
     * category is shown as just "#".
     */
    private void initDatas(int index) {
        mTxtAuthor.setText(pBeat.getAuthorName());
        mTxtTitle.setText(pBeat.getTitle());
        mImgHead.loadSrc(pBeat.getAuthorAvatar());
        mImgCover.loadSrc(pBeat.getBeatCover());
        mBtnSendBarrage.setActivated(!mBtnSendBarrage.isActivated());
        // The barrage icon follows the button's activated state: open when activated, closed
        // otherwise.
        mBtnBarrage.setImageResource(mBtnBarrage.isActivated() ? R.mipmap.ic_barrage_open : R.mipmap.ic_barrage_close);
        mBtnFollow.setImageResource(pBeat.getIsCollections() ? R.mipmap.ic_heart_red_big : R.mipmap.ic_heart_white_big);
        mTxtCategory.setText("#" + (pBeat.getCategory() == null ? "" : pBeat.getCategory()));
        // Asks for microphone permission with request code 1 when it is not already granted. This
        // casts the context to Activity, so the holder must live in one.
        if (ContextCompat.checkSelfPermission(mvpView.getContext(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) mvpView.getContext(),
                    new String[]{Manifest.permission.RECORD_AUDIO},
                    1);
        }
        // The play button starts hidden. It becomes visible again only through pause or when the
        // track completes.
        mBtnPlay.setVisibility(View.GONE);
        playBar2.setMusic(pBeat, index);
        playBar2.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mBtnPlay.setVisibility(View.VISIBLE);
            }
        });
        // Only the holder whose position matches the player's current index starts playing. For
        // example, index 3 auto-plays only when getCurrentPlayerIndex() returns 3, so off-screen
        // pages stay silent.
        if (MusicPlayerManager.getInstance().getCurrentPlayerIndex() == index) {
            play();
        }

    }

    /**
     * Allows up to 5 rows of right-to-left comments and prevents overlap for scrolling and
     * fixed-top types. It also disables merging of duplicates, so identical comments each appear.
     * Text uses a stroke style of width 3, a speed factor of 5, a 1.2 scale and a 40 margin.
     */
    private void initDanmaku() {
        HashMap<Integer, Integer> maxLinesPair = new HashMap<Integer, Integer>();
        maxLinesPair.put(BaseDanmaku.TYPE_SCROLL_RL, 5); // 滚动弹幕最大5行
        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<Integer, Boolean>();
        overlappingEnablePair.put(BaseDanmaku.TYPE_SCROLL_RL, true);
        overlappingEnablePair.put(BaseDanmaku.TYPE_FIX_TOP, true);

        mDanmakuContext = DanmakuContext.create();
        mDanmakuContext.setDanmakuStyle(IDisplayer.DANMAKU_STYLE_STROKEN, 3).setDuplicateMergingEnabled(false).setScrollSpeedFactor(5f)
                .setScaleTextSize(1.2f)
                .setCacheStuffer(new SpannedCacheStuffer(), mCacheStufferAdapter)  // 图文混排使用SpannedCacheStuffer
                .setMaximumLines(maxLinesPair)
                .preventOverlapping(overlappingEnablePair).setDanmakuMargin(40);
        if (mDanmakuView != null) {
            mParser = createParser(mvpView.getContext().getResources().openRawResource(R.raw.comments));
            // The callback is set before prepare, so it is in place when preparation finishes. Its
            // prepared hook is what starts the view drawing.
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
                    mDanmakuView.start();
                }
            });
            mDanmakuView.setOnDanmakuClickListener(new IDanmakuView.OnDanmakuClickListener() {

                // A tap on a comment is only logged. It returns true, consuming the tap, when at
                // least one comment was hit.
                @Override
                public boolean onDanmakuClick(IDanmakus danmakus) {
                    Log.d("DFM", "onDanmakuClick: danmakus size:" + danmakus.size());
                    BaseDanmaku latest = danmakus.last();
                    if (null != latest) {
                        Log.d("DFM", "onDanmakuClick: text of latest danmaku:" + latest.text);
                        return true;
                    }
                    return false;
                }

                @Override
                public boolean onDanmakuLongClick(IDanmakus danmakus) {
                    return false;
                }

                @Override
                public boolean onViewClick(IDanmakuView view) {
                    return false;
                }
            });
            mDanmakuView.prepare(mParser, mDanmakuContext);
            // The drawing cache suits the spanned text with images built by SpannedCacheStuffer.
            mDanmakuView.enableDanmakuDrawingCache(true);
        }
        // Loads the first 100 comments after prepare has been called, so
        // addDanmaKuShowTextAndImage can rely on mDanmakuContext being set.
        mvpView.runOnBackThread(() -> {
            try {
                // Fetches page 1 with up to 100 comments and feeds each one through
                // addDanmaKuShowTextAndImage. A failed request is printed and leaves the overlay
                // empty.
                Response<PageInfo<CommentVo>> response = reqPal.comments("beat", this.pBeat.getId(), 1l, 100l).execute();
                PageInfo<CommentVo> body = response.body();
                if (body != null && body.getData() != null) {
                    for (CommentVo commentVo : body.getData()) {
                        addDanmaKuShowTextAndImage(commentVo.getComment(), true);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }


    /**
     * Every button routes to onClick, which dispatches by view id. The back button may also have
     * been wired earlier in initUI's not-found branch.
     */
    private void initEvent() {
        mBtnBack.setOnClickListener(this);
        mBtnCd.setOnClickListener(this);
        mContainer.setOnClickListener(this);
        mBtnBarrage.setOnClickListener(this);
        mBtnSendBarrage.setOnClickListener(this);
        mBtnMore.setOnClickListener(this);
        mBtnFollow.setOnClickListener(this);
        mImgHead.setOnClickListener(this);
        mBtnPlay.setOnClickListener(this);
        mBtnGobuy.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_material_back:
                ((Activity) mvpView).finish();
                break;
            case R.id.btn_cd:
                Intent userHistoryIntent = new Intent(mvpView.getContext(), PlayHistoryListActivity.class);
                mvpView.getContext().startActivity(userHistoryIntent);
                break;
            // The branch is chosen from the state before the flip at the end of this case. Resume
            // is attempted only when the view exists and is prepared, and the icon is then set
            // from the new state.
            case R.id.btn_switch_barrage:
                if (!mBtnBarrage.isActivated()) {
                    mDanmakuView.setVisibility(View.INVISIBLE);
                    mDanmakuView.pause();
                } else if (mDanmakuView != null && mDanmakuView.isPrepared()) {
                    mDanmakuView.setVisibility(View.VISIBLE);
                    mDanmakuView.resume();
                }
                mBtnBarrage.setActivated(!mBtnBarrage.isActivated());
                mBtnBarrage.setImageResource(mBtnBarrage.isActivated() ? R.mipmap.ic_barrage_open : R.mipmap.ic_barrage_close);
                break;
            case R.id.btn_send_barrage:
                KeyBoardSheet fragment = ActionSheetUtil.getKeyboardActionSheet(new KeyBoardSheet.SendCallbackListener() {
                    @Override
                    public void onSend(KeyBoardSheet fragment, String text) {
                        // Posts the comment on a background thread. On success it builds a local
                        // Comment from the logged-in user's avatar and nickname and shows it right
                        // away instead of reloading the comment list.
                        mvpView.runOnBackThread(() -> presenter.comment(pBeat.getId(), "beat", 0l, text, (success, msg, data) -> {
                            if (success) {
                                Comment comment = new Comment();
                                comment.setContent(text);
                                User user = mvpView.getLoginUser();
                                comment.setUserAvatar(user.getAvatar());
                                comment.setUserName(user.getNickName());
                                addDanmaKuShowTextAndImage(comment, true);
                            }
                        }));
                        // The sheet closes as soon as the text is submitted, without waiting for
                        // the server's answer.
                        fragment.dismiss();
                    }
                });
                fragment.show(((FragmentActivity) mvpView.getContext()).getSupportFragmentManager(), "BeatActivity.sendBarrage");
                break;
            case R.id.btn_sing:
                try {
                    // On a successful like from the dialog, the heart is redrawn from pBeat. If
                    // this beat is the one playing, its flag is copied to the player's music and
                    // the notification is refreshed. Errors while building the dialog are printed
                    // and ignored.
                    AcsBeatMoreDialog.instance(((FragmentActivity) mvpView.getContext()).getSupportFragmentManager(), pBeat, mvpView).setLikeCallBack((success, message, obj) -> {
                        if (success) {
                            mvpView.runOnUiThread(() -> {
                                mBtnFollow.setImageResource(pBeat.getIsCollections() ? R.mipmap.ic_heart_red_big : R.mipmap.ic_heart_white_big);
                                //收藏播放的歌曲
                                if (MusicPlayerManager.getInstance().getCurrentPlayerID() == pBeat.getId()) {
                                    MusicPlayerManager.getInstance().getCurrentPlayerMusic().setIsCollections(pBeat.getIsCollections());
                                    MusicPlayerManager.getInstance().updateNotification();
                                }
                            });
                        }
                    }).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.img_avatar:
                Intent userIntent = new Intent(mvpView.getContext(), UserDetailActivity.class);
                // Opens the author's profile, keyed by the beat's user id under the "userId"
                // extra.
                userIntent.putExtra("userId", pBeat.getUserId());
                mvpView.getContext().startActivity(userIntent);
                break;
            case R.id.lay_container:
                // Tapping anywhere on the page pauses playback and brings back the play button.
                pause();
                break;
            case R.id.btn_play_switch:
                // Resumes the bar directly, and unlike play() this makes no loadComment call.
                playBar2.play();
                mBtnPlay.setVisibility(View.INVISIBLE);
                break;
            case R.id.btn_follow:
                // On success the local flag is flipped rather than taken from the server. The icon
                // and, when this beat is playing, the player's copy plus collectMusic are then
                // updated on the UI thread.
                mvpView.runOnUiThread(() -> presenter.like(pBeat, (success, msg, data) -> {
                    if (success) {
                        pBeat.setIsCollections(!pBeat.getIsCollections());
                        mvpView.runOnUiThread(() -> {
                            mBtnFollow.setImageResource(pBeat.getIsCollections() ? R.mipmap.ic_heart_red_big : R.mipmap.ic_heart_white_big);
                            //收藏播放的歌曲
                            if (MusicPlayerManager.getInstance().getCurrentPlayerID() == pBeat.getId()) {
                                MusicPlayerManager.getInstance().getCurrentPlayerMusic().setIsCollections(pBeat.getIsCollections());
                                MusicPlayerManager.getInstance().collectMusic(pBeat);
                            }
                        });
                    }
                }));
                break;
            case R.id.btn_gobuy:
                Intent beatDetailIntent = new Intent(mvpView.getContext(), BeatDetailActivity.class);
                // The whole beat is passed to the detail page under the "beat" extra.
                beatDetailIntent.putExtra("beat", pBeat);
                mvpView.getContext().startActivity(beatDetailIntent);
                break;
        }

    }

    /**
     * Called by the music player's observable. A status of type MusicStatus is handled. Any other
     * observable or argument is ignored.
     */
    @Override
    public void update(Observable o, Object arg) {
        if (o instanceof MusicSubjectObservable && arg != null && arg instanceof MusicStatus) {
            MusicStatus musicStatus = (MusicStatus) arg;
            // status 5: collection state changed
            if (musicStatus.getPlayerStatus() == 5) {
                BaseAudioInfo pMusic = (BaseAudioInfo) musicStatus.getResult();
                // Only the page showing the same beat id as the changed music takes the new
                // collection flag and redraws its heart.
                if (pBeat.getId().equals(pMusic.getId())) {
                    pBeat.setIsCollections(pMusic.getIsCollections());
                    mBtnFollow.setImageResource(pBeat.getIsCollections() ? R.mipmap.ic_heart_red_big : R.mipmap.ic_heart_white_big);
                }
            } else {
                // For every other status, the holder's tagged item is compared with the player's
                // current music. Only the matching page shows the play button when playback has
                // stopped and hides it while playing.
                BaseAudioInfo currentMusic = MusicPlayerManager.getInstance().getCurrentPlayerMusic();
                mHolderMusic = (BaseAudioInfo) itemView.getTag();
                if (currentMusic != null && mHolderMusic != null) {
                    // Posted to the main looper so the view change happens on the UI thread
                    // whatever thread delivered the update. The ids are compared inside the posted
                    // task.
                    getHandler().post(() -> {
                        if (mHolderMusic.getId().equals(currentMusic.getId())) {
                            if (MusicPlayerManager.getInstance().isPlaying()) {
                                mBtnPlay.setVisibility(View.GONE);
                            } else {
                                mBtnPlay.setVisibility(View.VISIBLE);
                            }
                        }
                    });

                }
            }

        }

    }

    /**
     * Creates the main-looper Handler lazily on first use and reuses it for all later updates on
     * this holder.
     */
    private Handler getHandler() {
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        return mHandler;
    }
}
