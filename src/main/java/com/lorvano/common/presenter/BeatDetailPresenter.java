/*
 * Adds beat lookups to the purchase-detail presenter. attachView runs the parent setup first, then
 * binds its own GoodsApi; the query methods delegate to commonApi and to that GoodsApi.
 */
package com.lorvano.common.presenter;

import com.lorvano.common.base.IBaseMvpView;
import com.lorvano.common.model.api.GoodsApi;
import com.lorvano.common.model.model.Beat;
import com.lorvano.common.model.model.Rule;

import java.util.List;
import java.util.Map;

public class BeatDetailPresenter extends BuyDetailPresenter {

    /**
     * Hides the parent's field of the same name; super.attachView sets the parent's copy, and the
     * next line sets this one.
     */
    GoodsApi goodsApi = null;

    @Override
    public void attachView(IBaseMvpView view) {
        super.attachView(view);
        goodsApi = new GoodsApi(view);
    }

    public Map<String, List<Rule>> getUseRules() {
        return commonApi.useRules();
    }

    /**
     * attachView must run first, otherwise goodsApi is still null here.
     */
    public Beat getBeatDetail(Long beatId) {
        return goodsApi.getBeatDetail(beatId);
    }
}
