package com.torverio.base.utils;

import android.os.Bundle;

/**
 * Builds the Bundle of a screen's or fragment's arguments.
 */
public class B {
    private final Bundle bundle = new Bundle();

    public static B with() {
        return new B();
    }

    public B putString(String key, String value) {
        bundle.putString(key, value);
        return this;
    }

    public Bundle ok() {
        return bundle;
    }
}
