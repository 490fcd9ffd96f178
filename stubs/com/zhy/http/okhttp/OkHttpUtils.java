/*
 * Stand-in for the okhttputils HTTP helper, which no registry serves: GET requests with
 * parameters through the OkHttp client the app hands it, answered on the main thread.
 */
package com.zhy.http.okhttp;

import com.zhy.http.okhttp.builder.GetBuilder;

import okhttp3.OkHttpClient;

public class OkHttpUtils {
    private static OkHttpClient client;

    /** The client every request goes through (BaseApp hands it BNetEngine's). */
    public static void initClient(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    public static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    /** Starts a GET request. */
    public static GetBuilder get() {
        return new GetBuilder();
    }
}
