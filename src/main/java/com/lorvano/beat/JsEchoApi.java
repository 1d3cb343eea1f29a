/*
 * Echoes a value back to JavaScript through DSBridge: asyn completes the handler with the same
 * object, and syn returns it.
 */
package com.lorvano.beat;

import android.webkit.JavascriptInterface;

import org.json.JSONException;

import wendu.dsbridge.CompletionHandler;

public class JsEchoApi {
    @JavascriptInterface
    public void asyn(Object info, CompletionHandler<Object> handler) {
        handler.complete(info);
    }

    @JavascriptInterface
    public Object syn(Object info) throws JSONException {
        return info;
    }
}
