/*
 * Context helpers: a check that a package is installed, and a walk from a wrapped context down to
 * its Activity.
 */
package com.talvatia.pay.saas.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;

public class AppUtils {

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // Flag 0 asks for no extra package details; an unknown package throws
            // NameNotFoundException, which becomes false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The activity behind a (possibly wrapped) context, or null. */
    public static Activity unwrap(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            Context base = ((ContextWrapper) context).getBaseContext();
            // A wrapper whose base is itself would loop forever without this stop; a chain ending
            // in an Application returns null.
            if (base == context) {
                break;
            }
            context = base;
        }
        return context instanceof Activity ? (Activity) context : null;
    }
}
