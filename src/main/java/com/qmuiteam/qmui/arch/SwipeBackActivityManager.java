/*
 * Abstract lifecycle-callback base that keeps one static instance, fetched through getInstance.
 * Subclasses decide whether swipe-back is enabled and which Activity to return.
 */
package com.qmuiteam.qmui.arch;

import android.app.Activity;
import android.app.Application;

public abstract class SwipeBackActivityManager implements Application.ActivityLifecycleCallbacks {
    private static SwipeBackActivityManager instance;

    /**
     * Throws IllegalAccessError while instance is null. This is an Error, so a catch (Exception)
     * block does not intercept it.
     */
    public static SwipeBackActivityManager getInstance() {
        if (instance != null) {
            return instance;
        }
        throw new IllegalAccessError("the QMUISwipeBackActivityManager is not initialized; " +
                "please call QMUISwipeBackActivityManager.init(Application) in your application.");
    }


    public abstract boolean isSwipeBackEnabled();
    public abstract Activity getSwipeBackActivity(Activity currentActivity);
}
