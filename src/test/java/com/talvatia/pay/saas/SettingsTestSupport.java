package com.talvatia.pay.saas;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talvatia.pay.saas.activity.HomeActivity;
import com.talvatia.pay.saas.login.LoginCtrl;
import com.talvatia.pay.saas.model.UserModel;
import com.talvatia.pay.saas.utils.ClickUtils;

import org.robolectric.Robolectric;

import java.time.Duration;

/** Starts the home screen with a cashier logged in, and taps views as a user does (apart in time). */
final class SettingsTestSupport {
    private SettingsTestSupport() {
    }

    /** The home screen with the cached user of the shop and cashier (the rest comes from the server's sync). */
    static HomeActivity homeAs(String userJson) {
        LoginCtrl.getInstance().setUserModel(new Gson().fromJson(userJson, UserModel.class));
        LoginCtrl.getInstance().saveUserInfo();
        LoginCtrl.getInstance().setLogin(true);
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    static void tap(View view) {
        // The clock starts again with each test: a tap is a second apart from the one before, whichever test made it.
        ClickUtils.isFastDoubleClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first view under root showing exactly this text. */
    static TextView withText(View root, String text) {
        TextView found = find(root, text);
        if (found == null) {
            fail("no view shows " + text);
        }
        return found;
    }

    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
