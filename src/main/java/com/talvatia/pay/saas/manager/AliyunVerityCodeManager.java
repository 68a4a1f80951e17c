// Stand-in for the captcha service's manager (a human check before a code is sent), written for this
// project from its callers; no captcha service is reachable here, so it only keeps its state.
package com.talvatia.pay.saas.manager;

import android.view.View;

/** Set up on a screen's root view before codes are sent from it; released when the screen goes. */
public class AliyunVerityCodeManager {
    private static final AliyunVerityCodeManager INSTANCE = new AliyunVerityCodeManager();
    private View rootView;

    public static AliyunVerityCodeManager getInstance() {
        return INSTANCE;
    }

    public void init(View rootView) {
        this.rootView = rootView;
    }

    public boolean isInitEd() {
        return rootView != null;
    }

    public void release() {
        rootView = null;
    }
}
