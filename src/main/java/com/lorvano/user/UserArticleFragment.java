/*
 * Lists one user's articles in a load-content-error fragment. onCreate reads the user id from the
 * arguments, the presenter's page loader fetches articles for that id, and each row is an
 * ArticleItem wired to this fragment and the presenter.
 */
package com.lorvano.user;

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
import com.lorvano.common.model.ArticlePageLoader;
import com.lorvano.common.model.model.Article;
import com.lorvano.common.widget.item.ArticleItem;

public class UserArticleFragment extends AdapterLceFragment<Article> {
    private long userId;
    /**
     * Lets the anonymous adapter hand this fragment to each item view.
     */
    UserArticleFragment mThis = this;

    @Override
    public BaseAdapter getAdapter() {
        return new BaseAdapter(getActivity()) {
            @Override
            public BaseViewHolder build(LayoutInflater inflater, ViewGroup parent) {
                // Item actions go through the list presenter.
                return new ArticleItem(inflater, parent, mThis, presenter);
            }
        };
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be created with an arguments bundle; Bundle.getLong returns 0 if
        // userId is absent.
        userId = getArguments().getLong("userId");
    }

    @Override
    public int getCategoryType() {
        return 3;
    }

    @Override
    public int getLayout() {
        return R.layout.default_content;
    }

    @Override
    public IBaseLceMvpPresenter<Article, IBaseLceMvpView<Article>> createPresenter() {
        return new BaseMvpLcePresenter() {
            @Override
            public BasePageLoader createPageLoader(IBaseLceMvpView mvpView, final Long categoryId) {
                // The categoryId parameter is not used: the loader gets null in its place and
                // selects articles by userId, which must already be set in onCreate when the
                // loader is created.
                return new ArticlePageLoader(mvpView, null, userId);
            }
        };
    }
}
