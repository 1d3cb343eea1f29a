/*
 * Receives WeChat's answer to a login authorization request and turns it into the user's WeChat
 * nickname and openid. onCreate hands the launching intent to the shared IWXAPI from Application,
 * which calls onResp with the answer. onResp accepts only an answer whose state matches
 * BindWXPresenter.authState, trades the returned code for an access token, then uses the token and
 * openid to fetch the profile. The nickname and openid are saved under Constant.WX_NAME and
 * Constant.OPENID, and the WxBean is posted on the default EventBus. No step shows a failure to
 * the user; the chain just stops.
 */
package com.lorvano.wxapi;

import com.lorvano.common.utils.http.HttpConfig;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import com.lorvano.bean.WxBean;
import com.lorvano.common.application.Application;
import com.lorvano.common.constant.Constant;
import com.lorvano.common.widget.keyboard.utils.LogUtils;
import com.lorvano.common.widget.keyboard.utils.SharedPreferencesUtils;
import com.lorvano.model.BindWXModel;
import com.lorvano.okhttp.JsonUtils;
import com.lorvano.okhttp.OnResponseListener;
import com.lorvano.presenter.BindWXPresenter;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wxapi>>>>>这里改为shareSdk的文件操作
 */

public class WXEntryActivity extends WechatHandlerActivity implements IWXAPIEventHandler {
    /**
     * Created anew for each answer in onResp; it makes both HTTP calls of the login chain.
     */
    private BindWXModel bindWXModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An error while handing the intent to the SDK is only printed, so the screen still closes
        // below.
        try {
            Intent intent = getIntent();
            IWXAPI api = Application.getIWXAPI();
            api.handleIntent(intent, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A see-through screen with nothing to show: it goes once the answer is handled.
        finish();
    }

    /**
     * Requests from WeChat are only logged; only answers are acted on.
     */
    public void onReq(BaseReq baseReq) {
        Log.e("--", "baseReq.getType()" + baseReq.getType());
    }

    @Override
    public void onResp(BaseResp baseResp) {
        bindWXModel = new BindWXModel(WXEntryActivity.this);
        Log.e("--", "baseResp.getType()" + baseResp.getType());
        // An authorization answer counts only with the state of the request this app sent.
        if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH && BindWXPresenter.authState != null
                && BindWXPresenter.authState.equals(((SendAuth.Resp) baseResp).state)) {

            // 拿到了微信返回的code,立马再去请求access_token
            String code = ((SendAuth.Resp) baseResp).code;
            // Asks WeChat's OAuth endpoint to exchange the one-time code for an access token and
            // openid, using Constant.WX_APP_ID as the app id.
            final String url = String.format(
                    HttpConfig.WX_URL + "sns/oauth2/access_token?"
                            +
                            "appid=%s&secret=%s&code=%s&grant_type=authorization_code", Constant.WX_APP_ID, "YOUR_WX_APP_SECRET", code);
            bindWXModel.getTokenByCode(url, new OnResponseListener() {
                @Override
                public void onSuccess(Object data) {
                    JSONObject object = null;
                    try {
                        object = new JSONObject(data.toString());
                        // org.json's getString throws JSONException for an absent key, so an error
                        // reply without access_token falls to the catch below and ends the chain.
                        if (!TextUtils.isEmpty(object.getString("access_token"))) {
                            // The profile request needs both the token and the openid from the
                            // same token reply.
                            String mUserInfoUrl = HttpConfig.WX_URL + "sns/userinfo?access_token="
                                    + object.getString("access_token")
                                    + "&openid=" + object.getString("openid");
                            bindWXModel.getInfoByToken(mUserInfoUrl, new OnResponseListener() {
                                @Override
                                public void onSuccess(Object data) {
                                    LogUtils.e(data.toString());
                                    WxBean wxBean = JsonUtils.getBaseBean(data.toString(), WxBean.class);
                                    // When wxBean is null, empty strings replace any name and
                                    // openid saved before.
                                    SharedPreferencesUtils.setString(WXEntryActivity.this, Constant.WX_NAME, wxBean != null ? wxBean.getNickname() : "");
                                    SharedPreferencesUtils.setString(WXEntryActivity.this, Constant.OPENID, wxBean != null ? wxBean.getOpenid() : "");
                                    // Subscribers on the default EventBus receive the profile
                                    // after both values are written.
                                    EventBus.getDefault().post(wxBean);


                                }

                                // A failed profile request is dropped with no log or notice.
                                @Override
                                public void onFailed(String code, String msg) {
                                }
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailed(String code, String msg) {
                    // Only the error code is logged; the message is dropped.
                    LogUtils.e(code);
                }
            });

        }
    }

    private void tobindUser(String userName) {
    }
}
