package com.talvatia.pay.saas;

import android.content.Context;

import com.talvatia.pay.saas.utils.MmkvUtil;

/**
 * What this build of the app is (a restaurant desk app) and where its server is. The server's base
 * URL is the setting {@link #KEY_SERVER_URL}; {@link #resetUrlInfo()} reads it.
 */
public class LMAppConfig {
    public static final String KEY_SERVER_URL = "server_url";
    public static final String DEFAULT_SERVER_URL = "http://localhost:8686/";
    public static String serverUrl = DEFAULT_SERVER_URL;

    public static String appSn = "";
    public static String padAppSn = "";
    public static String shopId = "";
    public static String mchntCd = "";
    public static String saveTableKey = "save_table_key";
    public static boolean IS_CONNECT_POS_SERVICE;
    public static boolean IS_INSTALLFZG;
    public static boolean IS_PAD;

    public static boolean isDeskProject() {
        return true;
    }

    public static boolean isPhonePosProject() {
        return false;
    }

    public static boolean isZZTQProject() {
        return false;
    }

    public static boolean isStockProject() {
        return false;
    }

    public static boolean isPadProject() {
        return IS_PAD;
    }

    public static boolean isRetailApp() {
        return false;
    }

    public static boolean isQsbApp() {
        return false;
    }

    public static boolean isOEMKMApp() {
        return false;
    }

    public static boolean isOilApp() {
        return false;
    }

    public static boolean isPosProjectForMoblie() {
        return isPhonePosProject() && CustomApplicaiton.isPosDevice;
    }

    public static boolean isGooglePlayServicesAvailable(Context context) {
        return false;
    }

    /** Reads the server's base URL from the settings. */
    public static void resetUrlInfo() {
        serverUrl = MmkvUtil.get(KEY_SERVER_URL, DEFAULT_SERVER_URL);
    }

    public static String getAppConfigStr() {
        return "desk " + serverUrl;
    }
}
