/*
 * Fills one recycled row from an Article and wires its actions. The more button hands the article
 * and the stored like callback to the view. The like text asks the presenter to toggle the like,
 * and share opens the share sheet through whichever fragment manager the view owns. showLike draws
 * the count and heart from the article, which is changed only after a successful like response and
 * before the optional outside callback runs.
 */
package com.lorvano.common.widget.item;

import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lorvano.R;
import com.lorvano.common.base.BaseAdapter;
import com.lorvano.common.base.IBaseLceMvpPresenter;
import com.lorvano.common.base.IBaseLceMvpView;
import com.lorvano.common.base.IBaseMvpPresenter;
import com.lorvano.common.model.model.Article;
import com.lorvano.common.utils.DateUtil;
import com.lorvano.common.widget.actionsheet.AcsShareDialog;
import com.lorvano.common.widget.button.RoundImageView;

/**
 * List row for one Article in the article_item layout: author, time, title, like count and share,
 * plus the "more" sheet; a row tap opens the article page.
 */
public class ArticleItem extends BaseAdapter.BaseViewHolder<Article> {

    /**
     * Handles liking, opening the detail page and recording clicks for this row.
     */
    private final IBaseLceMvpPresenter<Article, IBaseLceMvpView<Article>> presenter;
    /**
     * Checked against Fragment and AppCompatActivity to find a fragment manager for sharing.
     */
    private final IBaseLceMvpView mvpView;
    /**
     * Optional and set through setLikeCallback. The listeners read the field when tapped, so a
     * callback set after bind still applies.
     */
    private IBaseMvpPresenter.CallBack likeCallback;

    public ArticleItem(LayoutInflater inflater, ViewGroup parent, IBaseLceMvpView mvpView, IBaseLceMvpPresenter<Article, IBaseLceMvpView<Article>> presenter) {
        super(inflater, parent, R.layout.article_item);
        this.presenter = presenter;
        this.mvpView = mvpView;
    }

    /**
     * Wraps a view that is already inflated instead of inflating article_item.
     */
    public ArticleItem(View view, IBaseLceMvpView mvpView, IBaseLceMvpPresenter presenter) {
        super(view);
        this.presenter = presenter;
        this.mvpView = mvpView;
    }

    @Override
    public void bind(int position, Article article) {
        itemView.setTag(article.getId());
        RoundImageView imgAvatar = itemView.findViewById(R.id.img_avatar);
        TextView txtUsername = itemView.findViewById(R.id.txt_username);
        TextView txtCreateTime = itemView.findViewById(R.id.txt_create_time);
        ImageButton btnMore = itemView.findViewById(R.id.btn_more);
        TextView txtTitle = itemView.findViewById(R.id.txt_title);
        TextView txtLike = itemView.findViewById(R.id.txt_like);
        TextView txtShare = itemView.findViewById(R.id.txt_share);

        imgAvatar.loadSrc(article.getAuthorAvatar());
        txtUsername.setText(article.getAuthorName());
        // A missing create time shows an empty string and DateUtil is not called.
        txtCreateTime.setText(article.getCreateTime() == null ? "" : DateUtil.getDateString(article.getCreateTime()));
        txtTitle.setText(article.getArticleTitle());
        showLike(txtLike, article);

        // likeCallback is read when the button is tapped, not when the row is bound.
        btnMore.setOnClickListener(view -> mvpView.showMoreActionSheet(article, likeCallback));
        //喜欢
        txtLike.setOnClickListener(view -> presenter.like(article, (isSuccess, response, methodName) -> {
            if (isSuccess) {
                // The model changes only after the server confirms; the callback runs off the UI
                // thread, so the view is redrawn through post.
                boolean liked = !Boolean.TRUE.equals(article.getIsCollections());
                article.setIsCollections(liked);
                // For example, with 5 likes and not liked, liked becomes true and the count
                // becomes 6; a null count is taken as 0, so it becomes 1.
                article.setCollectionsNum(count(article) + (liked ? 1 : -1));
                txtLike.post(() -> showLike(txtLike, article));
            }
            // The outside callback also runs on failure, after any model update.
            if (likeCallback != null) {
                likeCallback.callback(isSuccess, response, methodName);
            }
        }));
        //转发
        txtShare.setOnClickListener(view -> {
            // When the view is neither a Fragment nor an AppCompatActivity, the tap does nothing.
            if (mvpView instanceof Fragment) {
                AcsShareDialog.instance(((Fragment) mvpView).getFragmentManager(), article).show();
            } else if (mvpView instanceof AppCompatActivity) {
                AcsShareDialog.instance(((AppCompatActivity) mvpView).getSupportFragmentManager(), article).show();
            }
        });
        //跳转详情页
        itemView.setOnClickListener(view -> {
            // Opens the detail page with the type "post", then has the presenter record the click.
            presenter.toDetailActivity(article.getId(), "post", null);
            presenter.click(article);
        });
    }

    /**
     * A null count reads as 0. Both showLike and the like handler use this.
     */
    static long count(Article article) {
        return article.getCollectionsNum() == null ? 0 : article.getCollectionsNum();
    }

    /**
     * Shows the like count with a red heart when liked, the heart sized to the text line.
     */
    private static void showLike(TextView txtLike, Article article) {
        txtLike.setText(count(article) + "");
        Drawable heart = txtLike.getResources().getDrawable(Boolean.TRUE.equals(article.getIsCollections()) ? R.mipmap.ic_heart_red : R.mipmap.ic_heart);
        // setCompoundDrawables needs bounds set by hand, and using the line height keeps the heart
        // square and level with the text.
        heart.setBounds(0, 0, txtLike.getLineHeight(), txtLike.getLineHeight());
        txtLike.setCompoundDrawables(heart, null, null, null);
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public ArticleItem setLikeCallback(IBaseMvpPresenter.CallBack likeCallback) {
        this.likeCallback = likeCallback;
        return this;
    }
}
