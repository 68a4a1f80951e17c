package com.talvatia.pay.baselibrary.util;

/** Time spans as text. */
public class CalendarUtils {
    /** Minutes as "2h30min", "45min" or "3h". */
    public static String getConvertTime(int minutes) {
        int hours = minutes / 60;
        int rest = minutes % 60;
        if (hours == 0) {
            return rest + "min";
        }
        return rest == 0 ? hours + "h" : hours + "h" + rest + "min";
    }
}
