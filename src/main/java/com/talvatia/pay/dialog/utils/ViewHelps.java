/*
 * Caches the screen size in static fields and converts pixels to density-independent pixels.
 */
package com.talvatia.pay.dialog.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

import com.talvatia.pay.saas.CustomApplicaiton;

public class ViewHelps {
    /** The screen's width in pixels; dialogs take 90% of it. */
    public static int widthPs;
    public static int heightPs;

    /**
     * widthPs and heightPs stay 0 until this runs with an activity.
     */
    public static void getScreen(Activity activity) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        widthPs = dm.widthPixels;
        heightPs = dm.heightPixels;
    }

    public static int pxToDip(int px) {
        float density = CustomApplicaiton.applicaiton.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest whole number: 300 px at density 2.0
        // gives 150, and 301 gives 151 (150.5 + 0.5).
        return (int) (px / density + 0.5f);
    }
}
