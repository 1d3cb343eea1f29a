/*
 * Declares a load-content-error presenter for Comment items tied to an article id. validateApi
 * creates an ArticleApi from the view handed in by ifViewAttached.
 */
package com.lorvano.common.presenter;

import com.lorvano.common.base.BaseMvpLcePresenter;
import com.lorvano.common.base.BasePageLoader;
import com.lorvano.common.base.IBaseLceMvpPresenter;
import com.lorvano.common.base.IBaseLceMvpView;
import com.lorvano.common.model.api.ArticleApi;
import com.lorvano.common.model.model.Comment;

public class ArticlePresenter extends BaseMvpLcePresenter<Comment, IBaseLceMvpView<Comment>> implements IBaseLceMvpPresenter<Comment, IBaseLceMvpView<Comment>> {

    private ArticleApi articleApi;

    /**
     * Each run replaces any earlier articleApi with one built from the current view.
     */
    private void validateApi() {
        ifViewAttached(view -> {
            articleApi = new ArticleApi(view);
        });
    }

    @Override
    public BasePageLoader<Comment> createPageLoader(IBaseLceMvpView view, Long articleId) {
        return null;
    }

}
