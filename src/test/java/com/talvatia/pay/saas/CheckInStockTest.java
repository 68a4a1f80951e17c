/*
 * Tests the stock menu screen opened from the home screen, and its pre-check list screen, under
 * Robolectric, with data taken from the test server's state for shop 10001. One test checks that
 * each of the three menu tiles starts its screen. In that test the pro-check tile first shows a
 * dialog about the open plan, and it moves on to plan creation only after the server's first plan
 * is marked done. The other test enters codes three ways: typed with Enter, sent as a scanner
 * broadcast, and posted as a bus message. It checks product lookup, the count pad and the rows of
 * the list. Screens started by taps are read from Robolectric's record of start intents; they are
 * not run.
 */
package com.talvatia.pay.saas;

import static com.talvatia.pay.saas.CheckInStockTestSupport.find;
import static com.talvatia.pay.saas.CheckInStockTestSupport.layOut;
import static com.talvatia.pay.saas.CheckInStockTestSupport.later;
import static com.talvatia.pay.saas.CheckInStockTestSupport.next;
import static com.talvatia.pay.saas.CheckInStockTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.talvatia.pay.baselibrary.util.EventBusHelp;
import com.talvatia.pay.saas.activity.stock.MultiStockHomeActivity;
import com.talvatia.pay.saas.activity.stock.PreStockListActivity;
import com.talvatia.pay.saas.activity.stock.StockPlanCreateActivity;
import com.talvatia.pay.saas.activity.stock.StockPlanListActivity;
import com.talvatia.pay.saas.message.PosScannerCodeMessage;
import com.talvatia.pay.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The stock screens from the home screen's "Stock" entry, against the stand-in server's shop 10001. */
@RunWith(RobolectricTestRunner.class)
public class CheckInStockTest {
    private StandInServer server;
    private Application app;
    /**
     * Set only by a test that opens the pre-check screen; tearDown then takes it through pause,
     * stop and destroy so it is not left resumed. It stays null in tests that never open it.
     */
    private ActivityController<?> list;

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        if (list != null) {
            list.pause().stop().destroy();
        }
        server.stop();
    }

    private Activity openStockHome() {
        tap(CheckInStockTestSupport.openHome(), app.getString(R.string.menu_multi_stock));
        Activity home = next().setup().get();
        assertTrue(home instanceof MultiStockHomeActivity);
        RecyclerView menu = home.findViewById(R.id.rv_multi_menu);
        layOut(menu);
        // The menu is expected to hold exactly the three tiles that the first test taps.
        assertEquals(3, menu.getAdapter().getItemCount());
        return home;
    }

    /**
     * getNextStartedActivity consumes the intent, so each call returns the next recorded start in
     * order, or null when none is left.
     */
    private String started() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void tilesOpenTheirScreensAndTheCurrentPlan() {
        Activity home = openStockHome();
        // While the server's first plan is not done, this tile shows an AlertDialog whose message
        // begins with that plan's name instead of starting a screen.
        tap(home, app.getString(R.string.stock_menu_pro_check));
        AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertTrue(message.getText().toString().startsWith("June stock check"));
        ShadowDialog.getLatestDialog().dismiss();

        // Edits the server's live state, so the next request the tile makes sees the plan as done.
        server.state().list("stockPlans").get(0).getAsJsonObject().addProperty("status", "done");
        later();
        tap(home, app.getString(R.string.stock_menu_pro_check));
        // Waits rather than asserting at once, because this start depends on a server answer that
        // arrives on another thread.
        AppTestSupport.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(StockPlanCreateActivity.class.getName(), started());

        // These two tiles are asserted without waiting, so their starts are recorded by the tap
        // itself.
        tap(home, app.getString(R.string.stock_menu_pre_check));
        assertEquals(PreStockListActivity.class.getName(), started());
        tap(home, app.getString(R.string.stock_menu_pro_check_audit));
        assertEquals(StockPlanListActivity.class.getName(), started());
    }

    @Test
    public void codesTypedOrScannedFindProductsAndCountsAreEdited() {
        tap(openStockHome(), app.getString(R.string.stock_menu_pre_check));
        // Kept in the field so tearDown can destroy the screen.
        list = next();
        Activity screen = list.setup().get();
        EditText code = screen.findViewById(R.id.editText);
        RecyclerView products = screen.findViewById(R.id.checkProductLv);

        code.setText("6901234500031");
        // Enter submits the code; the field is cleared, and a known code opens the count pad.
        code.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals("", code.getText().toString());
        Dialog pad = ShadowDialog.getLatestDialog();
        assertTrue(pad.isShowing());
        ((EditText) find(pad.getWindow().getDecorView(), "1")).setText("5");
        pad.findViewById(R.id.submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        layOut(products);
        // Rows read as the product name, two spaces, "x" and the count.
        assertNotNull(find(products, "Green tea  x 5"));

        code.setText("0000");
        code.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // An unknown code gives a toast naming that code.
        assertEquals(app.getString(R.string.stock_product_not_found, "0000"), ShadowToast.getTextOfLatestToast());

        // The scanner broadcast goes through the same lookup; its pad is dismissed without
        // submitting, so the row keeps the default count of 1.
        app.sendBroadcast(new Intent("com.sunmi.scanner.ACTION_DATA_CODE_RECEIVED").putExtra("data", "6901234500032"));
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().dismiss();
        layOut(products);
        assertNotNull(find(products, "Orange juice  x 1"));

        // Tapping a row opens a count dialog whose title names that product.
        find(products, "Green tea  x 5").performClick();
        assertEquals(app.getString(R.string.stock_input_count, "Green tea"),
                ((TextView) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(R.string.stock_input_count, "Green tea"))).getText().toString());

        EventBusHelp.post(new PosScannerCodeMessage("6901234500031"));
        shadowOf(Looper.getMainLooper()).idle();
        // A code posted on the bus stays in the field, whereas a typed code is cleared once Enter
        // is pressed.
        assertEquals("6901234500031", code.getText().toString());
    }
}
