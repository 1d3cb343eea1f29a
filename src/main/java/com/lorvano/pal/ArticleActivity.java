/*
 * Shows an article screen. The article's HTML content, author, follow state and collection count
 * sit above a paged list of its comments, with a bottom panel for commenting, liking and sharing.
 * onCreate takes the article, or only its id, from the intent. validateArticle then loads the
 * current article through the presenter on a background thread and, when it exists, runs initView
 * on the UI thread to bind views and listeners. The article and articleId fields are shared across
 * these threads, and the loaded copy replaces the one from the intent. Comments come from a
 * CommentPageLoader keyed by articleId with the "posts" type.
 */
package com.lorvano.pal;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.lorvano.R;
import com.lorvano.common.base.BaseAdapter;
import com.lorvano.common.base.BaseLceActivity;
import com.lorvano.common.base.BasePageLoader;
import com.lorvano.common.base.IBaseLceMvpView;
import com.lorvano.common.model.CommentPageLoader;
import com.lorvano.common.model.model.Article;
import com.lorvano.common.model.model.Comment;
import com.lorvano.common.presenter.ArticlePresenter;
import com.lorvano.common.utils.DateUtil;
import com.lorvano.common.utils.NavigationBarUtil;
import com.lorvano.common.utils.RichHtmlUtil;
import com.lorvano.common.widget.actionsheet.AcsMoreDialog;
import com.lorvano.common.widget.actionsheet.AcsShareDialog;
import com.lorvano.common.widget.article.WebView;
import com.lorvano.common.widget.button.BottomCommentPanel;
import com.lorvano.common.widget.button.RoundImageView;
import com.lorvano.common.widget.item.CommentItem;

import java.util.List;

