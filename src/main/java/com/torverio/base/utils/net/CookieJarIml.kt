package com.torverio.base.utils.net

import android.content.Context
import com.torverio.base.BaseApp
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

/**
 * Persists cookies in SharedPreferences named after the request host.
 */
object CookieJarIml : CookieJar {
    /**
     * Each host gets its own preferences file. Every stored value is re-parsed against the request
     * URL; an expired one is removed instead of sent.
     */
    override fun loadForRequest(url: HttpUrl): MutableList<Cookie> {
        val cookies = mutableListOf<Cookie>()
        val prefs = BaseApp.getInstance()?.getSharedPreferences(
            url.host,
            Context.MODE_PRIVATE
        )
        val map = prefs?.all as Map<String, String>
        for ((name, value) in map) {
            val cookie = Cookie.parse(url, value)!!
            if (cookie.expiresAt < System.currentTimeMillis()) prefs.edit().remove(name).apply() else cookies.add(cookie)
        }

        return cookies
    }

    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        val prefs = BaseApp.getInstance()?.getSharedPreferences(
            url.host,
            Context.MODE_PRIVATE
        )
        for (cookie in cookies) {
            // Keyed by cookie name alone, so a later cookie with the same name replaces the stored
            // one for that host, whatever its path.
            prefs?.edit()?.putString(cookie.name, cookie.toString())?.apply()
        }
    }
}
