package com.talvatia.pay.saas;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvatia.pay.saas.activity.HomeActivity;
import com.talvatia.pay.saas.activity.WelcomeActivity;
import com.talvatia.pay.saas.dialog.AgreementDialog;
import com.talvatia.pay.saas.login.LoginCtrl;
import com.talvatia.pay.saas.model.UserModel;
import com.talvatia.pay.saas.utils.MmkvUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The way to this area's screens: the launcher with a cached user, the home screen, a menu entry. */
final class CheckInStockTestSupport {
    private CheckInStockTestSupport() {
    }

    /** Starts the launcher with user 01 of shop 10001 cached; returns the home screen it opens (menu synced). */
    static HomeActivity openHome() {
        forgetLastTap();
        MmkvUtil.put(AgreementDialog.Companion.getSH_AGREEMENT(), true);
        UserModel user = new com.google.gson.Gson().fromJson("{\"shopId\":\"10001\",\"cashierId\":\"01\"}", UserModel.class);
        LoginCtrl.getInstance().setUserModel(user);
        LoginCtrl.getInstance().saveUserInfo();
        LoginCtrl.getInstance().setLogin(true);
        Robolectric.buildActivity(WelcomeActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        return (HomeActivity) next().setup().get();
    }

    /** A fresh process has seen no tap yet; the tests share one, and its clock restarts with each test. */
    private static void forgetLastTap() {
        try {
            java.lang.reflect.Field last = com.talvatia.pay.saas.utils.ClickUtils.class.getDeclaredField("lastClick");
            last.setAccessible(true);
            last.setLong(null, -10_000L);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Taps the screen's view that shows this text. */
    static void tap(Activity screen, String text) {
        View v = find(screen.getWindow().getDecorView(), text);
        assertNotNull("no view shows " + text, v);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** The controller of the screen started last (waiting for it), created but not yet set up. */
    static ActivityController<? extends Activity> next() {
        Application app = RuntimeEnvironment.getApplication();
        AppTestSupport.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        try {
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lays a list out so that its rows exist. */
    static void layOut(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 1200);
    }

    /** Lets the clock pass the double-tap guard. */
    static void later() {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
    }

    static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
