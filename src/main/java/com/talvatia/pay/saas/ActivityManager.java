/*
 * Keeps the open screens in a list in creation order, so the last entry counts as the top screen.
 * BaseActivity adds each screen in onCreate and removes it in onDestroy. The single loading
 * overlay is built over that top screen and remembered in loadingDialog, which is dropped when its
 * owner screen is destroyed. Failed calls come to handleHttpError, which on the session code
 * clears the cached login and sends every screen but the login screen away, then toasts the
 * message.
 */
package com.talvatia.pay.saas;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talvatia.pay.baselibrary.util.AppGlobals;
import com.talvatia.pay.http.HttpStatus;
import com.talvatia.pay.saas.activity.BaseActivity;
import com.talvatia.pay.saas.constants.VerifyAction;
import com.talvatia.pay.saas.listener.OnVerifyActionListener;
import com.talvatia.pay.saas.model.VerifyMenuModel;
import com.talvatia.pay.saas.login.LoginCtrl;
import com.talvatia.pay.saas.utils.AppInfoUtils;

import java.util.ArrayList;
import java.util.List;

/** The open screens, the loading overlay over the top one, and what follows a failed call. */
public class ActivityManager {
    /** The server's code for a session that is no longer valid (600002 means a desk's state changed meanwhile). */
    public static final String CODE_SESSION_EXPIRED = "SAAS000401";
    /**
     * Created lazily by getInstance; synchronized so two threads cannot each create an instance.
     */
    private static ActivityManager instance;
    /**
     * Loops over this list iterate a copy, so a removal during the loop cannot break the
     * iteration.
     */
    private final List<BaseActivity> activities = new ArrayList<>();
    private Dialog loadingDialog;
    public boolean updateMainProduct;

    public static synchronized ActivityManager getInstance() {
        if (instance == null) {
            instance = new ActivityManager();
        }
        return instance;
    }

    public void addActivity(BaseActivity activity) {
        activities.add(activity);
    }

    public void onActivityDestroyed(BaseActivity activity) {
        activities.remove(activity);
        // Only an overlay owned by the destroyed screen is forgotten; an overlay on another screen
        // stays tracked.
        if (loadingDialog != null && loadingDialog.getOwnerActivity() == activity) {
            loadingDialog = null;
        }
    }

    public BaseActivity getCurrentActivity() {
        // An empty list gives null, which showDialog and handleHttpError both check for.
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /** Finishes every open screen of the class. */
    public void removeActivity(Class<?> clazz) {
        for (BaseActivity activity : new ArrayList<>(activities)) {
            if (activity.getClass() == clazz) {
                activity.finish();
            }
        }
    }

    public void exitApp() {
        dismissDialog();
        for (BaseActivity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        // Cleared right after the finish calls, so getCurrentActivity returns null at once; the
        // later onActivityDestroyed removals then find nothing to remove.
        activities.clear();
    }

    public void showDialog() {
        showDialog(null, false);
    }

    public void showDialog(String msg) {
        showDialog(msg, false);
    }

    /** Shows the loading overlay over the top screen; cancelable lets back close it. */
    public void showDialog(String msg, boolean cancelable) {
        Activity activity = getCurrentActivity();
        // With no top screen, or one already closing, no overlay is shown and nothing is reported.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Only one overlay exists at a time: any earlier one is dismissed before the new one
        // replaces it.
        dismissDialog();
        Dialog dialog = new Dialog(activity);
        LinearLayout box = new LinearLayout(activity);
        box.setGravity(Gravity.CENTER);
        box.setPadding(40, 40, 40, 40);
        box.addView(new ProgressBar(activity));
        if (!TextUtils.isEmpty(msg)) {
            TextView text = new TextView(activity);
            text.setText(msg);
            box.addView(text);
        }
        dialog.setContentView(box);
        dialog.setCancelable(cancelable);
        // The owner is recorded so onActivityDestroyed and dismissDialog can tell which screen the
        // overlay belongs to.
        dialog.setOwnerActivity(activity);
        dialog.show();
        loadingDialog = dialog;
    }

    public void dismissDialog() {
        if (loadingDialog != null) {
            // Dismiss is skipped when the owner is finishing, but the reference is cleared either
            // way.
            if (loadingDialog.isShowing() && !loadingDialog.getOwnerActivity().isFinishing()) {
                loadingDialog.dismiss();
            }
            loadingDialog = null;
        }
    }

    /** Tells the user why a call failed; an expired session logs out to the login screen. */
    public void handleHttpError(HttpStatus<?> status) {
        if (status == null) {
            return;
        }
        if (CODE_SESSION_EXPIRED.equals(status.code)) {
            // The cached user is cleared first, then the login screen starts and the other screens
            // finish, so back cannot return to a screen of the old session.
            LoginCtrl.getInstance().clearCachedUserInfo();
            BaseActivity current = getCurrentActivity();
            // Without a top screen or a registered login class, only the cache is cleared and the
            // toast still shows.
            if (current != null && AppGlobals.loginAct != null) {
                current.startActivity(AppGlobals.loginAct);
                for (BaseActivity activity : new ArrayList<>(activities)) {
                    // Screens of the login class are kept, including one that was already open.
                    if (activity.getClass() != AppGlobals.loginAct) {
                        activity.finish();
                    }
                }
            }
        }
        // The toast is shown for every non-null status, the expired-session case included.
        AppInfoUtils.toast(status.msg);
    }

    /** Lets the action run for the logged-in user: no menu asks for a second authorisation. */
    public void verifyMenuAction(VerifyAction action, OnVerifyActionListener listener) {
        // The listener is answered at once with true, and the action's name serves as both the key
        // and the menu model.
        listener.onVerifyAction(true, action.name(), new VerifyMenuModel(action.name()));
    }
}
