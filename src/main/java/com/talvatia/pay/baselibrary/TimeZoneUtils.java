package com.talvatia.pay.baselibrary;

import java.text.SimpleDateFormat;
import java.util.Locale;

/** Date formats in the device's time zone. */
public class TimeZoneUtils {
    /** "yyyy-MM-dd HH:mm:ss", the server's date-time text. */
    public static final SimpleDateFormat DEFAULT_DATE_FORMAT_LOCAL = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
}
