/*
 * Callback delivering raw response strings; delivery invokes it on the main thread.
 */
package com.lorvano.okhttp;

public abstract class IHttpNewCall {
    public abstract void onSuccess(String data, String tag);

    public abstract void onFailure(String content, String message, String tag);

    public void onProgress(long num) {
    }

}
