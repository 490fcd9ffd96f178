/*
 * Stand-in for the CC component caller's settings: logging of calls and debug mode (which the
 * stand-in keeps but has no use for).
 */
package core.component.caller.base.config;

public final class ComponentConfig {
    private static boolean logEnabled;
    private static boolean debugEnabled;

    private ComponentConfig() {
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    public static boolean isLogEnabled() {
        return logEnabled;
    }
}
