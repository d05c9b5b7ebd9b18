/* Part of the okhttputils stand-in (see OkHttpUtils). */
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.Request;

public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder> {
    protected String url;
    protected final Map<String, String> headers = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T addHeader(String key, String value) {
        headers.put(key, value);
        return (T) this;
    }

    protected Request.Builder requestBuilder(String url) {
        Headers.Builder h = new Headers.Builder();
        for (Map.Entry<String, String> e : headers.entrySet()) {
            h.add(e.getKey(), e.getValue());
        }
        return new Request.Builder().url(url).headers(h.build());
    }

    public abstract RequestCall build();
}
