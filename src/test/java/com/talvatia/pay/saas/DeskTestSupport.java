package com.talvatia.pay.saas;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.talvatia.pay.saas.activity.HomeActivity;
import com.talvatia.pay.saas.activity.WelcomeActivity;
import com.talvatia.pay.saas.dialog.AgreementDialog;
import com.talvatia.pay.saas.fragment.heavyMeal.HeavyDeskListFragment;
import com.talvatia.pay.saas.login.LoginCtrl;
import com.talvatia.pay.saas.manager.DeskStateManager;
import com.talvatia.pay.saas.model.UserModel;
import com.talvatia.pay.saas.utils.MmkvUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

/** Goes from the launcher to the home screen's desk list with a cached user, and reads the grid. */
public final class DeskTestSupport {
    private DeskTestSupport() {
    }

    /** Drops what singletons kept from an earlier test (database of an earlier app, desk caches). */
    public static void resetSingletons() throws Exception {
        for (String name : new String[]{"com.talvatia.pay.saas.manager.SqliteProductManager",
                "com.talvatia.pay.saas.data.DataManager", "com.talvatia.pay.saas.manager.DeskActionWorkManager",
                "com.talvatia.pay.saas.ActivityManager"}) {
            Field f = Class.forName(name).getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        DeskStateManager.getInstance().exit();

    }

    /**
     * The stand-in server with the desks as the desk area seeds them: the ordering area's seeded
     * orders (tables A3 and B1) are taken off, so those tables start free.
     */
    public static com.talvatia.pay.standin.StandInServer startServer() {
        com.talvatia.pay.standin.StandInServer server = AppTestSupport.startServer();
        com.google.gson.JsonArray orders = server.state().list("orders");
        for (int i = orders.size() - 1; i >= 0; i--) {
            com.google.gson.JsonObject order = orders.get(i).getAsJsonObject();
            if (order.has("tableTalvatiaId")) {
                com.google.gson.JsonObject desk = server.state().find("desks", "termId", order.get("tableTalvatiaId").getAsString());
                if (desk != null) {
                    // A desk without a state is free when the server next reads it.
                    desk.remove("tableState");
                }
                orders.remove(i);
            }
        }
        return server;
    }

    /** Sets the last desk-state answer back by ms: the manager times its answers by the wall clock, which the looper's does not move. */
    public static void lastAnswerAgo(long ms) throws Exception {
        lastAnswer().setLong(DeskStateManager.getInstance(), lastAnswer().getLong(DeskStateManager.getInstance()) - ms);
    }

    /** Waits for the home screen's own reading of the desk states to be answered: the manager keeps the time of its answer. */
    public static void waitForDeskStates() {
        AppTestSupport.waitFor(() -> {
            try {
                return lastAnswer().getLong(DeskStateManager.getInstance()) > 0;
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
    }

    private static Field lastAnswer() throws NoSuchFieldException {
        Field last = DeskStateManager.class.getDeclaredField("lastDeskRefreshTime");
        last.setAccessible(true);
        return last;
    }

    /** The launcher with a cached user (shop 10001, cashier 01), up to the home screen it starts and the desk states it reads as it opens. */
    public static ActivityController<HomeActivity> startHome() {
        DeskStateManager.getInstance().exit();
        MmkvUtil.put(AgreementDialog.Companion.getSH_AGREEMENT(), true);
        UserModel user = new Gson().fromJson("{\"shopId\":\"10001\",\"cashierId\":\"01\"}", UserModel.class);
        LoginCtrl.getInstance().setUserModel(user);
        LoginCtrl.getInstance().saveUserInfo();
        LoginCtrl.getInstance().setLogin(true);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Robolectric.buildActivity(WelcomeActivity.class, launch).setup();
        Application app = RuntimeEnvironment.getApplication();
        AppTestSupport.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent home = shadowOf(app).getNextStartedActivity();
        ActivityController<HomeActivity> screen = Robolectric.buildActivity(HomeActivity.class, home).setup();
        waitForDeskStates();
        return screen;
    }

    public static HeavyDeskListFragment deskList(HomeActivity home) {
        return (HeavyDeskListFragment) home.getSupportFragmentManager().findFragmentById(R.id.homeContent);
    }

    public static RecyclerView grid(HomeActivity home) {
        return home.findViewById(R.id.deskGridView);
    }

    /** The grid's card of the desk named name (laid out), or null. */
    public static View card(HomeActivity home, String name) {
        RecyclerView grid = grid(home);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1200, 4000);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View child = grid.getChildAt(i);
            if (name.equals(text(child, R.id.nameTv))) {
                return child;
            }
        }
        return null;
    }

    /** A user's tap: after a pause (taps closer than 0.5 s are ignored by the app), then the looper runs. */
    public static void tap(View view) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        view.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The texts of a view tree's TextViews, joined. */
    public static String allText(View view) {
        StringBuilder sb = new StringBuilder();
        if (view instanceof TextView) {
            sb.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(allText(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }
}
