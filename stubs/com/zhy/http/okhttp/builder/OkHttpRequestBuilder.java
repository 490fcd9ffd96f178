/*
 * Stand-in for okhttputils' request builder: the url of a request.
 */
package com.zhy.http.okhttp.builder;

public abstract class OkHttpRequestBuilder {
    protected String url;

    /** Sets the url. */
    public OkHttpRequestBuilder url(String url) {
        this.url = url;
        return this;
    }
}
