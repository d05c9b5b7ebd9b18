/* Part of the okhttputils stand-in (see OkHttpUtils): GET with query parameters. */
package com.zhy.http.okhttp.builder;

import android.net.Uri;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {
    private final Map<String, String> params = new LinkedHashMap<>();

    public GetBuilder addParams(String key, String value) {
        params.put(key, value);
        return this;
    }

    @Override
    public RequestCall build() {
        // A null url throws NullPointerException in this stub, unlike okhttputils'
        // IllegalArgumentException.
        Uri.Builder uri = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> e : params.entrySet()) {
            uri.appendQueryParameter(e.getKey(), e.getValue());
        }
        return new RequestCall(requestBuilder(uri.build().toString()).get().build());
    }
}
