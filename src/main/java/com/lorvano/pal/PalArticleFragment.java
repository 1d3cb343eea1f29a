/*
 * Lists articles in the shared load/content/error fragment. The presenter creates an
 * ArticlePageLoader for the category with no user filter, and an anonymous adapter builds one
 * ArticleItem per row tied to this fragment and its presenter. It requests all categories with
 * category type 3.
 */
package com.lorvano.pal;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.lorvano.common.base.AdapterLceFragment;
import com.lorvano.common.base.BaseAdapter;
import com.lorvano.common.base.BaseMvpLcePresenter;
import com.lorvano.common.base.BasePageLoader;
import com.lorvano.common.base.IBaseLceMvpPresenter;
import com.lorvano.common.base.IBaseLceMvpView;
import com.lorvano.common.model.ArticlePageLoader;
import com.lorvano.common.model.model.Article;
import com.lorvano.common.widget.item.ArticleItem;

public class PalArticleFragment extends AdapterLceFragment<Article> {
    PalArticleFragment mThis = this;

    @Override
    public BaseAdapter getAdapter() {
        return new BaseAdapter(getActivity()) {
            @Override
            public BaseViewHolder build(LayoutInflater inflater, ViewGroup parent) {
                // presenter is read from the fragment's field each time a row is built, not
                // captured when getAdapter runs.
                return new ArticleItem(inflater, parent, mThis, presenter);
            }
        };
    }

    @Override
    public IBaseLceMvpPresenter<Article, IBaseLceMvpView<Article>> createPresenter() {
        return new BaseMvpLcePresenter<Article, IBaseLceMvpView<Article>>() {
            @Override
            public BasePageLoader<Article> createPageLoader(IBaseLceMvpView view, Long categoryId) {
                return new ArticlePageLoader(view, categoryId, null);
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected boolean isCategoryAll() {
        return true;
    }

    @Override
    public int getCategoryType() {
        // Category type 3 here and 1 in LorvaNoFragment select which content the loader requests.
        return 3;
    }
}
