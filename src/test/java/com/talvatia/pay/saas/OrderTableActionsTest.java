package com.talvatia.pay.saas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talvatia.pay.saas.activity.HomeActivity;
import com.talvatia.pay.saas.activity.OrderCartActivity;
import com.talvatia.pay.saas.delegate.HeavyActionDelegate;
import com.talvatia.pay.saas.login.LoginCtrl;
import com.talvatia.pay.saas.manager.DeskStateManager;
import com.talvatia.pay.saas.model.DeskInfoModel;
import com.talvatia.pay.saas.model.UserModel;
import com.talvatia.pay.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/** The order screen's table actions (the hand icon's menu): change, merge, move dishes, share, unlock, notices, reprints. */
@RunWith(RobolectricTestRunner.class)
public class OrderTableActionsTest {
    /**
     * Started anew in setUp and stopped in tearDown, so a test reads only the orders and desks the
     * server starts with plus its own edits.
     */
    private StandInServer server;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by enterDesk and read again after an order moves, to check the desk list's cards.
     */
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        // Runs before the server starts, so singleton state left by an earlier test is reset
        // before anything is read.
        DeskTestSupport.resetSingletons();
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Gives table A4 (D104) an order 5003 with one Dumplings line (detailNo 50031). */
    private void orderOnA4() {
        // Dumplings at 2400 with a count of 1 give order 5003 a total of 24.00, which the merge
        // and dish-move tests add to.
        JsonObject order = new Gson().fromJson("{\"orderNo\":5003,\"tableTalvatiaId\":\"D104\",\"tableTermName\":\"A4\",\"orderModel\":\"01\","
                + "\"orderState\":\"00\",\"heavy\":true,\"guestsCount\":2,\"isOrderLocked\":\"0\",\"detailList\":[{\"detailNo\":50031,"
                + "\"goodsId\":13,\"goodsName\":\"Dumplings\",\"goodsPrice\":2400,\"cashierDisPrice\":2400,\"goodsNumber\":1,"
                + "\"cashierDiscount\":100,\"dishState\":\"0\",\"detailType\":\"\"}]}", JsonObject.class);
        server.state().list("orders").add(order);
        // The A4 desk record gets state "02", order 5003, its amount and its guests, so the desk
        // pickers list A4 beside A3.
        JsonObject desk = desk("D104");
        desk.addProperty("tableState", "02");
        desk.addProperty("orderNo", 5003);
        desk.addProperty("orderDisAmt", 2400);
        desk.addProperty("guestsCount", 2);
    }

