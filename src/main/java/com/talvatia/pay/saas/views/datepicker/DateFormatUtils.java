package com.talvatia.pay.saas.views.datepicker;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Date text for the date pickers and the server. */
public class DateFormatUtils {
    /** The time as "yyyy-MM-dd", with " HH:mm" when showTime and ":ss" when showSeconds. */
    public static String long2Str(long time, boolean showTime, boolean showSeconds) {
        String pattern = showTime ? (showSeconds ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd HH:mm") : "yyyy-MM-dd";
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(time));
    }
}
