package com.torverio.cashier;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import woyou.aidlservice.jiuiv5.CashDrawer;

/**
 * Starts the app in its host, Robolectric: the App that the manifest names, then the manifest's
 * launcher activity, against the shop server at -Dcashier.api_url, and prints the screen. With
 * -Dcashier.user and -Dcashier.password it signs in on that screen and prints the next one.
 * The host binds the app's own printer service (-Drobolectric.bindRealServices in the pom); the
 * cash drawer belongs to another app, which the host lacks, so its stand-in is installed first.
 * Not a test of the suite: README gives the command that runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {
    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        installCashDrawer(app);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = start(launch);
        String user = System.getProperty("cashier.user");
        if (user != null) {
            ((EditText) screen.findViewById(R.id.edt_phonenum)).setText(user);
            ((EditText) screen.findViewById(R.id.edt_code)).setText(System.getProperty("cashier.password", ""));
            screen.findViewById(R.id.btn_login).performClick();
            Intent next = null;
            for (int i = 0; i < 500 && next == null; i++) {
                idle(10);
                next = shadowOf(app).getNextStartedActivity();
            }
            if (next == null) {
                System.out.println("still on the login screen");
                print(screen.getWindow().getDecorView());
                return;
            }
            start(next);
        }
    }

    /** Installs the cash-drawer stand-in as the other app's service that PrinterServiceManager binds. */
    public static CashDrawer installCashDrawer(Application app) {
        CashDrawer drawer = new CashDrawer();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("woyou.aidlservice.jiuiv5.IWoyouService").setPackage("woyou.aidlservice.jiuiv5"),
                new ComponentName("woyou.aidlservice.jiuiv5", "IWoyouService"), drawer);
        return drawer;
    }

    private static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        idle(2000);
        System.out.println("== " + type.getSimpleName());
        print(activity.getWindow().getDecorView());
        return activity;
    }

    /** Lets the app's requests come back for a while. */
    private static void idle(long millis) throws InterruptedException {
        for (long waited = 0; waited < millis; waited += 10) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
