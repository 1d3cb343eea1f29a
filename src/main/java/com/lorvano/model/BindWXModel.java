/*
 * Wraps account endpoints for income, payout binding, cash-out and user info. Each method sets the
 * headers, then sends one request. Most methods are asynchronous and report through
 * OnResponseListener. The no-argument getUserinfoByToken and getUserinfoByToken1 instead post
 * synchronously and return a parsed value. getTokenByCode and getInfoByToken fetch caller-built
 * URLs and pass the raw JSON on unparsed. getList, getMoney and getBind build request bodies on
 * top of JsonUtils.getJson(mContext).
 */
package com.lorvano.model;

import com.lorvano.common.utils.http.HttpConfig;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lorvano.bean.ItemIncome;
import com.lorvano.bean.UserIncome;
import com.lorvano.common.constant.Constant;
import com.lorvano.common.model.model.Certification;
import com.lorvano.common.model.vo.UserInfo;
import com.lorvano.common.utils.LogUtil;
import com.lorvano.okhttp.BaseBean;
import com.lorvano.okhttp.BaseHttpRequest;
import com.lorvano.okhttp.IHttpCall;
import com.lorvano.okhttp.JsonUtils;
import com.lorvano.okhttp.OnResponseListener;

import java.util.List;

public class BindWXModel extends BaseHttpRequest {

    public BindWXModel(Context mContext) {
        super(mContext);
    }

    /**
     * Reads the reply's data field as a UserIncome and passes the mapped result to the listener
     * without a null check.
     */
    public void getIncome(OnResponseListener onResponseListener) {
        addHead(getHeader());
        get(HttpConfig.BASE_URL + "api/userIncome", null, new IHttpCall() {
            @Override
            public void onSuccess(BaseBean res, String body) {
                LogUtil.e("json" + res.getJson());
                if (res.getJson() != null) {
                    JSONObject json = JsonUtils.getJsonObject(res.getJson());
                    if (json != null) {
                        UserIncome bean = JsonUtils.getBaseBean(json.getString("data"), UserIncome.class);
                        onResponseListener.onSuccess(bean);
                    }
                }
            }

            // Only logs the failure; the listener is not called, so callers see no error.
            @Override
            public void onFailure(BaseBean res, String code, String msg) {
                LogUtil.e("json" + res);
            }
        });
    }

    //微信code获取code获取access_token
    public void getTokenByCode(String url, OnResponseListener onResponseListener) {
        // The URL is used as given, not joined to BASE_URL. onSuccess receives the reply's raw
        // JSON string, and a failure forwards the code and message.
        addHead(getHeader());
        get(url, null, new IHttpCall() {
            @Override
            public void onSuccess(BaseBean res, String body) {
                onResponseListener.onSuccess(res.getJson());
            }

            @Override
            public void onFailure(BaseBean res, String code, String msg) {
                onResponseListener.onFailed(code, msg);
            }
        });

    }

    //微信access_token,openid 获取uionid
    public void getInfoByToken(String url, OnResponseListener onResponseListener) {
        // Same shape as getTokenByCode: the caller builds the full URL, and the JSON comes back
        // unparsed.
        addHead(getHeader());
        get(url, null, new IHttpCall() {
            @Override
            public void onSuccess(BaseBean res, String body) {
                onResponseListener.onSuccess(res.getJson());
            }

            @Override
            public void onFailure(BaseBean res, String code, String msg) {
                onResponseListener.onFailed(code, msg);
            }
        });
    }

    //提交绑定信息
    public void bindWx(String openid, String realName, String certNo, String phoneNO, String unionid, OnResponseListener onResponseListener) {
        // Success passes the whole BaseBean. Failure calls onError with that BaseBean rather than
        // onFailed.
        addHead(getHeader());
        post(HttpConfig.BASE_URL + "api/user/bindCash", getBind(openid, realName, certNo, phoneNO, unionid), new IHttpCall() {
            @Override
            public void onSuccess(BaseBean res, String body) {
                onResponseListener.onSuccess(res);
            }

            @Override
            public void onFailure(BaseBean res, String code, String msg) {
                onResponseListener.onError(res);
            }
        });
    }

    //根据token获取用户信息
    public void getUserinfoByToken(OnResponseListener onResponseListener) {
        addHead(getHeader());
        // The body is only the base JSON from JsonUtils.getJson, with no extra fields. Results and
        // errors are relayed as raw BaseBean objects.
        post(HttpConfig.BASE_URL + "api/getUserInfoByToken", JsonUtils.getJson(mContext), new IHttpCall() {
            @Override
            public void onSuccess(BaseBean res, String body) {
                onResponseListener.onSuccess(res);
            }

            @Override
            public void onFailure(BaseBean res, String code, String msg) {
                onResponseListener.onError(res);
            }
        });
    }

