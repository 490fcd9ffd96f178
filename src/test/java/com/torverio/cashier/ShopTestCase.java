package com.torverio.cashier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.hwangjr.rxbus.RxBus;
import com.torverio.cashier.utils.ApiServiceProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import shopserver.ShopServer;

/**
 * Runs the app in Robolectric against a fresh shop-server stand-in on a free port.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTestCase {
    protected ShopServer server;

    @Before
    public void startServer() throws Exception {
        server = ShopServer.start(0);
        System.setProperty("cashier.api_url", server.url());
        // The app keeps its ApiService for the process; each test has its own server.
        Field apiService = ApiServiceProvider.class.getDeclaredField("apiService");
        apiService.setAccessible(true);
        apiService.set(null, null);
        // Each test is a fresh start of the app: screens of earlier tests leave the event bus.
        Field bus = RxBus.class.getDeclaredField("sBus");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("cashier.api_url");
    }

    /** Runs the main looper until the condition holds; requests are answered on other threads. */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting");
    }

    /** Signs the seeded admin in through the app's own client, so the session cookie is kept. */
    protected static void logIn() {
        ApiServiceProvider.instance.getApiService().login("admin", "123456").blockingFirst();
    }
}
