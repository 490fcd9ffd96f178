/*
 * Stand-in for the Bugly SDK (its upgrade service only talks to its vendor's servers, so, like a
 * sign-in or billing service, it gets a plain stand-in): init keeps the app id.
 */
package com.tencent.bugly;

import android.content.Context;

public final class Bugly {
    private static String appId;

    private Bugly() {
    }

    public static void init(Context context, String appId, boolean debug) {
        Bugly.appId = appId;
    }
}
