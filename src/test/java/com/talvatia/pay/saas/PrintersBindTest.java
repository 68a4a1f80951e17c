/*
 * Drives the printer-binding flow end to end under Robolectric, against a local server whose state
 * the tests seed and then read back. Each test logs a shop user in, opens the home screen, taps
 * the printer menu entry, picks a printer from the list dialog, and builds the bind screen from
 * the intent that pick fires. Picks and saves go through the same helpers, and the stored binding
 * is then read from server state. Every read or write of that state happens under its monitor,
 * which is also the lock the server's request handlers wait on.
 */
package com.talvatia.pay.saas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.talvatia.pay.saas.activity.HomeActivity;
import com.talvatia.pay.saas.activity.PrinterDeviceBindProductActivity;
import com.talvatia.pay.saas.dialog.ThirdChannelGoodsPickerDialog;
import com.talvatia.pay.saas.login.LoginCtrl;
import com.talvatia.pay.saas.model.UserModel;
import com.talvatia.pay.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Binding products to a printer of the shop, from the home screen's printer entry. */
@RunWith(RobolectricTestRunner.class)
public class PrintersBindTest {
    /**
     * A new server is started before each test and stopped after it, so one test's state changes
     * never reach the next.
     */
    private StandInServer server;

    /**
     * Sets a shop 10001 / cashier 01 user and marks the session logged in, so the home screen
     * opens without a login step.
     */
    static void login() {
        UserModel user = new Gson().fromJson("{\"shopId\":\"10001\",\"cashierId\":\"01\",\"busiModel\":\"1\"}", UserModel.class);
        LoginCtrl.getInstance().setUserModel(user);
        LoginCtrl.getInstance().saveUserInfo();
        LoginCtrl.getInstance().setLogin(true);
    }

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
        login();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A tap, after the double-tap guard's interval. */
    private static void tap(View v) {
        // Advancing the main looper clock by one second first keeps a click from being dropped as
        // a double tap. The idle after it runs the work the click posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the bind screen and waits for the printer's binding to show. */
    private PrinterDeviceBindProductActivity openBindScreen(int index) {
        PrinterDeviceBindProductActivity screen = startBindScreen(index);
        // The count text stays empty until the printer's binding has loaded, so a non-empty count
        // marks that the screen is ready.
        AppTestSupport.waitFor(() -> ((TextView) local(screen).findViewById(R.id.aleardyBindCountv)).getText().length() > 0);
        return screen;
    }

    /** Opens the home screen, taps the printer entry and picks the printer at index; returns the bind screen. */
    private PrinterDeviceBindProductActivity startBindScreen(int index) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ViewGroup menu = home.findViewById(R.id.homeMenuLayout);
        View entry = null;
        // Every menu child is cast to TextView and compared with the menu label. The last match
        // wins; with no match, entry stays null and the tap throws.
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (home.getString(R.string.printer_bind_menu).contentEquals(((TextView) menu.getChildAt(i)).getText())) {
                entry = menu.getChildAt(i);
            }
        }
        tap(entry);
        // The printer choice is shown as an AlertDialog; its list rows are the shop's printers in
        // order.
        AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ListView printers = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        printers.performItemClick(null, index, index);
        // Picking a row should start the bind screen. Building the activity from that same intent
        // keeps whatever extras identify the chosen printer.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(PrinterDeviceBindProductActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(PrinterDeviceBindProductActivity.class, next).setup().get();
    }

    /** The local binding page (the hidden third-party page holds views with the same ids). */
    private static View local(PrinterDeviceBindProductActivity screen) {
        // requireView throws if the local page has no view yet.
        return screen.getSupportFragmentManager().findFragmentByTag("tag_local_bind").requireView();
    }

    /** Waits for the picker shown under tag, ticks the rows at the given positions and confirms. */
    private static void pick(PrinterDeviceBindProductActivity screen, String tag, int... rows) {
        // Ready means the fragment exists, its view is built and its list has rows. Clicking
        // earlier would hit an empty list.
        AppTestSupport.waitFor(() -> {
            DialogFragment f = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag);
            return f != null && f.getView() != null && ((ListView) f.getView().findViewById(R.id.selectLv)).getCount() > 0;
        });
        View picker = ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag)).requireView();
        ListView list = picker.findViewById(R.id.selectLv);
        for (int row : rows) {
            list.performItemClick(null, row, row);
        }
        tap(picker.findViewById(R.id.selectConfirmBtn));
    }

    /**
     * Taps the positive button of whichever dialog was shown last.
     */
    private static void confirmLatestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        tap(dialog.findViewById(R.id.commom_positive_btn));
    }

    private JsonObject savedBinding(String printerId) {
        // Handlers in the server use this same object as their lock, so reads here take it too.
        synchronized (server.state()) {
            return server.state().find("printerBinds", "tmTalvatiaId", printerId);
        }
    }

    @Test
    public void bindGroupsToAPrinter() {
        PrinterDeviceBindProductActivity screen = openBindScreen(0);
        TextView count = local(screen).findViewById(R.id.aleardyBindCountv);
        // Before anything is picked, an unbound printer counts as bound to all items.
        assertTrue(count.getText().toString().endsWith("All items"));
        AppTestSupport.waitFor(() -> "Kitchen printer(TM2001)".contentEquals(((TextView) local(screen).findViewById(R.id.printerNameTv)).getText()));
        assertEquals(View.GONE, screen.findViewById(R.id.tabThirdTv).getVisibility());
        assertNotNull(server.state().lastRequest("printer/thirdBindDetail"));
        assertNotNull(server.state().lastRequest("takeout/authInfo"));

        tap(local(screen).findViewById(R.id.bindProductTypeRb));
        tap(local(screen).findViewById(R.id.goToBindBtn));
        // Rows 0 and 2 of the group picker are saved as ids 1 and 3, as the assertions below
        // check.
        pick(screen, "select_type_fragment", 0, 2);
        assertTrue(count.getText().toString().endsWith("2"));
        tap(local(screen).findViewById(R.id.saveBtn));
        confirmLatestDialog();
        AppTestSupport.waitFor(screen::isFinishing);
        JsonObject bind = savedBinding("TM2001");
        // The bind type code is "01" for groups, "02" for stalls and "03" for practices in these
        // tests.
        assertEquals("01", bind.get("bindType").getAsString());
        assertEquals("[1,3]", bind.get("ids").toString());
    }

    @Test
    public void groupsPickedBeforeTheBindingHasArrivedAreSaved() {
        // The server holds the printer's binding back until the save is done.
        boolean[] held = {true};
        server.route("printer/bindDetail", (params, state) -> {
            while (held[0]) {
                try {
                    // wait needs the state's monitor, so the handler runs holding it, and wait
                    // releases it while blocked. That lets the save request be served while this
                    // reply is held back.
                    state.wait();
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
            }
            return java.util.List.of();
        });
        try {
            // startBindScreen rather than openBindScreen, because the count never fills while the
            // binding is held.
            PrinterDeviceBindProductActivity screen = startBindScreen(0);
            tap(local(screen).findViewById(R.id.bindProductTypeRb));
            tap(local(screen).findViewById(R.id.goToBindBtn));
            pick(screen, "select_type_fragment", 0, 2);
            tap(local(screen).findViewById(R.id.saveBtn));
            confirmLatestDialog();
            AppTestSupport.waitFor(screen::isFinishing);
        } finally {
            synchronized (server.state()) {
                held[0] = false;
                server.state().notifyAll();
            }
        }
        JsonObject bind = savedBinding("TM2001");
        assertEquals("01", bind.get("bindType").getAsString());
        assertEquals("[1,3]", bind.get("ids").toString());
    }

    @Test
    public void takeawayGoodsBeyondTheFirstPageArePickable() {
        synchronized (server.state()) {
            // Adding 101 goods to the ones already stored makes 103 in all. The first page shows
            // 100, and scrolling fetches the remaining 3.
            for (int i = 0; i < 101; i++) {
                server.state().list("thirdGoods").add(new Gson().fromJson("{\"shopId\":\"10001\",\"channelSource\":\"1\",\"thirdGoodId\":\"mt-" + i + "\",\"thirdGoodsName\":\"Dumplings " + i + "\"}", JsonObject.class));
            }
        }
        PrinterDeviceBindProductActivity screen = openBindScreen(0);
        // The takeaway tab is hidden on this screen; its click still switches to the page.
        tap(screen.findViewById(R.id.tabThirdTv));
        View third = screen.getSupportFragmentManager().findFragmentByTag("tag_third_bind").requireView();
        tap(third.findViewById(R.id.ruleSpecLl));
        AppTestSupport.waitForAnswers();
        tap(third.findViewById(R.id.mtRowLl));
        tap(third.findViewById(R.id.addThirdGoodsBtn));
        // get throws if no goods picker dialog is showing.
        Dialog picker = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof ThirdChannelGoodsPickerDialog).findFirst().get();
        androidx.recyclerview.widget.RecyclerView rows = picker.findViewById(R.id.rw);
        AppTestSupport.waitFor(() -> rows.getAdapter().getItemCount() == 100);
        // A scroll far past the end brings the last row into view, which triggers the next page.
        rows.scrollBy(0, 100000);
        AppTestSupport.waitFor(() -> rows.getAdapter().getItemCount() == 103);
    }

    @Test
    public void boundStallsReopenOnTheStallsTab() {
        synchronized (server.state()) {
            // The stored TM2002 binding is edited in place, before the screen opens, into a stall
            // binding of stall 502.
            JsonObject bind = savedBinding("TM2002");
            bind.addProperty("bindType", "02");
            bind.add("ids", new Gson().fromJson("[502]", com.google.gson.JsonArray.class));
        }
        PrinterDeviceBindProductActivity screen = openBindScreen(1);
        assertTrue(((android.widget.RadioButton) local(screen).findViewById(R.id.bindStallRb)).isChecked());
        assertTrue(((TextView) local(screen).findViewById(R.id.aleardyBindCountv)).getText().toString().endsWith("1"));
        // No name row is shown for a bound printer (the name is fetched only for an unbound one).
        assertEquals(View.GONE, local(screen).findViewById(R.id.printerNameTv).getVisibility());
        View rows = local(screen).findViewById(R.id.rw);
        // A RecyclerView creates no rows until it is measured and laid out. The 720×600 size gives
        // it room to bind them.
        rows.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 720, 600);
        // Stall 502 is shown by its name, not its id.
        assertTrue(DeskTestSupport.allText(rows).contains("Drinks stall"));
    }

    @Test
    public void customAndNormalPracticesAreSavedApart() {
        PrinterDeviceBindProductActivity screen = openBindScreen(0);
        tap(local(screen).findViewById(R.id.bindParacticeRb));
        tap(local(screen).findViewById(R.id.goToBindBtn));
        // Rows 1 and 2 of the practice picker split on save: 702 goes into parcticeIds as a custom
        // practice, and 701 goes into items as a normal one.
        pick(screen, "select_fragment", 1, 2);
        tap(local(screen).findViewById(R.id.saveBtn));
        confirmLatestDialog();
        AppTestSupport.waitFor(screen::isFinishing);
        JsonObject bind = savedBinding("TM2001");
        assertEquals("03", bind.get("bindType").getAsString());
        assertEquals("[702]", bind.get("parcticeIds").toString());
        assertEquals("[701]", bind.get("items").toString());
    }

    @Test
    public void emptyGroupsOrStallsAreNotSaved() {
        PrinterDeviceBindProductActivity screen = openBindScreen(0);
        TextView count = local(screen).findViewById(R.id.aleardyBindCountv);
        tap(local(screen).findViewById(R.id.bindProductTypeRb));
        tap(local(screen).findViewById(R.id.goToBindBtn));
        pick(screen, "select_type_fragment", 1);
        assertTrue(count.getText().toString().endsWith("1"));
        View rows = local(screen).findViewById(R.id.rw);
        rows.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 720, 600);
        // Deleting the only picked group, after confirming, drops the count from 1 to 0.
        tap(rows.findViewById(R.id.deleteBtn));
        confirmLatestDialog();
        assertTrue(count.getText().toString().endsWith("0"));
        tap(local(screen).findViewById(R.id.saveBtn));
        // Saving with no groups is refused with a toast, and the screen stays open.
        assertEquals(screen.getString(R.string.qing_xian_xuan_ze_yao_bang_ding_de_fen_zu_i), ShadowToast.getTextOfLatestToast());

        // Switching to stalls with none picked hits the same refusal, with the stall message.
        tap(local(screen).findViewById(R.id.bindStallRb));
        tap(local(screen).findViewById(R.id.saveBtn));
        assertEquals(screen.getString(R.string.qing_xian_xuan_ze_yao_bang_ding_de_dang_kou_i), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        // No batchBind request reached the server, so neither refusal sent anything.
        assertNull(server.state().lastRequest("printer/batchBind"));
    }
}
