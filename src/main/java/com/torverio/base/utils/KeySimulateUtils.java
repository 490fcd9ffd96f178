/*
 * Simulates key presses: Home opens the home screen through an intent, paste is injected only on
 * Android N or later, and other key codes are injected through Instrumentation.
 */
package com.torverio.base.utils;

import android.app.Instrumentation;
import android.content.Intent;
import android.os.Build;
import android.view.KeyEvent;

import com.torverio.base.BaseApp;

public class KeySimulateUtils {


    private static void runKeyCode(final int keyCode) {
        // sendKeyDownUpSync blocks until the events are delivered, so it runs on a new thread
        // instead of the caller's.
        new Thread(() -> new Instrumentation().sendKeyDownUpSync(keyCode)).start();

    }

    public static void simulate(int keyCode) {
        if (keyCode == KeyEvent.KEYCODE_HOME) {
            final Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            // NEW_TASK is needed because the activity is started from the application object
            // rather than from an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            BaseApp.getInstance().startActivity(intent);
        } else if (keyCode == KeyEvent.KEYCODE_PASTE) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                runKeyCode(keyCode);
            }
        } else {
            runKeyCode(keyCode);
        }
    }
}
