/*
 * Checks, in one test, what starting the App sets up. That covers the application singleton, the
 * shared OkHttp client, Bugly's storage directory set by the update init, and the registration of
 * each LoadSir page. It then checks that the launcher intent resolves to LoginActivity. Starting
 * that screen must lead to the printer's init toast and a log line under the bugly tag.
 */
package com.torverio.cashier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.FrameLayout;

import app.printer.PrinterStrings;

import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.tencent.bugly.beta.Beta;
import com.torverio.base.BaseApp;
import com.torverio.base.emptyview.callback.AnimateCallback;
import com.torverio.base.emptyview.callback.CustomCallback;
import com.torverio.base.emptyview.callback.EmptyCallback;
import com.torverio.base.emptyview.callback.ErrorCallback;
import com.torverio.base.emptyview.callback.LoadingCallback;
import com.torverio.base.emptyview.callback.TimeoutCallback;
import com.torverio.base.emptyview.callback.ToLoginCallback;
import com.torverio.base.utils.net.BNetEngine;
import com.torverio.cashier.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class AppStartTest extends ShopTestCase {
    @Test
    public void appSetsItselfUpAndTheLauncherOpensLogin() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        assertSame(app, BaseApp.getInstance());
        // Calling initClient() again gives back the very client that OkHttpUtils already holds.
        assertSame(BNetEngine.initClient(), com.zhy.http.okhttp.OkHttpUtils.getClient());
        // the update init went through CCRetrofit to the IUpdate component
        assertEquals(app.getFilesDir(), Beta.storageDir);
        // A spare FrameLayout with no reload listener is enough to reach the default LoadSir. Each
        // page class must then become the current callback once shown.
        LoadService<?> pages = LoadSir.getDefault().register(new FrameLayout(app), null);
        for (Class<? extends Callback> page : new Class[]{ErrorCallback.class, EmptyCallback.class, LoadingCallback.class,
                TimeoutCallback.class, CustomCallback.class, ToLoginCallback.class, AnimateCallback.class}) {
            pages.showCallback(page);
            assertEquals(page, pages.getCurrentCallback());
        }

        // The launch intent comes from the manifest's launcher entry, so this checks the manifest
        // rather than a hard-coded activity.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
        // setup() takes LoginActivity through create, start and resume, and the toast and the log
        // are awaited only after that.
        Robolectric.buildActivity(LoginActivity.class, launch).setup();
        // the printer service was bound through PrinterManager
        assertTrue(ShadowToast.showedToast(app.getString(PrinterStrings.init_success)));
        // the update check 3 s after the start answers through the update listener
        waitUntil(() -> !ShadowLog.getLogsForTag("bugly").isEmpty());
    }
}
