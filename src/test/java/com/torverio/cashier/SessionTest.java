package com.torverio.cashier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;

import com.torverio.base.utils.net.CookieJarIml;
import com.torverio.cashier.activity.BalanceLogActivity;
import com.torverio.cashier.activity.HomeActivity;
import com.torverio.cashier.activity.LoginActivity;
import com.torverio.cashier.utils.ApiServiceProvider;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import okhttp3.HttpUrl;

public class SessionTest extends ShopTestCase {
    @Test
    public void theLoginCookieIsKeptAndSentWithLaterRequestsUntilTheServerExpiresIt() {
        logIn();
        // The stored value holds the whole cookie string, name included, so it starts with
        // "PHPSESSID=" rather than with the bare session id.
        SharedPreferences cookies = RuntimeEnvironment.getApplication().getSharedPreferences("127.0.0.1", Context.MODE_PRIVATE);
        String kept = cookies.getString("PHPSESSID", "");
        assertTrue(kept, kept.startsWith("PHPSESSID="));
        assertEquals("admin", ApiServiceProvider.instance.getApiService().salerAdminInfo().blockingFirst().getData().getAdmin_name());
        // Logging out answers the cookie again with Max-Age=0: it is no longer sent, nor kept.
        ApiServiceProvider.instance.getApiService().logout().blockingFirst();
        // HttpUrl.get turns the server's base URL string into the URL that the jar matches its
        // cookies against.
        assertTrue(CookieJarIml.INSTANCE.loadForRequest(HttpUrl.get(server.url())).isEmpty());
        assertFalse(cookies.contains("PHPSESSID"));
    }

    @Test
    public void anAnswerAskingForLoginLeadsToLogin() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitUntil(home::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // List screens (CachedRecyclerActivity) go to login the same way.
        BalanceLogActivity log = Robolectric.buildActivity(BalanceLogActivity.class).setup().get();
        waitUntil(log::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(log).getNextStartedActivity().getComponent().getClassName());
    }
}
