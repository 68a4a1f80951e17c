package com.talvatia.pay.saas.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.talvatia.pay.ability.FyAbility;
import com.talvatia.pay.saas.CustomApplicaiton;
import com.talvatia.pay.saas.LMAppConfig;
import com.talvatia.pay.saas.model.FyWifiInfo;

public class AppInfoUtils {
    public static final String VERSION_NAME = "1.0.0";
    public static final int VERSION_CODE = 1;
    public static final String DEVICE_MODEL = Build.MODEL;
    public static final String DEVICE_COMPANY = Build.MANUFACTURER;

    public static void toast(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(CustomApplicaiton.applicaiton, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /** A toast that tells success from failure; the text says which. */
    public static void toastWithIcon(String msg, boolean success) {
        toast(msg);
    }

    /**
     * The device's serial for the server: "nopayservice" on a POS device without its device service,
     * else the device's own id (the serial when it has none).
     */
    public static String getAppSN() {
        if (!TextUtils.isEmpty(LMAppConfig.appSn)) {
            return LMAppConfig.appSn;
        }
        if (CustomApplicaiton.isPosDevice && !LMAppConfig.IS_CONNECT_POS_SERVICE) {
            return "nopayservice";
        }
        String id = CustomApplicaiton.isPosDevice ? null : FyAbility.getDeviceId();
        return TextUtils.isEmpty(id) ? Build.SERIAL : id;
    }

    /** The connected Wi-Fi (SSID without quotes), or null when not connected. */
    public static FyWifiInfo getCurrentWifiInfo() {
        WifiManager wifi = (WifiManager) CustomApplicaiton.applicaiton.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        if (info == null || info.getBSSID() == null) {
            return null;
        }
        String ssid = info.getSSID();
        if (ssid != null && ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return new FyWifiInfo(ssid, info.getBSSID());
    }
}
