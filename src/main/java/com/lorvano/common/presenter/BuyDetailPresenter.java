package com.lorvano.common.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.lorvano.common.base.BaseMvpPresenter;
import com.lorvano.common.base.IBaseMvpView;
import com.lorvano.common.model.api.GoodsApi;
import com.lorvano.common.model.model.BuyGoodsBean;
import com.lorvano.common.model.model.PayWrap;
import com.lorvano.common.model.vo.UserInfo;
import com.lorvano.model.BayModel;
import com.lorvano.model.BindWXModel;
import com.lorvano.okhttp.BaseBean;
import com.lorvano.okhttp.JsonUtils;
import com.lorvano.okhttp.OnResponseListener;

public class BuyDetailPresenter extends BaseMvpPresenter<IBaseMvpView> {

    GoodsApi goodsApi = null;
    private BayModel bayModel;
    private BindWXModel bindWXModel;
    private UserInfo userInfo;

    @Override
    public void attachView(IBaseMvpView view) {
        super.attachView(view);
        goodsApi = new GoodsApi(view);
        // getContext() is only available after the view is attached, which is why bayModel and
        // bindWXModel are created here rather than in field initializers.
        bayModel = new BayModel(getContext());
        bindWXModel = new BindWXModel(getContext());
    }

    /**
     * 按支付方式获取支付参数，不支持的方式返回null
     */
    public PayWrap buy(Long courseId, Long coupon, String payType) {
        // aliPay
        if ("7".equals(payType))
            return goodsApi.getAliPay(courseId, coupon);// 支付宝
        else if ("5".equals(payType))
            return goodsApi.getWxPay(courseId, coupon);// 微信

        // Any other code returns null, a null payType included, because "7".equals(null) and
        // "5".equals(null) are both false.
        return null;
    }

    public BuyGoodsBean getCouess(Long courseId, String type) {
        // Passes the course id and type straight to BayModel and returns its result unchanged.
        return bayModel.getcourses(courseId, type);
    }

    /**
     * 版权申请
     */
    public boolean settled(String copyright_id, String owner_name, String owner_code, String url, String agree) {
        // userApi comes from the base presenter; attachView here does not set it.
        return userApi.settled(copyright_id, owner_name, owner_code, url, agree);
    }

    /**
     * 个人中心
     */
    public void getUserInfo() {
        // The result arrives later through this callback, so userInfo is still unset when
        // getUserInfo returns.
        bindWXModel.getUserinfoByToken(new OnResponseListener<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                if (bean != null) {
                    String dataStr = bean.getJson();
                    if (!TextUtils.isEmpty(dataStr)) {
                        JSONObject JsonObject = JsonUtils.getJsonObject(dataStr);
                        // Only the "data" object is parsed into UserInfo. A null bean, an empty
                        // JSON string or a missing "data" key leaves userInfo and the view
                        // untouched.
                        JSONObject data = JsonObject.getJSONObject("data");
                        if (data != null) {
                            userInfo = JsonUtils.getBaseBean(data.toJSONString(), UserInfo.class);
                            // Gives the view the user object nested inside UserInfo, not the
                            // UserInfo itself.
                            getView().setLoginUser(userInfo.getUser());
                        }
                    }
                }
            }

            // Failures are dropped, so the view is never told that loading failed.
            @Override
            public void onFailed(String code, String msg) {
            }
        });
    }

}
