/*
 * Parses text as an int, yielding -1 when null or unparsable.
 */
package com.torverio.base.utils;

public class MathUtils {
    public static int intval(String s) {
        try {
            return Integer.parseInt(s);
        } catch (Exception e) {
            return -1;
        }
    }

}
