/*
 * Loads beats, searched beats, a banner page and single beats through the shared ReqPal client,
 * with each blocking call wrapped in the inherited doInBackground. The list calls unwrap every
 * BeatVo into a Beat and keep the server's paging meta. Null is the common answer for an empty
 * list, a missing body or any exception, so callers cannot tell these cases apart.
 */
package com.lorvano.common.model.api;

import com.lorvano.bean.BannerBean;
import com.lorvano.common.base.BaseApi;
import com.lorvano.common.base.IBaseMvpView;
import com.lorvano.common.model.model.Beat;
import com.lorvano.common.model.vo.BeatVo;
import com.lorvano.common.model.vo.PageInfo;
import com.lorvano.common.model.vo.Result;
import com.lorvano.common.utils.http.RetrofitWrapper;
import com.lorvano.common.utils.http.api.ReqPal;

import retrofit2.Response;

public class BeatApi extends BaseApi {
    /**
     * Built once at class load and shared by all BeatApi instances.
     */
    static ReqPal reqPal = RetrofitWrapper.getInstance().create(ReqPal.class);
    public BeatApi(IBaseMvpView iBaseMvpView) {
        super(iBaseMvpView);
    }

    public PageInfo<Beat> getBeats(final Long categoryId, final Long userId,
                                   final Long page, final Long perPage) {
        return doInBackground(() -> {
            try {
                Response<PageInfo<BeatVo>> response =
                        reqPal.beats(categoryId, userId, page, perPage).execute();
                if (response == null || response.body() == null || response.body().getData() == null ||
                        response.body().getData().size() <= 0) {
                    return null;
                }

                PageInfo<Beat> pageInfo = new PageInfo<>();
                pageInfo.setMeta(response.body().getMeta());

                // Each BeatVo is unwrapped to its Beat, and the server's order is kept.
                for (BeatVo vo : response.body().getData()) {
                    pageInfo.getData().add(vo.getBeat());
                }

                return pageInfo;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        });
    }
    public PageInfo<Beat> getSearchBeats(final Long userId, final Long page,
                                         final String title, final Long perPage, final Long categoryId) {
        return doInBackground(() -> {
            try {
                Response<PageInfo<BeatVo>> response =
                        reqPal.searchbeats(categoryId, title, userId, page, perPage).execute();
                // A search with no hits returns null, the same as a failed request.
                if (response == null || response.body() == null || response.body().getData() == null ||
                        response.body().getData().size() <= 0) {
                    return null;
                }

                PageInfo<Beat> pageInfo = new PageInfo<>();
                pageInfo.setMeta(response.body().getMeta());

                for (BeatVo vo : response.body().getData()) {
                    pageInfo.getData().add(vo.getBeat());
                }

                return pageInfo;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        });
    }
    /**
     * Unlike the other list calls, the banner page is returned as the raw BannerBean page with no
     * conversion.
     */
    public PageInfo<BannerBean> getBanner() {
        return doInBackground(() -> {
            try {
                Response<PageInfo<BannerBean>> response =
                        reqPal.getbanner().execute();
                if (response == null || response.body() == null || response.body().getData() == null
                        || response.body().getData().size() <= 0)

                {      return null;
                }

                return response.body();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        });
    }
    public Beat getBeat(final Long id) {
        return doInBackground(() -> {
            try {
                Result<BeatVo> result =
                        reqPal.beat(id).execute().body();

                // A null body or data throws here, and the catch returns null.
                return result.getData().getBeat();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        });
    }
}
