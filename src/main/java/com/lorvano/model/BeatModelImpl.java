/*
 * Loads two lists: banners from api/activity/lists and menu configurations from api/tools/menus.
 * Each method sets the headers and sends a GET with no parameters. On success it maps a JSON array
 * into beans and hands the list to the listener. Failure callbacks are left empty, so the listener
 * hears only about success.
 */
package com.lorvano.model;

import com.lorvano.common.utils.http.HttpConfig;
import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lorvano.bean.BannerBean;
import com.lorvano.bean.BeatConfigBean;
import com.lorvano.okhttp.BaseBean;
import com.lorvano.okhttp.BaseHttpRequest;
import com.lorvano.okhttp.IHttpCall;
import com.lorvano.okhttp.JsonUtils;
import com.lorvano.okhttp.OnResponseListener;

import java.util.List;

public class BeatModelImpl extends BaseHttpRequest {

    public BeatModelImpl(Context mContext) {
        super(mContext);
    }

    /**
     * Expects the array directly under the reply's top-level data key, with each element mapped to
     * a BannerBean. When res.getJson() is null, nothing reaches the listener.
     */
    public void getBanner(OnResponseListener onResponseListener) {
        addHead(getHeader());
        get(HttpConfig.BASE_URL + "api/activity/lists", null, new IHttpCall() {
            @Override
            public void onSuccess(BaseBean res, String body) {
                if (res.getJson() != null) {
                    JSONObject json = JsonUtils.getJsonObject(res.getJson());
                    JSONArray array = json.getJSONArray("data");
                    List<BannerBean> banners = JsonUtils.getArrayBean(array.toJSONString(), BannerBean.class);
                    onResponseListener.onSuccess(banners);
                }
            }

            // Left empty, so a failed banner request never calls the listener.
            @Override
            public void onFailure(BaseBean res, String code, String msg) {

            }
        });
    }

    /**
     * Same pattern as getBanner, but here the list of BeatConfigBean entries sits one level
     * deeper.
     */
    public void getBeatConfig(OnResponseListener onResponseListener) {
        addHead(getHeader());
        get(HttpConfig.BASE_URL + "api/tools/menus", null, new IHttpCall() {
            @Override
            public void onSuccess(BaseBean res, String body) {
                if (res.getJson() != null) {
                    JSONObject json = JsonUtils.getJsonObject(res.getJson());
                    // The array is read from data.lists, not from data itself. A missing data
                    // object skips the callback.
                    JSONObject object = json.getJSONObject("data");
                    if (object != null) {
                        JSONArray array = object.getJSONArray("lists");
                        List<BeatConfigBean> configs = JsonUtils.getArrayBean(array.toJSONString(), BeatConfigBean.class);
                        onResponseListener.onSuccess(configs);
                    }
                }
            }

            // Empty as well, so the listener is told nothing on failure.
            @Override
            public void onFailure(BaseBean res, String code, String msg) {

            }
        });
    }

}
