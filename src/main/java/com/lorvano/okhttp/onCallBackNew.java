/*
 * Hands the raw response body to an IHttpNewCall listener as a String, without parsing it. Errors
 * and empty bodies both reach onFailure with the same localized network_false text. inProgress
 * forwards progress as a whole percentage.
 */
package com.lorvano.okhttp;

import android.content.Context;
import android.text.TextUtils;

import com.lorvano.R;
import com.lorvano.common.widget.keyboard.utils.LogUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 不对数据进行格式化,完全返回String
 */
public abstract class onCallBackNew extends Callback<String> {

    private IHttpNewCall httpCall;
    private String tag;
    private Context mContext;

    public onCallBackNew(Context context, IHttpNewCall httpCall, String tag) {
        this.tag = tag;
        this.httpCall = httpCall;
        this.mContext = context;
    }

    @Override
    public String parseNetworkResponse(Response response, int id) throws Exception {
        return response.body().string();
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        if (httpCall != null) {
            LogUtils.e(this.tag + "--------onError--请求失败:" + e.getMessage());
            // Whatever the exception, the listener gets only the generic network_false text. The
            // real message goes to the log alone.
            httpCall.onFailure(null, mContext.getString(R.string.network_false), this.tag);
        } else {
            LogUtils.e("----onError--------请求失败");
        }
    }

    @Override
    public void onResponse(String response, int id) {
        LogUtils.e("---response---" + response);
        if (httpCall != null) {
            // Both a null and an empty body count as failure.
            if (!TextUtils.isEmpty(response)) {
                httpCall.onSuccess(response, tag);
            } else {
                httpCall.onFailure(null, mContext.getString(R.string.network_false), this.tag);
            }
        }
    }

    @Override
    public void inProgress(float progress, long total, int id) {
        super.inProgress(progress, total, id);
        if (httpCall != null) {
            // A fraction such as 0.456 becomes 45.
            httpCall.onProgress((int) (progress * 100));
        }
    }
}
