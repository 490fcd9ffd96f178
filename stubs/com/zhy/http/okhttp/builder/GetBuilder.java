/*
 * Stand-in for okhttputils' GET builder: query parameters added to the url.
 */
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

public class GetBuilder extends OkHttpRequestBuilder {
    private final Map<String, String> params = new LinkedHashMap<>();

    /** Adds a query parameter. */
    public GetBuilder addParams(String key, String value) {
        params.put(key, value);
        return this;
    }

    /** Builds the call. */
    public RequestCall build() {
        return new RequestCall(url, params);
    }
}
