package com.talvatia.pay.saas.utils;

import java.text.SimpleDateFormat;
import java.util.Locale;

/** Date formats made once per thread (SimpleDateFormat is not thread-safe). */
public class DateFormatCacher {
    private static final ThreadLocal<SimpleDateFormat> YYYY_MM_DD_HHMMSS =
            ThreadLocal.withInitial(() -> new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US));

    /** "yyyy-MM-dd HH:mm:ss" */
    public static SimpleDateFormat getYYYY_MM_dd_HHmmss() {
        return YYYY_MM_DD_HHMMSS.get();
    }
}
