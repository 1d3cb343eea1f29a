/*
 * Small replacement, written for this app, for the com.zhy.http.okhttp library, which no registry
 * serves: runs a built request through OkHttp.
 */
package com.zhy.http.okhttp.request;

import android.os.Handler;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One request, run with the client of {@link OkHttpUtils}, either synchronously or in the
 * background with the callback called on the main thread.
 */
public class RequestCall {

    private final Request request;
    private long connTimeOut;

    public RequestCall(Request request) {
        this.request = request;
    }

    /**
     * Connect timeout in milliseconds for this request only.
     */
    public RequestCall connTimeOut(long connTimeOut) {
        this.connTimeOut = connTimeOut;
        return this;
    }

    private Call newCall() {
        OkHttpClient client = OkHttpUtils.getInstance().getOkHttpClient();
        if (connTimeOut > 0) {
            client = client.newBuilder().connectTimeout(connTimeOut, TimeUnit.MILLISECONDS).build();
        }
        return client.newCall(request);
    }

    /**
     * Runs the request on this thread; the caller reads and closes the response.
     */
    public Response execute() throws IOException {
        return newCall().execute();
    }

    /**
     * Runs the request in the background. The body is parsed there by
     * {@link Callback#parseNetworkResponse}; the result, or the failure (also a non-2xx status),
     * goes to the callback on the main thread.
     */
    public <T> void execute(final Callback<T> callback) {
        final Handler delivery = OkHttpUtils.getInstance().getDelivery();
        newCall().enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                delivery.post(() -> callback.onError(call, e, 0));
            }

            @Override
            public void onResponse(final Call call, Response response) {
                try (Response r = response) {
                    if (call.isCanceled()) {
                        throw new IOException("Canceled!");
                    }
                    if (!r.isSuccessful()) {
                        throw new IOException("request failed, response's code is: " + r.code());
                    }
                    final T result = callback.parseNetworkResponse(r, 0);
                    delivery.post(() -> callback.onResponse(result, 0));
                } catch (final Exception e) {
                    delivery.post(() -> callback.onError(call, e, 0));
                }
            }
        });
    }
}
