/*
 * One eagerly created instance holds a stack of activities that callers push and pop.
 */
package com.torverio.base.utils;

import android.app.Activity;

import java.util.Stack;

/**
 * The app's open screens, newest last.
 */
public final class ActivityManager {
    private static final ActivityManager instance = new ActivityManager();
    private final Stack<Activity> activities = new Stack<>();

    private ActivityManager() {
    }

    public static ActivityManager getInstance() {
        return instance;
    }

    public void pushActivity(Activity activity) {
        activities.push(activity);
    }

    public void popActivity(Activity activity) {
        // remove deletes the first match wherever it sits, not only the top, and does nothing when
        // absent; a twice-pushed activity leaves one copy behind.
        activities.remove(activity);
    }
}
