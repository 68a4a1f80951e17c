package com.talvatia.pay.saas;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.elvishew.xlog.LogLevel;
import com.elvishew.xlog.XLog;
import com.talvatia.pay.baselibrary.util.AppGlobals;
import com.talvatia.pay.device.SSDeviceManager;
import com.talvatia.pay.dialog.utils.ViewHelps;
import com.talvatia.pay.saas.activity.HomeActivity;
import com.talvatia.pay.saas.activity.login.ZZBLoginActivity;

/** The app's process: sets the globals that every screen reads before the first screen starts. */
public class CustomApplicaiton extends Application {
    public static CustomApplicaiton applicaiton;
    /** A POS terminal with its own device service and printer. */
    public static boolean isPosDevice;
    public static int privacy_policy_url = R.string.privacy_policy_url;
    public static int user_agreement_url = R.string.user_agreement_url;
    public static int appLogo = R.mipmap.ic_launcher;
    /** Set when the logged-in shop still has to complete its details. */
    public static Object shouldCompleteInfo;

    @Override
    public void onCreate() {
        super.onCreate();
        applicaiton = this;
        XLog.init(LogLevel.ALL);
        isPosDevice = AppGlobals.isLanDiP5();
        ViewHelps.widthPs = getResources().getDisplayMetrics().widthPixels;
        ViewHelps.heightPs = getResources().getDisplayMetrics().heightPixels;
        AppGlobals.mainAct = HomeActivity.class;
        AppGlobals.loginAct = ZZBLoginActivity.class;
        LMAppConfig.resetUrlInfo();
        SSDeviceManager.getInstance().init(this);
    }

    public boolean isNetworkConnect() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
