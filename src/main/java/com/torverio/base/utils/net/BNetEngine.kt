/*
 * Holds one lazily built OkHttpClient with 15 s connect and 20 s read timeouts, and builds a
 * Retrofit on it per base url with Gson answers and RxJava 2 call adapters.
 */
package com.torverio.base.utils.net

import com.torverio.base.utils.GsonResConverterFactory
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import java.util.concurrent.TimeUnit

/**
 * The app's HTTP client, which keeps the login cookie (CookieJarIml), and its Retrofit.
 */
object BNetEngine {
    /**
     * by lazy is synchronized by default, so concurrent first calls still share one client and its
     * connection pool.
     */
    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .cookieJar(CookieJarIml)
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .build()
    }

    @JvmStatic
    fun initClient(): OkHttpClient = client

    /** Null without a url. */
    fun initRetrofit(url: String?): Retrofit? {
        if (url == null) return null
        // Each call builds a new Retrofit, all on the same client; baseUrl throws
        // IllegalArgumentException for a url whose path does not end in /.
        return Retrofit.Builder()
            .baseUrl(url)
            .client(client)
            .addConverterFactory(GsonResConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
    }
}
