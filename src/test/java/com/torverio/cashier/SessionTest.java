package com.torverio.cashier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.torverio.cashier.activity.BalanceLogActivity;
import com.torverio.cashier.activity.HomeActivity;
import com.torverio.cashier.activity.LoginActivity;
import com.torverio.cashier.utils.ApiServiceProvider;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class SessionTest extends ShopTestCase {
    @Test
    public void theLoginCookieIsKeptAndSentWithLaterRequests() {
        logIn();
        String kept = RuntimeEnvironment.getApplication().getSharedPreferences("127.0.0.1", Context.MODE_PRIVATE)
                .getString("PHPSESSID", "");
        assertTrue(kept, kept.startsWith("PHPSESSID="));
        assertEquals("admin", ApiServiceProvider.instance.getApiService().salerAdminInfo().blockingFirst().getData().getAdmin_name());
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
