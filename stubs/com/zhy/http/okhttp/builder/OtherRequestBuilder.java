/*
 * Small replacement, written for this app, for the com.zhy.http.okhttp library, which no registry
 * serves: PUT and DELETE requests.
 */
package com.zhy.http.okhttp.builder;

import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * A request of the given method with the given body.
 */
public class OtherRequestBuilder extends OkHttpRequestBuilder<OtherRequestBuilder> {

    private final String method;
    private RequestBody requestBody;

    public OtherRequestBuilder(String method) {
        this.method = method;
    }

    public OtherRequestBuilder requestBody(RequestBody requestBody) {
        this.requestBody = requestBody;
        return this;
    }

    @Override
    protected Request.Builder complete(Request.Builder builder) {
        return builder.method(method, requestBody);
    }
}