    //根据token同步获取用户认证信息
    public Certification getUserinfoByToken() {
        // Blocking variant that returns only the certification nested in the user info. It returns
        // null for an empty body, a missing data object or an absent certification wrapper.
        addHead(getHeader());
        String body = doPostSync(HttpConfig.BASE_URL + "api/getUserInfoByToken", JsonUtils.getJson(mContext));
        if (!TextUtils.isEmpty(body)) {
            JSONObject json = JsonUtils.getJsonObject(body);
            JSONObject data = json.getJSONObject("data");
            if (data != null) {
                UserInfo userInfo = JsonUtils.getBaseBean(data.toJSONString(), UserInfo.class);
                if (userInfo.getCertificatio() != null) {
                    return userInfo.getCertificatio().getCertification();
                }
            }
        }
        return null;
    }

    /**
     * Same blocking request as the overload above, but returns the whole UserInfo. It returns null
     * for an empty body or missing data.
     */
    public UserInfo getUserinfoByToken1() {
        addHead(getHeader());
        String body = doPostSync(HttpConfig.BASE_URL + "api/getUserInfoByToken", JsonUtils.getJson(mContext));
        if (!TextUtils.isEmpty(body)) {
            JSONObject json = JsonUtils.getJsonObject(body);
            JSONObject data = json.getJSONObject("data");
            if (data != null) {
                return JsonUtils.getBaseBean(data.toJSONString(), UserInfo.class);
            }
        }
        return null;
    }

    //提现
    public void tixian(String money, OnResponseListener onResponseListener) {
        addHead(getHeader());
        // The amount goes in the money field, built by getMoney.
        post(HttpConfig.BASE_URL + "api/cashOutApply", getMoney(money), new IHttpCall() {
            @Override
            public void onSuccess(BaseBean res, String body) {
                onResponseListener.onSuccess(res);
            }

            @Override
            public void onFailure(BaseBean res, String code, String msg) {
                // Both callbacks fire on failure: onError with the code first, then onFailed. A
                // listener that handles both sees one failure twice.
                onResponseListener.onError(code);
                onResponseListener.onFailed(code, msg);
            }
        });
    }

    //获取提现
    public void getTiXian(int page, OnResponseListener onResponseListener) {
        // The paging fields from getList are passed to get as its parameters. On success, the
        // top-level data array becomes ItemIncome records.
        addHead(getHeader());
        get(HttpConfig.BASE_URL + "api/cashOutList", getList(page), new IHttpCall() {
            @Override
            public void onSuccess(BaseBean res, String body) {
                if (res != null) {
                    if (res.getJson() != null) {
                        JSONObject json = JsonUtils.getJsonObject(res.getJson());
                        if (json != null) {
                            JSONArray array = json.getJSONArray("data");
                            // If the response, its JSON or the data array is null, no callback is
                            // made at all.
                            if (array != null) {
                                List<ItemIncome> records = JsonUtils.getArrayBean(array.toJSONString(), ItemIncome.class);
                                onResponseListener.onSuccess(records);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(BaseBean res, String code, String msg) {
                onResponseListener.onFailed(code, msg);
            }
        });
    }

    /**
     * Page size is fixed at Constant.PAGE_SIZE, and page is sent without any adjustment.
     */
    public JSONObject getList(int page) {
        JSONObject json = JsonUtils.getJson(mContext);
        json.put("page", page);
        json.put("count", Constant.PAGE_SIZE);
        return json;
    }

    /**
     * The amount stays the string it arrives as; it is neither parsed nor checked here.
     */
    public JSONObject getMoney(String money) {
        JSONObject json = JsonUtils.getJson(mContext);
        json.put("money", money);
        return json;
    }

    /**
     * Maps the arguments to server keys: openid to app_openid, realName to realname, certNo to
     * idcard, phoneNO to mobile, and unionid to app_wx_name.
     */
    public JSONObject getBind(String openid, String realName, String certNo, String phoneNO, String unionid) {
        JSONObject json = JsonUtils.getJson(mContext);
        json.put("app_openid", openid);
        json.put("realname", realName);
        json.put("idcard", certNo);
        json.put("mobile", phoneNO);
        json.put("app_wx_name", unionid);
        return json;
    }
}
