/*
 * Small replacement, written for this app, for the com.zhy.http.okhttp library, which no registry
 * serves: POST of a string body.
 */
package com.zhy.http.okhttp.builder;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Posts {@code content} (empty if not set) as plain text or the given media type.
 */
public class PostStringBuilder extends OkHttpRequestBuilder<PostStringBuilder> {

    private String content;
    private MediaType mediaType = MediaType.get("text/plain;charset=utf-8");

    public PostStringBuilder content(String content) {
        this.content = content;
        return this;
    }

    public PostStringBuilder mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    @Override
    protected Request.Builder complete(Request.Builder builder) {
        return builder.post(RequestBody.create(content == null ? "" : content, mediaType));
    }
}
