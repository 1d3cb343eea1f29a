/*
 * Callback that receives a single string flag.
 */
package com.lorvano.utils;

public interface IResPathCallBack {
    void onCallBack(String flag);
}