public class ArticleActivity extends BaseLceActivity<Comment,
        IBaseLceMvpView<Comment>, BaseAdapter, ArticlePresenter> implements IBaseLceMvpView<Comment> {

    @BindView(R.id.container)
    ConstraintLayout container;
    @BindView(R.id.lay_comment)
    ConstraintLayout layComment;
    @BindView(R.id.wb_content)
    WebView mWbContent;
    @BindView(R.id.btn_back)
    ImageButton btnBack;
    @BindView(R.id.btn_more)
    ImageButton btnMore;
    @BindView(R.id.img_head)
    RoundImageView imgHead;
    @BindView(R.id.txt_name)
    TextView txtName;
    @BindView(R.id.txt_fellow)
    TextView txtFollow;
    @BindView(R.id.txt_time)
    TextView txtTime;
    @BindView(R.id.txt_fellow_num)
    TextView txtLikeNum;
    @BindView(R.id.txt_username)
    TextView txtTitle;
    @BindView(R.id.panel_comment)
    BottomCommentPanel panelComment;
    @BindView(R.id.sv_container)
    ScrollView mSvContainer;
    ArticleActivity mThis = this;
    private volatile Long articleId;
    private volatile Article article;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        article = (Article) getIntent().getExtras().getSerializable("article");
        // The id extra defaults to 0 when absent.
        articleId = getIntent().getLongExtra("articleId", 0L);
        // A serialized article's own id overrides the id extra.
        if (article != null) {
            articleId = article.getId();
        }
        // Both fields are filled before super.onCreate runs. createPresenter's page loader reads
        // articleId.
        super.onCreate(savedInstanceState);
        validateArticle();
    }

    @Override
    public BaseAdapter getAdapter() {
        // Each row is a CommentItem. Tapping a row points the bottom panel's reply at that
        // comment.
        return new BaseAdapter(getContext()) {
            @Override
            public BaseViewHolder build(LayoutInflater inflater, ViewGroup parent) {
                return new CommentItem(inflater, parent, mThis, presenter)
                        .setItemClick((view, o) -> panelComment.replyFocus((Comment) o));
            }
        };
    }

    /**
     * Needs a non-null article. Its only caller is validateArticle, after a successful load, on
     * the UI thread.
     */
    private void initView() {
        mWbContent.loadData(RichHtmlUtil.getHtmlData(article.getContent()), "text/html", "UTF-8");
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AcsMoreDialog.instance(getSupportFragmentManager(), article)
                        .setLikeCallBack((success, msg, data) -> runOnUiThread(() -> {
                            panelComment.setIsLike(article.getIsCollections());
                            article.setCollectionsNum(article.getCollectionsNum()
                                    + (article.getIsCollections() ? 1 : -1));
                            panelComment.setLikeNum(article.getCollectionsNum());
                        })).show();
            }
        });
        imgHead.loadSrc(article.getAuthorAvatar());
        txtName.setText(article.getAuthorName());
        // The label reads "取消关注" (unfollow) while following and "关注" (follow) otherwise.
        if (article.getIsFellow())
            txtFollow.setText("取消关注");
        else
            txtFollow.setText("关注");
        txtFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request asks for the opposite of the current follow state. Only on success
                // is the local flag flipped and the label redrawn, on the UI thread.
                presenter.follow(article, !article.getIsFellow(), (success, msg, data) -> {
                    if (success) {
                        article.setIsFellow(!article.getIsFellow());
                        runOnUiThread(() -> {
                            if (article.getIsFellow())
                                txtFollow.setText("取消关注");
                            else
                                txtFollow.setText("关注");
                        });
                    }
                });
            }
        });

        txtTime.setText(DateUtil.getDateString(article.getCreateTime()));
        txtLikeNum.setText(article.getCollectionsNum() + "人");
        txtTitle.setText(article.getArticleTitle());
        panelComment.setLikeNum(article.getCollectionsNum());
        panelComment.setIsLike(article.getIsCollections());
        panelComment.setOnInputFinishListener((view, parentId, content) ->
                presenter.comment(article.getId(), "posts", parentId, content, (success, msg, data) -> mThis.loadData(true)));
        panelComment.setOnInputFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                try {
                    if (hasFocus) {
                        // Posting defers the scroll until layout is done, so the WebView's height
                        // is known. The scroll lands just below the article content.
                        mSvContainer.post(() -> mSvContainer.scrollTo(0, mWbContent.getHeight()));
                    } else {
                        panelComment.blur();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        panelComment.setOnLikeClickListener(view -> {
            // On success the local flag is toggled and the count moves with it: 10 becomes 11 when
            // liked and 9 when unliked. Panel and header count are then refreshed on the UI
            // thread.
            presenter.like(article, (success, msg, data) -> {
                if (success) {
                    article.setIsCollections(!article.getIsCollections());
                    if (article.getIsCollections())
                        article.setCollectionsNum(article.getCollectionsNum() + 1);
                    else
                        article.setCollectionsNum(article.getCollectionsNum() - 1);
                    runOnUiThread(() -> {
                        panelComment.setIsLike(article.getIsCollections());
                        panelComment.setLikeNum(article.getCollectionsNum());
                        txtLikeNum.setText(article.getCollectionsNum() + "人");
                    });
                }
            });
        });
        panelComment.setOnShareClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AcsShareDialog.instance(getSupportFragmentManager(), article).show();
            }
        });

        // Lifts the comment panel above the soft keyboard. With a decor height of 2000 and a
        // visible bottom of 1200, 800 pixels are covered.
        container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //获取root在窗体的可视区域
                Rect rect = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                int height = getWindow().getDecorView().getHeight();
                //获取root在窗体的不可视区域高度(被其他View遮挡的区域高度)
                int rootInvisibleHeight = height - rect.bottom;

                //若不可视区域高度大于0，则键盘显示

                if (NavigationBarUtil.hasNavigationBar(mThis)) {
                    // With a navigation bar, the part of the height outside usableHeightView is
                    // taken off, so the bar alone does not count as keyboard. With a usable height
                    // of 1880, 800 becomes 680.
                    rootInvisibleHeight -= height - usableHeightView;
                }
                // Set only when it changes: setting the layout params lays the page out again,
                // which calls this listener again.
                if (((ConstraintLayout.LayoutParams) panelComment.getLayoutParams()).bottomMargin == Math.max(rootInvisibleHeight, 0)) {
                    return;
                }
                // A positive covered height becomes the panel's bottom margin. Otherwise the
                // margin is reset to 0.
                if (rootInvisibleHeight > 0) {
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams)
                            panelComment.getLayoutParams();
                    layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin,
                            rootInvisibleHeight);
                    panelComment.setLayoutParams(layoutParams);
                } else {
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams)
                            panelComment.getLayoutParams();
                    layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin,
                            0);
                    panelComment.setLayoutParams(layoutParams);
                }
            }
        });
    }

    private void validateArticle() {
        // getArticle runs on a background thread. The id is re-read from the article when one is
        // present.
        runOnBackThread(() -> {
            if (article != null) {
                articleId = article.getId();
            }
            Article loadedArticle = presenter.getArticle(articleId);
            // A null result shows "文章不存在！" (article does not exist) and closes the screen.
            // initView is never called in that case.
            if (loadedArticle != null) {
                article = loadedArticle;
                runOnUiThread(() -> initView());
            } else {
                toast("文章不存在！");
                finish();
            }
        });
    }

    @Override
    public void setData(List<Comment> comments) {
        // After the base class takes the comments, the list is measured unbounded in a post that
        // runs after the new rows are laid out. contentView is then given the height the layout
        // manager reports.
        super.setData(comments);
        recyclerView.post(() -> {
            recyclerView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            ViewGroup.LayoutParams params = contentView.getLayoutParams();
            params.height = recyclerView.getLayoutManager().getHeight();
            contentView.setLayoutParams(params);
        });
    }

    @Override
    public ArticlePresenter createPresenter() {
        return new ArticlePresenter() {
            @Override
            public BasePageLoader<Comment> createPageLoader(IBaseLceMvpView view, Long id) {
                return new CommentPageLoader(view, articleId, "posts");
            }
        };
    }

    @Override
    public int getLayout() {
        return R.layout.activity_article;
    }
}
