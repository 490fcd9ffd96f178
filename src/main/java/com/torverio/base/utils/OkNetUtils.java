/*
 * Sends GET requests through OkHttpUtils with optional query parameters and passes the response
 * body text to a SuccessCallBack. Failures are only printed and never reach the callback, so a
 * caller waiting on it hears nothing.
 */
package com.torverio.base.utils;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import okhttp3.Call;

public class OkNetUtils {
    /**
     * Same as the three-argument form, with no parameters.
     */
    public static void get(String url, SuccessCallBack successCallBack) {
        get(url, null, successCallBack);
    }

    /**
     * A null data map sends the request with no parameters.
     */
    public static void get(String url, HashMap<String, String> data, SuccessCallBack successCallBack) {

        GetBuilder get = OkHttpUtils.get();
        get.url(url);
        if (data != null) {
            Iterator<Map.Entry<String, String>> it = data.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, String> entry = it.next();
                // Each map entry becomes one query parameter named by its key.
                get.addParams(entry.getKey(), entry.getValue());
            }
        }
        get.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response, int id) {
                // A null callback still sends the request; its response is then dropped.
                if (successCallBack != null) {
                    successCallBack.onSuccess(response);
                }
            }
        });
    }
}
