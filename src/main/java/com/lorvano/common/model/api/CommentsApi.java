/*
 * Fetches one page of comments for a product of the given type and turns each CommentVo into a
 * Comment, keeping the server's paging meta. The request runs inside the inherited doInBackground.
 * Null covers an empty page, a missing body and any exception.
 */
package com.lorvano.common.model.api;

import com.lorvano.common.base.BaseApi;
import com.lorvano.common.base.IBaseMvpView;
import com.lorvano.common.model.model.Comment;
import com.lorvano.common.model.vo.CommentVo;
import com.lorvano.common.model.vo.PageInfo;
import com.lorvano.common.utils.http.RetrofitWrapper;
import com.lorvano.common.utils.http.api.ReqPal;

import retrofit2.Response;

public class CommentsApi extends BaseApi {
    /**
     * Built once at class load and shared by all CommentsApi instances.
     */
    static ReqPal reqPal = RetrofitWrapper.getInstance().create(ReqPal.class);
    public CommentsApi(IBaseMvpView iBaseMvpView) {
        super(iBaseMvpView);
    }

    public PageInfo<Comment> getComments(final String type, final Long productId,
                                         final Long page, final Long  perPage) {
        return doInBackground(() -> {
            try {
                Response<PageInfo<CommentVo>> response =
                        reqPal.comments(type, productId, page,
                                perPage).execute();
                // Returning null instead of an empty page lets callers stop paging once the server
                // sends no comments.
                if (response == null || response.body() == null || response.body().getData() == null
                        || response.body().getData().size() <= 0) {
                    return null;
                }

                PageInfo<Comment> commentPageInfo = new PageInfo<>();
                commentPageInfo.setMeta(response.body().getMeta());

                for (CommentVo vo : response.body().getData()) {
                    commentPageInfo.getData().add(vo.getComment());
                }

                return commentPageInfo;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        });
    }
}
