/*
 * Shows the comments of one item as a paged list. createPresenter reads the id and type from the
 * arguments, and the page loader built from them fetches the comments. Each row is a CommentItem
 * whose item clicks go to the listener passed to the constructor. The hosting screen must set
 * arguments holding "id" and "type" before the presenter is created.
 */
package com.lorvano.pal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.lorvano.R;
import com.lorvano.common.base.AdapterLceFragment;
import com.lorvano.common.base.BaseAdapter;
import com.lorvano.common.base.BaseMvpLcePresenter;
import com.lorvano.common.base.BasePageLoader;
import com.lorvano.common.base.IBaseLceMvpPresenter;
import com.lorvano.common.base.IBaseLceMvpView;
import com.lorvano.common.model.CommentPageLoader;
import com.lorvano.common.model.model.Comment;
import com.lorvano.common.widget.item.CommentItem;

public class PalVideoCommentFragment extends AdapterLceFragment<Comment> {

    /**
     * Lets the anonymous adapter below hand the fragment itself to each row, where this would mean
     * the adapter.
     */
    PalVideoCommentFragment mThis = this;

    private final CommentItem.CommentClickListener commentClickListener;

    private Long id;

    private String type;

    /**
     * Without a listener, every row gets a null item-click listener.
     */
    public PalVideoCommentFragment() {
        this(null);
    }

    public PalVideoCommentFragment(CommentItem.CommentClickListener commentClickListener) {
        this.commentClickListener = commentClickListener;
    }

    @Override
    public BaseAdapter getAdapter() {
        return new BaseAdapter(getActivity()) {
            @Override
            public BaseViewHolder build(LayoutInflater inflater, ViewGroup parent) {
                return new CommentItem(inflater, parent, mThis, presenter).setItemClick(commentClickListener);
            }
        };
    }

    @Override
    public IBaseLceMvpPresenter<Comment, IBaseLceMvpView<Comment>> createPresenter() {
        // Fills id and type first, since the page loader below reads those fields when it is
        // built.
        validateParam();
        return new BaseMvpLcePresenter<Comment, IBaseLceMvpView<Comment>>() {
            @Override
            public BasePageLoader<Comment> createPageLoader(IBaseLceMvpView view, Long user) {
                return new CommentPageLoader(view, id, type);
            }
        };
    }

    private void validateParam() {
        Bundle bundle = getArguments();
        id = bundle.getLong("id");
        type = bundle.getString("type");
    }

    @Override
    public int getCategoryType() {
        return 4;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_video_comment;
    }
}
