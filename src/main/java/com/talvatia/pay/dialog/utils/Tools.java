package com.talvatia.pay.dialog.utils;

import android.os.SystemClock;

public class Tools {
    private static long lastClick;

    /** Whether a click is allowed: true unless the last allowed one was less than intervalMs ago. */
    public static boolean isFastClick(int intervalMs) {
        long now = SystemClock.uptimeMillis();
        if (now - lastClick < intervalMs && now >= lastClick) {
            return false;
        }
        lastClick = now;
        return true;
    }
}
