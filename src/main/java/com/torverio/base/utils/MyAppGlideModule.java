package com.torverio.base.utils;

import android.content.Context;

import com.bumptech.glide.c_2;
import com.bumptech.glide.i_2;
import com.bumptech.glide.load.q.g_2;
import com.bumptech.glide.p.a;
import com.torverio.base.utils.net.BNetEngine;

import java.io.InputStream;

import okhttp3.OkHttpClient;

public final class MyAppGlideModule extends a {

    /**
     * Glide network loads for g_2 models go through the OkHttp client from
     * BNetEngine.initClient(), returning InputStream.
     */
    @Override
    public void registerComponents(Context context, c_2 glide, i_2 registry) {
        OkHttpClient client = BNetEngine.initClient();
        registry.r(g_2.class, InputStream.class, new com.bumptech.glide.integration.okhttp3.c_2.a(client));
    }
}
