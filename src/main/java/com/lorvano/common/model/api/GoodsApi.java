/*
 * Loads a beat's goods detail and requests payment data for buying it through the shared ReqGoods
 * client, with each call wrapped in the inherited doInBackground. getWxPay and getAliPay send the
 * goods id, the pay method and a fixed third string, then unwrap the PayWrap from the matching
 * wrapper. Null covers a missing body, missing data and any exception.
 */
package com.lorvano.common.model.api;

import com.lorvano.common.base.BaseApi;
import com.lorvano.common.base.IBaseMvpView;
import com.lorvano.common.model.model.Beat;
import com.lorvano.common.model.model.PayWrap;
import com.lorvano.common.model.vo.AliPayWrapVo;
import com.lorvano.common.model.vo.BeatVo;
import com.lorvano.common.model.vo.Result;
import com.lorvano.common.model.vo.WxPayWrapVo;
import com.lorvano.common.utils.http.RetrofitWrapper;
import com.lorvano.common.utils.http.api.ReqGoods;

public class GoodsApi extends BaseApi {
    /**
     * Built once at class load and shared by all GoodsApi instances.
     */
    static ReqGoods reqGoods = RetrofitWrapper.getInstance().create(ReqGoods.class);
    public GoodsApi(IBaseMvpView iBaseMvpView) {
        super(iBaseMvpView);
    }

    public Beat getBeatDetail(final Long goodsId) {
        return doInBackground(() -> {
            try {
                Result<BeatVo> result = reqGoods.goods(goodsId).execute().body();
                BeatVo vo = result.getData();

                // A null body or data throws here, and the catch returns null.
                return vo.getBeat();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        });
    }

    public PayWrap getWxPay(final Long goodsId, final Long payMethod) {
        return doInBackground(() -> {
            try {
                // The fixed third argument differs between the two pay calls and is sent exactly
                // as written.
                WxPayWrapVo vo = reqGoods.getWxPay(goodsId, payMethod, "5").execute().body().getData();
                if (vo != null) {
                    return vo.getPayWrap();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        });
    }

    public PayWrap getAliPay(final Long goodsId, final Long payMethod) {
        return doInBackground(() -> {
            try {
                AliPayWrapVo vo = reqGoods.getAliPay(goodsId, payMethod, "7").execute().body().getData();
                if (vo != null) {
                    return vo.getPayWrap();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        });
    }
}
