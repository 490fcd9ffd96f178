package com.torverio.base;

/**
 * Constants shared by the base library and the app.
 */
public final class C {
    /** Mask colour of the base views' ripple. */
    public static final int COLOR_ACCENT = 0xFF1E88E5;
    /** Colour of the base views' ripple. */
    public static final int COLOR_TRANSPARENT_DEEP = 0x33000000;
    /** Action that the login component answers. */
    public static final String action_to_login = "action_to_login";

    private C() {
    }
}
