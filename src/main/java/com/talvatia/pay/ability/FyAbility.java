package com.talvatia.pay.ability;

import android.provider.Settings;

import com.talvatia.pay.saas.CustomApplicaiton;

/** What the device can tell about itself. */
public class FyAbility {

    /** The device's own id (Android's ANDROID_ID), or null when it has none. */
    public static String getDeviceId() {
        return Settings.Secure.getString(CustomApplicaiton.applicaiton.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
