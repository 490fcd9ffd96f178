/*
 * Customises Glide through an AppGlideModule subclass; its only change routes URL image loads
 * through an OkHttp client built by BNetEngine.
 */
package com.torverio.base.utils;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;
import com.torverio.base.utils.net.BNetEngine;

import java.io.InputStream;

import okhttp3.OkHttpClient;

public final class MyAppGlideModule extends AppGlideModule {

    /**
     * Glide network loads for GlideUrl models go through the OkHttp client from
     * BNetEngine.initClient(), returning InputStream.
     */
    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        OkHttpClient client = BNetEngine.initClient();
        // replace drops the loaders already registered for GlideUrl to InputStream, so this
        // factory serves every such load.
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(client));
    }
}
