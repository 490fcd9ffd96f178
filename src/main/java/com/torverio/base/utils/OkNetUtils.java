package com.torverio.base.utils;

import c.n.a.a.a;
import c.n.a.a.b.b_2;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import okhttp3.Call;

public class OkNetUtils {
    public static void get(String url, SuccessCallBack successCallBack) {
        get(url, null, successCallBack);
    }

    /**
     * A null data map sends the request with no parameters. The cast below expects a.b() to return
     * a c.n.a.a.b.a.
     */
    public static void get(String url, HashMap<String, String> data, SuccessCallBack successCallBack) {

        b_2 request = a.b();
        request.a(url);

        c.n.a.a.b.a get = (c.n.a.a.b.a) request;
        if (data != null) {
            Iterator<Map.Entry<String, String>> it = data.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, String> entry = it.next();
                get.b(entry.getKey(), entry.getValue());
            }
        }
        // Failures are only printed; the callback runs on success only, and a null callback
        // discards the response.
        get.d().b(new c.n.a.a.c.b_2() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response, int id) {
                if (successCallBack != null) {
                    successCallBack.onSuccess(response);
                }
            }
        });
    }
}
