/*
 * Fetches articles through the shared ReqPal client and turns each ArticleVo into an Article. Each
 * public method passes its request block to the inherited doInBackground and returns that block's
 * result. Null covers an empty page, a missing body and any thrown exception alike.
 */
package com.lorvano.common.model.api;

import com.lorvano.common.base.BaseApi;
import com.lorvano.common.base.IBaseMvpView;
import com.lorvano.common.model.model.Article;
import com.lorvano.common.model.vo.ArticleVo;
import com.lorvano.common.model.vo.PageInfo;
import com.lorvano.common.model.vo.Result;
import com.lorvano.common.utils.http.RetrofitWrapper;
import com.lorvano.common.utils.http.api.ReqPal;

import retrofit2.Response;

public class ArticleApi extends BaseApi {
    /**
     * One ReqPal proxy is built when the class loads and is shared by every ArticleApi instance.
     */
    static ReqPal reqPal = RetrofitWrapper.getInstance().create(ReqPal.class);
    public ArticleApi(IBaseMvpView iBaseMvpView) {
        super(iBaseMvpView);
    }

    public PageInfo<Article> getArticles(final Long categoryId, final Long userId,
                                         final Long page, final Long perPage) {
        return doInBackground(() -> {
            try {
                // execute runs the Retrofit call synchronously, and the third argument of articles
                // is always null here.
                Response<PageInfo<ArticleVo>> response =
                        reqPal.articles(categoryId, userId, null, page, perPage).execute();
                // An empty data list gives null rather than an empty page, so callers must read
                // null as no more results.
                if (response == null || response.body() == null || response.body().getData() == null ||
                        response.body().getData().size() <= 0) {
                    return null;
                }
                PageInfo<Article> pageInfo = new PageInfo<>();
                pageInfo.setMeta(response.body().getMeta());

                for (ArticleVo vo : response.body().getData()) {
                    pageInfo.getData().add(vo.getArticle());
                }

                return pageInfo;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        });
    }

    public Article getArticle(final Long id) {
        return doInBackground(() -> {
            try {
                Result<ArticleVo> result =
                        reqPal.article(id).execute().body();
                // A missing body or data makes this line throw, and the catch then returns null.
                return result.getData().getArticle();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        });
    }
}
