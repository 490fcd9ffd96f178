package com.torverio.base.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the server and the receipts write them.
 */
public final class TimeUtil {
    private TimeUtil() {
    }

    /** e.g. 2026-12-17 */
    public static String nowToDay(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    /** e.g. 2026-12-17 09:45 */
    public static String nowToMinute(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(date);
    }

    /** A unix time in seconds, e.g. 2026-12-17 09:45:00 */
    public static String YMDHMS(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(seconds * 1000));
    }
}
