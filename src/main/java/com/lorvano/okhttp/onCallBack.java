/*
 * Turns each OkHttpUtils response into a BaseBean and routes it to an IHttpCall listener.
 * parseNetworkResponse runs first and reads the body into a bean. onResponse then sends that bean
 * to onSuccess or onFailure, using the bean's code fields, its data, or whether its json parses.
 * onError handles transport failures: a message containing "401" clears the saved login and opens
 * LoginActivity before the failure is reported. inProgress forwards upload or download progress as
 * a whole percentage.
 */
package com.lorvano.okhttp;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lorvano.R;
import com.lorvano.common.utils.SharedPreferencesUtil;
import com.lorvano.common.utils.http.RetrofitWrapper;
import com.lorvano.common.widget.keyboard.utils.LogUtils;
import com.lorvano.login.LoginActivity;
import com.lorvano.utils.ActivityUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class onCallBack extends Callback<BaseBean> {
    private IHttpCall httpCall;
    private String tag;
    private boolean encryption;
    private Context mContext;

    public onCallBack(Context context, IHttpCall httpCall, boolean encryption, String tag) {
        this.encryption = encryption;
        this.tag = tag;
        this.httpCall = httpCall;
        mContext = context;
    }

    @Override
    public BaseBean parseNetworkResponse(Response response, int id) throws Exception {
        // The OkHttp body can be read only once, so this string is the only copy of the response
        // text that later steps see.
        String string = response.body().string();
        if (!string.isEmpty()) {
            // With a path-like tag only the last segment is logged, slash included:
            // "api/user/info" logs "/info-----------" followed by the body.
            if (tag.contains("/")) {
                LogUtils.e(tag.substring(tag.lastIndexOf("/")) + "-----------" + string);
            } else {
                LogUtils.e(tag + "-----11111------" + string);
            }
            // Any body containing "translation" anywhere is not handed to setJson. It is stored as
            // data with code 200, so onResponse takes its data branch and reports success.
            if (string.contains("translation")) {
                BaseBean bean = new BaseBean();
                bean.set_code(200);
                bean.set_data(string);
                return bean;
            } else {
                BaseBean bean = new BaseBean();
                // Every other non-empty body goes through setJson. onResponse then judges it by
                // its code fields or by whether it is valid JSON.
                bean.setJson(string);
                return bean;
            }
        } else {
            // An empty body keeps only the HTTP status, so onResponse sees neither json nor data
            // and reports success for any 2xx status, e.g. 200, 201 or 204.
            BaseBean bean = new BaseBean();
            bean.set_code(response.code());
            return bean;
        }
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        // Without a listener the error is only logged.
        if (httpCall != null) {
            LogUtils.e(this.tag + "--------onError--请求失败:" + e.getMessage());
            // Any exception message containing "401" is treated as an expired token. The stored
            // login and the wrapper's token are cleared, the login screen opens and finishActivity
            // is called. The failure is still reported below.
            if (!TextUtils.isEmpty(e.getMessage()) && e.getMessage().contains("401")) {
                LogUtils.e(this.tag + "------token过期?");
                SharedPreferencesUtil.getInstance().clearLoginUser();
                RetrofitWrapper.getInstance().removeToken();
                // FLAG_ACTIVITY_NEW_TASK lets the login screen start even when mContext is not an
                // Activity.
                mContext.startActivity(new Intent(mContext, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                ActivityUtils.finishActivity();
            } else {
                LogUtils.e(this.tag + "------token没有问题?");
            }
            // A host-lookup failure is reported with the localized network_false text instead of
            // the raw exception message. Failures always pass a null bean.
            if (!TextUtils.isEmpty(e.getMessage()) && e.getMessage().contains("No address associated with hostname")) {
                httpCall.onFailure(null, mContext.getString(R.string.network_false), this.tag);
            } else {
                httpCall.onFailure(null, e.getMessage(), this.tag);
            }
        } else {
            LogUtils.e(this.tag + "----onError--------请求失败");
        }
    }

    @Override
    public void onResponse(final BaseBean response, final int id) {
        if (response != null) {
            if (httpCall != null) {
                if (response.getJson() != null){
                    // Valid JSON alone counts as success. The else branch is therefore reached
                    // only for text that is not valid JSON and has none of the success codes:
                    // get_code 200, getCode 200 or getCode 0.
                    if (response.get_code() == 200 || response.getCode() == 200 || response.getCode() == 0 || JsonUtils.isJSONValid(response.getJson())) {
                        httpCall.onSuccess(response, tag);
                    } else {
                        // For get_code 500 the failure message is the data's toString, not getMsg.
                        if (response.get_code() == 500) {
                            httpCall.onFailure(response, response.get_data().toString(), tag);
                        } else {
                            // A 401 here is only logged. It then falls through to the ordinary
                            // failure report and does not log the user out.
                            if (response.get_code() == 401) {
                                LogUtils.e("------相应成功401");
                            }
                            if (!TextUtils.isEmpty(response.getMsg()) && response.getMsg().contains("No address associated with hostname")) {
                                httpCall.onFailure(response, mContext.getString(R.string.network_false), this.tag);
                            } else {
                                httpCall.onFailure(response, response.getMsg(), this.tag);
                            }
                        }
                    }
                    
                }else if (response.get_data() != null){
                    // Data-only beans, such as the "translation" case, succeed only when get_code
                    // is exactly 200. Otherwise they fail with an empty message.
                    if (response.get_code() == 200) {
                        httpCall.onSuccess(response, tag);
                    }else {
                        httpCall.onFailure(response, "", this.tag);
                    }
                }else if(response.get_code() >= 200 && response.get_code() < 300){
                    httpCall.onSuccess(response, tag);
                }
            } else {
                LogUtils.e("------onResponse------请求失败");
            }
        } else {
            if (httpCall != null) {
                // A null bean is reported as a network failure with the localized network_false
                // text.
                httpCall.onFailure(response, mContext.getString(R.string.network_false), this.tag);
            } else {
                LogUtils.e("------onResponse------请求失败");
            }

        }
    }

    @Override
    public void inProgress(float progress, long total, int id) {
        super.inProgress(progress, total, id);
        if (httpCall != null) {
            // progress is a fraction that is scaled and truncated by the int cast: 0.456 becomes
            // 45.
            httpCall.onProgress((int) (progress * 100));
        }
    }
}
