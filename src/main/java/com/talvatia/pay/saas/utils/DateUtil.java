/*
 * Builds a new formatter on each call and uses the device's default time zone.
 */
package com.talvatia.pay.saas.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Date texts. */
public class DateUtil {
    /** Today as "yyyy-MM-dd". */
    public static String getCurrentDate2() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }
}
