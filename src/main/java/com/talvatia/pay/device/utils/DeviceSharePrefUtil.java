package com.talvatia.pay.device.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** The device layer's own settings (each network printer's host under its UUID). */
public class DeviceSharePrefUtil {
    private static SharedPreferences prefs;

    public static void init(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("device_share_pref", Context.MODE_PRIVATE);
    }

    public static void put(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
