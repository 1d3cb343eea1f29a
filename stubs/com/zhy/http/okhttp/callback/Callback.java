/*
 * Small replacement, written for this app, for the com.zhy.http.okhttp library, which no registry
 * serves: what a request reports to.
 */
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Receives the result of one request: {@link #parseNetworkResponse} runs in the background, the
 * other methods on the main thread.
 *
 * @param <T> what the response is turned into
 */
public abstract class Callback<T> {

    /**
     * Turns a successful response into the result; may throw to report an error instead.
     */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);

    /**
     * Download progress, {@code progress} from 0 to 1 of {@code total} bytes.
     */
    public void inProgress(float progress, long total, int id) {
    }
}
