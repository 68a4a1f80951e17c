package com.talvatia.pay.saas.utils;

import android.os.SystemClock;

public class ClickUtils {
    private static final long MIN_INTERVAL = 500;
    private static long lastClick;

    /** True when this tap follows the last one too closely and is to be ignored. */
    public static boolean isFastDoubleClick() {
        long now = SystemClock.uptimeMillis();
        boolean fast = now - lastClick < MIN_INTERVAL && now >= lastClick;
        lastClick = now;
        return fast;
    }
}
