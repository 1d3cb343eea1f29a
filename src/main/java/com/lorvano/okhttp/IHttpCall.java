/*
 * Callback for OkHttpUtils-based requests that delivers results as BaseBean, with an optional
 * onProgress hook.
 */
package com.lorvano.okhttp;

public abstract class IHttpCall {
    public abstract void onSuccess(BaseBean data, String tag);

    public abstract void onFailure(BaseBean content, String message, String tag);

    public void onProgress(long num) {
    }

}
