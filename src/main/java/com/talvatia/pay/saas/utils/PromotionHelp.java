package com.talvatia.pay.saas.utils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** When a promotion or commission rule applies: holidays, date range, time of day. */
public class PromotionHelp {

    /**
     * False only when the rule is not available on holidays (isAvailableHoliday "0") and today is
     * one of the shop's holidays (comma-separated yyyy-MM-dd).
     */
    public static boolean isNotHoliday(String isAvailableHoliday, String holidays) {
        if (!"0".equals(isAvailableHoliday) || TextUtils.isEmpty(holidays)) {
            return true;
        }
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        for (String day : holidays.split(",")) {
            if (today.equals(day.trim())) {
                return false;
            }
        }
        return true;
    }

    /** Now is within start..end (yyyy-MM-dd[ HH:mm:ss]); a missing bound is open. */
    public static boolean isDateBetween(String start, String end) {
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        if (!TextUtils.isEmpty(start) && now.compareTo(start) < 0) {
            return false;
        }
        return TextUtils.isEmpty(end) || now.substring(0, Math.min(now.length(), end.length())).compareTo(end) <= 0;
    }

    /** Now is within one of the "HH:mm-HH:mm" ranges (comma-separated); empty = all day. */
    public static boolean isTimeBetween(String sellTime) {
        if (TextUtils.isEmpty(sellTime)) {
            return true;
        }
        Calendar c = Calendar.getInstance();
        String now = String.format(Locale.US, "%02d:%02d", c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE));
        for (String range : sellTime.split(",")) {
            String[] parts = range.trim().split("-");
            if (parts.length == 2 && now.compareTo(parts[0].trim()) >= 0 && now.compareTo(parts[1].trim()) <= 0) {
                return true;
            }
        }
        return false;
    }
}
