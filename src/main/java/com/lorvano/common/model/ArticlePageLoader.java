/*
 * Loads one page of articles for a category and user, asking the base class for the next page
 * number and page size and passing both to ArticleApi.
 */
package com.lorvano.common.model;

import com.lorvano.common.base.BasePageLoader;
import com.lorvano.common.base.IBaseLceMvpView;
import com.lorvano.common.model.api.ArticleApi;
import com.lorvano.common.model.model.Article;
import com.lorvano.common.model.vo.PageInfo;

/*
 * Load article page
 */
public class ArticlePageLoader extends BasePageLoader<Article> {
    private final Long userId;
    /**
     * Field initializers run after the superclass constructor, so this reads iBaseMvpView as the
     * base constructor left it.
     */
    private final ArticleApi articleApi = new ArticleApi(iBaseMvpView);

    public ArticlePageLoader(IBaseLceMvpView bc, Long categoryId, Long userId) {
        super(bc, categoryId);
        this.userId = userId;
    }

    @Override
    public PageInfo<Article> loadData(boolean isFresh) {
        long p = nextPage();

        PageInfo<Article> pageInfo = articleApi.getArticles(categoryId, userId, p, perPage());

        if(pageInfo!=null){
            pageInfo.getData();
        }

        return pageInfo;
    }

}
