package com.torverio.base.utils;

public final class StringUtil {
    private StringUtil() {
    }

    /** The name a field's setter carries after "set", e.g. user_name -> User_name. */
    public static String setterName(String fieldName) {
        if (fieldName == null || fieldName.isEmpty()) {
            return fieldName;
        }
        return Character.toUpperCase(fieldName.charAt(0)) + fieldName.substring(1);
    }
}
