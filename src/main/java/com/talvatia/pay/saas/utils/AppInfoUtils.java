package com.talvatia.pay.saas.utils;

import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.talvatia.pay.ability.FyAbility;
import com.talvatia.pay.saas.CustomApplicaiton;
import com.talvatia.pay.saas.LMAppConfig;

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
}
