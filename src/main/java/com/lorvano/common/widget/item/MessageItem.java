/*
 * Shows one Msg as a row of the article_item layout: author avatar and name, formatted creation
 * time, title and a like count. A tap on the more button asks the view to show its action sheet
 * for that Msg. A tap anywhere else on the row opens ArticleActivity with the Msg attached and
 * then reports the click to the presenter.
 */
package com.lorvano.common.widget.item;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lorvano.R;
import com.lorvano.common.base.BaseAdapter;
import com.lorvano.common.base.IBaseLceMvpPresenter;
import com.lorvano.common.base.IBaseLceMvpView;
import com.lorvano.common.model.model.Msg;
import com.lorvano.common.utils.DateUtil;
import com.lorvano.common.widget.button.RoundImageView;
import com.lorvano.pal.ArticleActivity;

public class MessageItem extends BaseAdapter.BaseViewHolder<Msg> {
    private final IBaseLceMvpView mvpView;
    private final IBaseLceMvpPresenter<Msg , IBaseLceMvpView<Msg>> presenter;

    public MessageItem(LayoutInflater inflater, ViewGroup parent, IBaseLceMvpView mvpView, IBaseLceMvpPresenter<Msg , IBaseLceMvpView<Msg>> presenter) {
        super(inflater, parent, R.layout.article_item);
        this.presenter = presenter;
        this.mvpView = mvpView;
    }

    @Override
    public void bind(int position, Msg article) {
        // The row's tag carries the message id, so code that holds only the view can tell which
        // Msg it shows.
        itemView.setTag(article.getId());
        RoundImageView imgAvatar = itemView.findViewById(R.id.img_avatar);
        TextView txtUsername = itemView.findViewById(R.id.txt_username);
        TextView txtCreateTime = itemView.findViewById(R.id.txt_create_time);
        ImageButton button = itemView.findViewById(R.id.btn_more);
        TextView txtTitle = itemView.findViewById(R.id.txt_title);
        TextView txtLike = itemView.findViewById(R.id.txt_like);
        TextView txtShare  = itemView.findViewById(R.id.txt_share);
        imgAvatar.loadSrc(article.getUserAvatar());
        txtUsername.setText(article.getUserName());
        // A missing creation time leaves the field empty instead of passing null to DateUtil.
        txtCreateTime.setText(article.getCreateTime() == null ? "" : DateUtil.getDateString(article.getCreateTime()));
        txtTitle.setText(article.getArticleTitle());
        txtLike.setText(ArticleItem.count(article) + "");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mvpView.showMoreActionSheet(article, null);
            }
        });
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(view.getContext(), ArticleActivity.class);
                // The Msg travels under the extra key "article", so its type must be Serializable
                // or Parcelable for this putExtra call to compile.
                intent.putExtra("article", article);
                view.getContext().startActivity(intent);
                // The presenter hears of the click only after the activity has been started.
                presenter.click(article);
            }
        });
    }
}
