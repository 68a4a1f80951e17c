/*
 * Tells whether a package is installed by asking the PackageManager for its info; a
 * NameNotFoundException means it is not.
 */
package com.talvatia.pay.device.cardpay;

import android.content.Context;
import android.content.pm.PackageManager;

/** Questions about the apps installed on the device. */
public class AppUtils {
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
