/*
 * Generic result listener in which only onSuccess(T) and onFailed must be implemented. The string
 * success variant and the attach, error and progress hooks, including one that takes an imlib
 * Message and a count, are no-ops by default.
 */
package com.lorvano.okhttp;

import io.rong.imlib.model.Message;

public abstract class OnResponseListener<T> {

    /**
     * 成功回调方法，用于获取Bean对象
     */
    public abstract void onSuccess(T data);
    public void onSuccess(String data,int type) {
    }

    /**
     * 失败回调方法
     *
     * @param errCode 失败后的错误码
     * @param errMsg  失败后的错误原因
     */
    public abstract void onFailed(String errCode, String errMsg);

    public void onAttached(T data) {
    }

    public void onProgress(long num) {
    }

    public void onProgress(Message message, int left) {
    }

    public void onError(T data) {
    }

}
