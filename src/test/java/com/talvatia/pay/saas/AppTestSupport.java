package com.talvatia.pay.saas;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.talvatia.pay.baselibrary.util.EventBusHelp;
import com.talvatia.pay.saas.utils.MmkvUtil;
import com.talvatia.pay.standin.StandInServer;

import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Starts the stand-in server for a test, points the app at it, and waits for the app's answers. */
public final class AppTestSupport {
    private AppTestSupport() {
    }

    public static StandInServer startServer() {
        StandInServer server = StandInServer.start(0);
        MmkvUtil.put(LMAppConfig.KEY_SERVER_URL, server.baseUrl());
        LMAppConfig.resetUrlInfo();
        // Each test's clock starts again: a tap of an earlier test must not make this test's first tap look doubled.
        try {
            java.lang.reflect.Field lastClick = com.talvatia.pay.saas.utils.ClickUtils.class.getDeclaredField("lastClick");
            lastClick.setAccessible(true);
            lastClick.set(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return server;
    }

    private static int freshStarts;

    /**
     * The app's singletons, event bus and tap guards outlive a test: forgets the screens earlier tests
     * left open, and moves the clock past their taps.
     */
    public static void startFresh() {
        ShadowSystemClock.advanceBy(Duration.ofHours(++freshStarts));
        // The desk state poller of an earlier test's home screen keeps its handler and timers.
        com.talvatia.pay.saas.manager.DeskStateManager.getInstance().exit();
        ActivityManager screens = ActivityManager.getInstance();
        while (screens.getCurrentActivity() != null) {
            EventBusHelp.unregister(screens.getCurrentActivity());
            screens.onActivityDestroyed(screens.getCurrentActivity());
        }
    }

    /** Taps the view a second after the last tap, so the app's double-tap guards let it through. */
    public static void tap(View view) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until no server call is in flight and every answer has been handled (twice
     * in a row, so that a call sent by the last answer has had time to start).
     */
    public static void waitForAnswers() {
        java.util.concurrent.ThreadPoolExecutor calls;
        try {
            java.lang.reflect.Field executor = com.talvatia.pay.saas.http.HttpUtils.class.getDeclaredField("EXECUTOR");
            executor.setAccessible(true);
            calls = (java.util.concurrent.ThreadPoolExecutor) executor.get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        int[] quiet = {0};
        waitFor(() -> {
            quiet[0] = calls.getActiveCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle() ? quiet[0] + 1 : 0;
            return quiet[0] >= 2;
        });
    }

    /** Runs the main looper until the condition holds (server calls answer on other threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out waiting");
    }

    /** The shop's menu from the server into the device's database. */
    public static void syncProducts() {
        java.util.concurrent.atomic.AtomicBoolean synced = new java.util.concurrent.atomic.AtomicBoolean();
        com.talvatia.pay.saas.data.DataManager.getInstance().loadProductList(status -> {
            com.talvatia.pay.saas.manager.SqliteProductManager.getInstance().saveProducts(status.obj.types, status.obj.products);
            synced.set(true);
        });
        waitFor(synced::get);
    }
}
