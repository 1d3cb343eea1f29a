/*
 * Binds one comment row: avatar, name, formatted creation time, content, like count and like
 * state, plus an "@name content" line when the comment answers another. A row tap goes to the
 * optional CommentClickListener set through setItemClick. The like button asks the presenter to
 * toggle the like, and on success it flips the model's flag and count and redraws both views on
 * the UI thread.
 */
package com.lorvano.common.widget.item;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.lorvano.R;
import com.lorvano.common.base.BaseAdapter;
import com.lorvano.common.base.IBaseLceMvpPresenter;
import com.lorvano.common.base.IBaseLceMvpView;
import com.lorvano.common.model.model.Comment;
import com.lorvano.common.utils.DateUtil;
import com.lorvano.common.widget.button.RoundImageView;

public class CommentItem extends BaseAdapter.BaseViewHolder<Comment> {

    private final IBaseLceMvpView mvpView;
    private final IBaseLceMvpPresenter<Comment, IBaseLceMvpView<Comment>> presenter;

    public CommentItem(LayoutInflater inflater, ViewGroup parent, IBaseLceMvpView mvpView, IBaseLceMvpPresenter<Comment, IBaseLceMvpView<Comment>> presenter) {
        super(inflater, parent, R.layout.comment_item);
        this.presenter = presenter;
        this.mvpView = mvpView;
    }


    private CommentClickListener commentClickListener;

    @Override
    public void bind(int position, Comment comment) {
        // The tag holds the comment's id, not the Comment object.
        itemView.setTag(comment.getId());
        RoundImageView imgHead = itemView.findViewById(R.id.img_head);
        TextView txtName = itemView.findViewById(R.id.txt_name);
        TextView txtTime = itemView.findViewById(R.id.txt_time);
        TextView txtContent = itemView.findViewById(R.id.txt_content);
        TextView txtPraiseNum = itemView.findViewById(R.id.txt_praise_num);
        TextView txtReply = itemView.findViewById(R.id.txt_reply);
        Button btnPraise = itemView.findViewById(R.id.btn_praise);
        txtTime.setText(DateUtil.getDateString(comment.getCreateTime()));
        imgHead.loadSrc(comment.getUserAvatar());
        txtName.setText(comment.getUserName());
        btnPraise.setActivated(comment.getIsLike());
        txtContent.setText(comment.getContent());
        txtPraiseNum.setText("" + comment.getLikeCount());
        if (comment.getReplyComment() != null) {
            txtReply.setVisibility(View.VISIBLE);
            Comment reply = comment.getReplyComment();
            // A reply with a null user name still shows the "@" prefix, e.g. "@ thanks".
            txtReply.setText("@" + (reply.getUserName() != null ? reply.getUserName() : "") + " " + reply.getContent());
        } else {
            txtReply.setVisibility(View.GONE);
        }
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so setItemClick after bind still applies;
                // with none set, row taps do nothing.
                if (commentClickListener != null)
                    commentClickListener.callback(v, comment);
            }
        });
        btnPraise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the like state from before the toggle; the model changes only after
                // success, so a failed request leaves the button and count untouched.
                presenter.commentLike(comment.getId(), comment.getCommentType(), comment.getIsLike(), (success, errMsg, data) -> {
                    if (success) {
                        // A comment with isLike false and 3 likes becomes true with 4; pressed
                        // again it goes back to false with 3.
                        comment.setIsLike(!comment.getIsLike());
                        if (comment.getIsLike()) {
                            comment.setLikeCount(comment.getLikeCount() + 1);
                        } else {
                            comment.setLikeCount(comment.getLikeCount() - 1);
                        }
                        // post queues the redraw on the button's UI thread, whatever thread the
                        // callback arrives on.
                        btnPraise.post(() -> {
                            // Reads the model, so a rebind between the answer and this post is not
                            // flipped back.
                            btnPraise.setActivated(comment.getIsLike());
                            txtPraiseNum.setText("" + comment.getLikeCount());
                        });
                    }
                });
            }
        });
    }

    /**
     * Returns this so it can be chained onto the constructor.
     */
    public CommentItem setItemClick(CommentClickListener commentClickListener) {
        this.commentClickListener = commentClickListener;
        return this;
    }

    /**
     * Receives the tapped row view and its comment.
     */
    public interface CommentClickListener {
        void callback(View v, Comment comment);
    }
}
