/*
 * Stand-in for the CC component caller's CCResult: the answer of one call.
 */
package com.billy.cc.core.component;

public class CCResult {
    private final boolean success;
    private final String error;

    private CCResult(boolean success, String error) {
        this.success = success;
        this.error = error;
    }

    /** A successful result. */
    public static CCResult success() {
        return new CCResult(true, null);
    }

    static CCResult error(String message) {
        return new CCResult(false, message);
    }

    @Override
    public String toString() {
        return success ? "success" : "error: " + error;
    }
}
