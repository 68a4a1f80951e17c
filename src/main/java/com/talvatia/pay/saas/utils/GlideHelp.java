/*
 * Gives Glide a request manager bound to the application context, not a screen.
 */
package com.talvatia.pay.saas.utils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.talvatia.pay.saas.CustomApplicaiton;

/** Image loading with the app's context. */
public class GlideHelp {

    public static RequestManager requestManager() {
        // Loads therefore follow the app's lifetime, not an Activity's.
        return Glide.with(CustomApplicaiton.applicaiton);
    }
}
