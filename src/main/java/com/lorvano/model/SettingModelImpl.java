/*
 * Checks for an app update, downloads files with progress, and cancels requests by tag. checkApp
 * uses its own header map from getCheck instead of getHeader. It reads app_version from the reply
 * and passes a VersionBean to the listener. downloadFile relays success, failure and progress to
 * the listener unchanged.
 */
package com.lorvano.model;

import com.lorvano.common.utils.http.HttpConfig;
import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.lorvano.bean.VersionBean;
import com.lorvano.common.utils.SharedPreferencesUtil;
import com.lorvano.okhttp.BaseBean;
import com.lorvano.okhttp.BaseHttpRequest;
import com.lorvano.okhttp.IHttpCall;
import com.lorvano.okhttp.JsonUtils;
import com.lorvano.okhttp.OnResponseListener;

import java.util.HashMap;
import java.util.Map;

public class SettingModelImpl extends BaseHttpRequest {

    public SettingModelImpl(Context mContext) {
        super(mContext);
    }


    public void checkApp(String versionCode, OnResponseListener onResponseListener) {
        // Dots become hyphens before the version goes into the version-code header, so "2.1.0" is
        // sent as "2-1-0". A null versionCode throws here, before any request is made.
        versionCode = versionCode.replace(".", "-");
        addHead(getCheck(versionCode));
        get(HttpConfig.BASE_URL + "api/app/init", null, new IHttpCall() {
            @Override
            public void onSuccess(BaseBean res, String body) {
                if (res != null) {
                    if (res.getJson() != null) {
                        JSONObject json = JsonUtils.getJsonObject(res.getJson());
                        if (json != null) {
                            // app_version is read from the top level of the reply, not from a data
                            // field.
                            JSONObject version = json.getJSONObject("app_version");
                            if (version != null) {
                                VersionBean bean = JsonUtils.getBaseBean(version.toJSONString(), VersionBean.class);
                                onResponseListener.onSuccess(bean);
                            }
                        }
                    }
                }
            }

            // Empty, so a failed version check produces no callback at all.
            @Override
            public void onFailure(BaseBean res, String code, String msg) {

            }
        });
    }

    public void downloadFile(String url, String dir, String fileName, OnResponseListener onResponseListener) {
        // No headers are added here, unlike every other request in this class.
        download(url, dir, fileName, new IHttpCall() {
            @Override
            public void onSuccess(BaseBean res, String body) {
                onResponseListener.onSuccess(res);
            }

            @Override
            public void onFailure(BaseBean res, String code, String msg) {
                onResponseListener.onFailed(code, msg);
            }

            @Override
            public void onProgress(long progress) {
                onResponseListener.onProgress(progress);
            }
        });
    }


    public void cancel(String tag) {
        cancelRequest(tag);
    }
    /**
     * Builds the headers for checkApp. Authorization carries the stored token exactly as
     * SharedPreferencesUtil returns it, with no prefix added here.
     */
    private Map<String, String> getCheck(String versionCode) {
        Map<String, String> map = new HashMap<>();
        map.put("version-code", versionCode);
        map.put("rapper-device-type", "app");
        map.put("Content-type", "application/json");
        map.put("Authorization", SharedPreferencesUtil.getInstance().getToken());
        return map;

    }
}