    /** From the launcher to the home screen's desk list, then the desk's card, into its order screen with its lines shown. */
    private OrderCartActivity enterDesk(String name, int lines) {
        home = DeskTestSupport.startHome().get();
        // Its funcList names ORDER_PRINT_REPLENISH and ORDER_PRINT_LABEL; it is set after the home
        // screen starts and before the card is tapped.
        UserModel user = new Gson().fromJson("{\"shopId\":\"10001\",\"cashierId\":\"01\",\"termId\":\"T10001\",\"shopRole\":true,"
                + "\"busiModel\":\"1\",\"funcList\":[\"ORDER_PRINT_REPLENISH\",\"ORDER_PRINT_LABEL\"]}", UserModel.class);
        LoginCtrl.getInstance().setUserModel(user);
        AppTestSupport.syncProducts();
        // Cleared so that the intent read next is the one the card tap starts, not an older one.
        shadowOf(app).clearNextStartedActivities();
        DeskTestSupport.tap(DeskTestSupport.card(home, name));
        AppTestSupport.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Robolectric only records a started activity, so the intent is built into a real activity
        // here.
        OrderCartActivity screen = Robolectric.buildActivity(OrderCartActivity.class, intent).setup().get();
        ListView list = screen.findViewById(R.id.cartListView);
        // lines is the count of dish lines the desk's order should show; for A3 that is 2.
        AppTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == lines);
        // The screen's own loading is answered before a step is taken: a late answer would redraw older lines.
        AppTestSupport.waitForAnswers();
        return screen;
    }

    /** The labels of the hand icon's menu. */
    private List<String> handMenu(OrderCartActivity screen) {
        List<String> labels = new ArrayList<>();
        // The popup opened here is left showing, and callers dismiss it when they need to.
        forEachAction(screen, (label, item) -> labels.add(label));
        return labels;
    }

    /** Opens the hand icon's menu and taps the action with this label. */
    private void handAction(OrderCartActivity screen, int labelRes) {
        String wanted = screen.getString(labelRes);
        AtomicReference<View> found = new AtomicReference<>();
        forEachAction(screen, (label, item) -> {
            if (wanted.equals(label)) {
                found.set(item);
            }
        });
        // Fails with the label's text when the menu lacks the action, as for a locked order.
        assertNotNull("no action " + wanted, found.get());
        found.get().performClick();
        // Runs what the click posted to the main thread, so the picker or dialog it opens is the
        // latest one when the caller reads it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private void forEachAction(OrderCartActivity screen, java.util.function.BiConsumer<String, View> each) {
        // Each call taps the hand icon anew, so the popup read next is the one just opened.
        AppTestSupport.tap(screen.findViewById(R.id.handIv));
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        RecyclerView list = popup.getContentView().findViewById(R.id.actionList);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Rows are created and bound per position instead of read from the laid-out list, so
            // every action is reached without measuring the popup.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            each.accept(((TextView) holder.itemView.findViewById(R.id.actionName)).getText().toString(), holder.itemView);
        }
    }

    /** Picks the desk named name in the desk picker that is showing; fails if it is not offered. */
    private static void pickDesk(String name) {
        // Reads the most recent dialog, so this must follow the action that opened the picker with
        // no other dialog in between.
        android.app.AlertDialog picker = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        ListView desks = picker.getListView();
        for (int i = 0; i < desks.getAdapter().getCount(); i++) {
            if (name.equals(desks.getAdapter().getItem(i).toString())) {
                // The position is passed as both the position and the row id, with the row built
                // from the adapter at that position.
                desks.performItemClick(desks.getAdapter().getView(i, null, desks), i, i);
                return;
            }
        }
        // Reached when no row's text equals name.
        throw new AssertionError("desk " + name + " not offered");
    }

    private static List<String> offeredDesks() {
        ListView desks = ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < desks.getAdapter().getCount(); i++) {
            names.add(desks.getAdapter().getItem(i).toString());
        }
        return names;
    }

    /**
     * Desks are looked up by termId (D103 is A3, D104 is A4) and orders by orderNo.
     */
    private JsonObject desk(String termId) {
        return server.state().find("desks", "termId", termId);
    }

    private JsonObject order(long orderNo) {
        return server.state().find("orders", "orderNo", orderNo);
    }

    @Test
    public void changingTheTableMovesTheOrderToTheFreeTable() throws Exception {
        OrderCartActivity screen = enterDesk("A3", 2);
        handAction(screen, R.string.action_change_desk);
        // Only free tables are offered; one taken meanwhile is refused and the order stays.
        assertFalse(offeredDesks().contains("A3"));
        // A2 (D102) is offered while free, then marked taken on the server before it is picked, so
        // the refusal comes from the server's answer, not from the list.
        desk("D102").addProperty("tableState", "01");
        pickDesk("A2");
        AppTestSupport.waitFor(() -> "The table to move to is not free".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        // After the refusal the screen stays open and order 5001 keeps D103.
        assertEquals("D103", order(5001).get("tableTalvatiaId").getAsString());
        handAction(screen, R.string.action_change_desk);
        pickDesk("A4");
        // A successful change closes the order screen.
        AppTestSupport.waitFor(screen::isFinishing);
        assertEquals("D104", order(5001).get("tableTalvatiaId").getAsString());
        assertEquals("02", desk("D104").get("tableState").getAsString());
        assertEquals(5001, desk("D104").get("orderNo").getAsLong());
        assertEquals("00", desk("D103").get("tableState").getAsString());
        // Back on the desk list, a pull shows both tables' new states.
        DeskTestSupport.lastAnswerAgo(6000);
        home.<com.scwang.smartrefresh.layout.SmartRefreshLayout>findViewById(R.id.srf).autoRefresh();
        AppTestSupport.waitFor(() -> "Free".equals(DeskTestSupport.text(DeskTestSupport.card(home, "A3"), R.id.stateTv)));
        // A4's card shows order 5001's 74.00, that is 2 x 28.00 + 3 x 6.00.
        assertTrue(DeskTestSupport.text(DeskTestSupport.card(home, "A4"), R.id.orderAmtTv).contains("74.00"));
    }

    @Test
    public void mergingAnotherTablesOrderBringsItsDishesHere() {
        orderOnA4();
        OrderCartActivity screen = enterDesk("A3", 2);
        handAction(screen, R.string.action_merge_order);
        // Ordering tables other than this one are offered.
        assertEquals(List.of("A4"), offeredDesks());
        pickDesk("A4");
        ListView lines = screen.findViewById(R.id.cartListView);
        // Three lines: A3's two plus A4's Dumplings.
        AppTestSupport.waitFor(() -> lines.getAdapter().getCount() == 3);
        // 74.00 + 24.00, and the shop's 10% service charge
        assertTrue(((TextView) screen.findViewById(R.id.payAmtTv)).getText().toString().endsWith("107.80"));
        assertEquals(3, order(5001).getAsJsonArray("detailList").size());
        // The desk's amount is the merged total without the service charge: 7400 + 2400 = 9800.
        assertEquals(9800, desk("D103").get("orderDisAmt").getAsLong());
        // The merged-away order 5003 ends in state "02" and its desk A4 in "00".
        assertEquals("02", order(5003).get("orderState").getAsString());
        assertEquals("00", desk("D104").get("tableState").getAsString());
    }

    @Test
    public void aDishMovesToAnotherOrderingTable() {
        orderOnA4();
        OrderCartActivity screen = enterDesk("A3", 2);
        ListView lines = screen.findViewById(R.id.cartListView);
        lines.getOnItemLongClickListener().onItemLongClick(lines, lines.getAdapter().getView(0, null, lines), 0, 0);
        ListView actions = ShadowDialog.getLatestDialog().findViewById(R.id.orderActionList);
        String label = screen.getString(R.string.ordering_dish_change_table);
        for (int i = 0; i < actions.getAdapter().getCount(); i++) {
            View item = actions.getAdapter().getView(i, null, actions);
            // There is no break after a match, so every row with this label is clicked.
            if (label.equals(((TextView) item).getText().toString())) {
                item.performClick();
            }
        }
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The desk picker is a child fragment tagged "tranferSingleDishFragment", and A3, the
        // order's own desk, must not be among its texts.
        View picker = childFragment(screen, "tranferSingleDishFragment").getView();
        String offered = DeskTestSupport.allText(picker);
        assertFalse(offered.contains("|A3|"));
        clickText(picker, "A4");
        // Waits on the server until order 5003 grows from 1 line to 2.
        AppTestSupport.waitFor(() -> order(5003).getAsJsonArray("detailList").size() == 2);
        assertEquals(1, order(5001).getAsJsonArray("detailList").size());
        assertEquals("Beef noodles", order(5003).getAsJsonArray("detailList").get(1).getAsJsonObject().get("goodsName").getAsString());
        // 2400 + 2 x 2800
        assertEquals(8000, desk("D104").get("orderDisAmt").getAsLong());
        // A3 keeps only 3 x 6.00 = 1800.
        assertEquals(1800, desk("D103").get("orderDisAmt").getAsLong());
        // This order's screen drops the moved line and shows the new total (and its 10% service charge) at once.
        AppTestSupport.waitFor(() -> lines.getAdapter().getCount() == 1);
        // 1800 x 1.1 = 1980, shown as 19.80.
        assertTrue(((TextView) screen.findViewById(R.id.payAmtTv)).getText().toString().endsWith("19.80"));
    }

    /** The order screen's dialog fragment with this tag. */
    private static androidx.fragment.app.Fragment childFragment(OrderCartActivity screen, String tag) {
        // Searches the child fragment manager of every top-level fragment, since the tagged dialog
        // is not in the activity's own manager.
        for (androidx.fragment.app.Fragment f : screen.getSupportFragmentManager().getFragments()) {
            androidx.fragment.app.Fragment child = f.getChildFragmentManager().findFragmentByTag(tag);
            if (child != null) {
                return child;
            }
        }
        throw new AssertionError("no " + tag);
    }

    /**
     * Goes depth-first through the view tree and clicks every TextView whose text matches, not
     * just the first, idling the main looper after each click.
     */
    private static void clickText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            view.performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle();
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                clickText(((android.view.ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    @Test
    public void sharingTheTableOpensASubTableForDishes() {
        OrderCartActivity screen = enterDesk("A3", 2);
        // The open_table_config dialog this action opens sits on the activity's own fragment
        // manager, unlike the pickers found through childFragment.
        handAction(screen, R.string.pin_zhuo);
        androidx.fragment.app.DialogFragment open = (androidx.fragment.app.DialogFragment)
                screen.getSupportFragmentManager().findFragmentByTag("open_table_config");
        assertNotNull(open);
        shadowOf(app).clearNextStartedActivities();
        DeskTestSupport.tap(open.getView().findViewById(R.id.openTableBtn));
        AppTestSupport.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(com.talvatia.pay.saas.activity.product.ProductListActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The server holds a sub-desk D103-1 whose parent is D103, in state "01".
        JsonObject sub = desk("D103-1");
        assertEquals("D103", sub.get("parentTermId").getAsString());
        assertEquals("01", sub.get("tableState").getAsString());
        // The shared table keeps its order.
        assertEquals(5001, desk("D103").get("orderNo").getAsLong());
    }

    @Test
    public void aLockedTableRefusesMovesAndIsUnlocked() {
        OrderCartActivity screen = enterDesk("A3", 2);
        // Another till locks the order once the screen is open and every answer read before has come;
        // the minute's desk refresh reads it.
        AppTestSupport.waitForAnswers();
        // The lock is written on both the desk and the order records, and the screen sees it only
        // once the desk refresh below answers.
        desk("D103").addProperty("isOrderLocked", "1");
        order(5001).addProperty("isOrderLocked", "1");
        AtomicBoolean read = new AtomicBoolean();
        // Its callback only flags that the refresh answered, and the test waits for that flag
        // before reading the menu.
        DeskStateManager.getInstance().refreshAllDesk(true, "auto timer", status -> read.set(true));
        AppTestSupport.waitFor(read::get);
        List<String> menu = handMenu(screen);
        // handMenu left the popup showing; dismissing it keeps the next handAction's popup the
        // latest one.
        shadowOf(app).getLatestPopupWindow().dismiss();
        assertTrue(menu.contains(screen.getString(R.string.action_un_lock)));
        assertFalse(menu.contains(screen.getString(R.string.action_change_desk)));
        assertFalse(menu.contains(screen.getString(R.string.action_merge_order)));
        assertFalse(menu.contains(screen.getString(R.string.pin_zhuo)));
        View add = screen.findViewById(R.id.addProductBtn);
        assertFalse(add.isEnabled());
        handAction(screen, R.string.action_un_lock);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Adding dishes becomes possible again once the unlock is answered.
        AppTestSupport.waitFor(add::isEnabled);
        assertEquals("0", order(5001).get("isOrderLocked").getAsString());
        assertEquals("0", desk("D103").get("isOrderLocked").getAsString());
        assertTrue(handMenu(screen).containsAll(List.of(screen.getString(R.string.action_change_desk),
                screen.getString(R.string.action_merge_order), screen.getString(R.string.pin_zhuo))));
    }

    @Test
    public void kitchenNoticeAndKitchenReprintReachTheKitchen() {
        OrderCartActivity screen = enterDesk("A3", 2);
        handAction(screen, R.string.hou_chu_tong_zhi);
        android.app.AlertDialog remark = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((android.widget.EditText) remark.findViewById(R.id.remarkEt)).setText("Table A3 has a birthday");
        remark.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The server stores the notice with the desk, the order and the typed remark.
        AppTestSupport.waitFor(() -> server.state().list("kitchenNotices").size() == 1);
        JsonObject notice = server.state().list("kitchenNotices").get(0).getAsJsonObject();
        assertEquals("D103", notice.get("tableTalvatiaId").getAsString());
        assertEquals(5001, notice.get("orderNo").getAsLong());
        assertEquals("Table A3 has a birthday", notice.get("remark").getAsString());

        // Batch call with no dish waiting is refused, and the reprint after it still opens.
        handAction(screen, R.string.pi_liang_jiao_qi);
        // The same toast is shown when the batch call finds no dish it can act on.
        assertEquals(screen.getString(R.string.mei_you_ke_cao_zuo_cai_pin_e_i), ShadowToast.getTextOfLatestToast());
        // Reprint of the kitchen tickets of the lines left ticked (Green tea untouched).
        handAction(screen, R.string.bu_da_hou_chu);
        // With nothing ticked nothing is sent.
        View pick = childFragment(screen, "select_reprint").getView();
        // Both lines start ticked in the reprint picker, so clicking both unticks them all and
        // confirming sends no print/sendMsg request.
        clickText(pick, "Beef noodles x2");
        clickText(pick, "Green tea x3");
        pick.findViewById(R.id.batchConfirmBtn).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(server.state().lastRequest("print/sendMsg"));
        handAction(screen, R.string.bu_da_hou_chu);
        pick = childFragment(screen, "select_reprint").getView();
        // This pass unticks only Green tea, so the job's detailNos hold the one line still ticked,
        // 50011.
        clickText(pick, "Green tea x3");
        pick.findViewById(R.id.batchConfirmBtn).performClick();
        AppTestSupport.waitFor(() -> server.state().list("printJobs").size() == 1);
        JsonObject job = server.state().list("printJobs").get(0).getAsJsonObject();
        assertEquals("105", job.get("printType").getAsString());
        assertEquals("[50011]", job.get("detailNos").toString());

        // No dish of the order prints a label, so there is none to reprint.
        handAction(screen, R.string.bu_da_biao_qian);
        assertEquals(screen.getString(R.string.mei_you_ke_cao_zuo_cai_pin_e_i), ShadowToast.getTextOfLatestToast());
    }

    @Test
    @org.robolectric.annotation.Config(application = PrintersP5Test.P5Application.class, instrumentedPackages = "com.pos.sdk")
    public void tableQrCodePrintsOnThePosDevice() {
        // Earlier output is cleared and the printer state is set before the screen opens.
        com.pos.sdk.printer.POIPrinterManager.clearPrinted();
        com.pos.sdk.printer.POIPrinterManager.setPrinterState(0);
        OrderCartActivity screen = enterDesk("A3", 2);
        handAction(screen, R.string.da_yin_xia_dan_er_wei_ma);
        AppTestSupport.waitFor(() -> com.pos.sdk.printer.POIPrinterManager.getPrintedLines().size() >= 2);
        List<String> printed = com.pos.sdk.printer.POIPrinterManager.getPrintedLines();
        // The first printed line is the desk name, and the second is a bitmap, recognised by its
        // "[bitmap" prefix.
        assertEquals("A3", printed.get(0));
        assertTrue(printed.get(1).startsWith("[bitmap"));
    }
}
