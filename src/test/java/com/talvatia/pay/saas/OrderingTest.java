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
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talvatia.pay.saas.activity.ConfirmDishsActivity;
import com.talvatia.pay.saas.activity.HomeActivity;
import com.talvatia.pay.saas.activity.NewCasiherActivity;
import com.talvatia.pay.saas.activity.OrderCartActivity;
import com.talvatia.pay.saas.activity.product.ProductListActivity;
import com.talvatia.pay.saas.data.DataManager;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicReference;

/** Ordering at a table: from the home screen into a desk's order screen, and the jobs done there. */
@RunWith(RobolectricTestRunner.class)
public class OrderingTest {
    /**
     * Started in setUp and stopped in tearDown, so each test has its own orders and desks.
     */
    private StandInServer server;
    private Application app;
    private HomeActivity home;
    /**
     * Kept so a test can stop the home screen while the order screen is in front, then restart it
     * to check the desk list.
     */
    private ActivityController<HomeActivity> homeScreen;

    @Before
    public void setUp() throws Exception {
        // A fresh database: no order an earlier test stored shows before the server's.
        DeskTestSupport.resetSingletons();
        // The time of the last tap is process-wide; each test starts as if no tap came before.
        java.lang.reflect.Field lastClick = com.talvatia.pay.saas.utils.ClickUtils.class.getDeclaredField("lastClick");
        lastClick.setAccessible(true);
        // Half of Long.MIN_VALUE is far in the past, yet a current millisecond time minus it still
        // fits in a long, where Long.MIN_VALUE itself would overflow.
        lastClick.setLong(null, Long.MIN_VALUE / 2);
        server = AppTestSupport.startServer();
        app = RuntimeEnvironment.getApplication();
        // A shop-role user with busiModel "1"; tests that need other rights or settings set
        // another user before calling enterDesk.
        UserModel user = new com.google.gson.Gson().fromJson(
                "{\"shopId\":\"10001\",\"cashierId\":\"01\",\"termId\":\"T10001\",\"shopRole\":true,\"busiModel\":\"1\"}", UserModel.class);
        LoginCtrl.getInstance().setUserModel(user);
        LoginCtrl.getInstance().setLogin(true);
        AppTestSupport.syncProducts();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Home, then the desk as the desk list hands it on (its state from the server), into its order screen. */
    private OrderCartActivity enterDesk(String termId) {
        // A fresh start: the home screen's own reading of the desk states comes first.
        DeskStateManager.getInstance().exit();
        // The new home screen is waited on until its own desk states are read, so no late answer
        // overlaps the steps below.
        homeScreen = Robolectric.buildActivity(HomeActivity.class).setup();
        DeskTestSupport.waitForDeskStates();
        home = homeScreen.get();
        AtomicReference<DeskInfoModel> desk = new AtomicReference<>();
        // Reads the one desk from the server; the answer's obj is the DeskInfoModel passed to
        // selectDesk, as a desk list hands it on.
        DataManager.getInstance().saasDeskState(termId, status -> desk.set(status.obj));
        AppTestSupport.waitFor(() -> desk.get() != null);
        // Cleared so that start reads the intent selectDesk asks for.
        shadowOf(app).clearNextStartedActivities();
        new HeavyActionDelegate(new WeakReference<>(home), false).selectDesk(false, LoginCtrl.getInstance().getUserModel(), desk.get());
        OrderCartActivity screen = start(OrderCartActivity.class);
        // The screen's own loading is answered before a step is taken: a late answer would redraw older lines.
        AppTestSupport.waitForAnswers();
        return screen;
    }

    /** Starts the screen the app asked for last (it must be of this class). */
    private <T extends android.app.Activity> T start(Class<T> screen) {
        AppTestSupport.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Fails at once when a different screen was asked for, instead of building the wrong
        // activity.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** A tap a second after the last one (the screen ignores taps that follow too closely). */
    private static void tap(View view) {
        // Moving the main looper's clock on by a second first keeps each tap clear of the guard on
        // taps that come too close together.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        view.performClick();
    }

    /** Lays the product grid out and taps the product at the position. */
    private static void tapProduct(RecyclerView products, int position) {
        // Measured and laid out at 1080 x 1920 so the grid has child views to click; before layout
        // getChildAt returns null.
        products.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        products.layout(0, 0, 1080, 1920);
        products.getChildAt(position).performClick();
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private JsonObject serverOrder(long orderNo) {
        return server.state().find("orders", "orderNo", orderNo);
    }

    /**
     * Casts to the androidx AlertDialog; the tests read the framework android.app.AlertDialog
     * through ShadowDialog directly instead.
     */
    private static AlertDialog latestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        return (AlertDialog) dialog;
    }

    @Test
    public void enteringAnOrderingDeskShowsItsOrder() {
        OrderCartActivity screen = enterDesk("D103");
        ListView lines = screen.findViewById(R.id.cartListView);
        // D103 is A3, whose order 5001 has two lines.
        AppTestSupport.waitFor(() -> lines.getAdapter().getCount() == 2);
        // 2 x 28.00 + 3 x 6.00, and the shop's 10% service charge on top
        AppTestSupport.waitFor(() -> text(screen, R.id.payAmtTv).endsWith("81.40"));
        assertTrue(text(screen, R.id.orderNoTv).endsWith("5001"));
        assertTrue(text(screen, R.id.deskNameTv).startsWith("A3"));
    }

    @Test
    public void addedDishesReachTheServerAndShowOnTheOrder() {
        OrderCartActivity screen = enterDesk("D103");
        // The home screen is stopped here and restarted at the end, so its return to the front is
        // what brings the A3 card up to date.
        homeScreen.pause().stop();
        AppTestSupport.waitFor(() -> ((ListView) screen.findViewById(R.id.cartListView)).getAdapter().getCount() == 2);
        shadowOf(app).clearNextStartedActivities();
        tap(screen.findViewById(R.id.addProductBtn));
        ProductListActivity list = start(ProductListActivity.class);
        RecyclerView products = list.findViewById(R.id.productRecyclerView);
        // Mains: Beef noodles, Fried rice, Dumplings; tap Fried rice twice and Dumplings once.
        tapProduct(products, 1);
        tapProduct(products, 1);
        tapProduct(products, 2);
        assertTrue(text(list, R.id.productCartTv).contains("x3"));
        // Confirming leads on to the confirm screen, and submitting there opens a new order screen
        // for the same desk.
        list.findViewById(R.id.productConfirmBtn).performClick();
        ConfirmDishsActivity confirm = start(ConfirmDishsActivity.class);
        confirm.findViewById(R.id.confirmSubmitBtn).performClick();
        OrderCartActivity again = start(OrderCartActivity.class);
        ListView lines = again.findViewById(R.id.cartListView);
        // Four lines: the two old ones plus Fried rice and Dumplings.
        AppTestSupport.waitFor(() -> lines.getAdapter().getCount() == 4);
        // 74.00 + 2 x 22.00 + 24.00, and 10% service charge
        AppTestSupport.waitFor(() -> text(again, R.id.payAmtTv).endsWith("156.20"));
        assertEquals(4, serverOrder(5001).getAsJsonArray("detailList").size());
        // Back on the desk list, the desk's card shows what is left to pay now.
        homeScreen.restart().resume();
        AppTestSupport.waitFor(() -> DeskTestSupport.text(DeskTestSupport.card(home, "A3"), R.id.orderAmtTv)
                .contains(home.getString(R.string.wei_fu) + "¥156.20"));
    }

    @Test
    public void changingADishCountUpdatesTheOrder() {
        OrderCartActivity screen = enterDesk("D103");
        ListView lines = screen.findViewById(R.id.cartListView);
        AppTestSupport.waitFor(() -> lines.getAdapter().getCount() == 2);
        // Row 1 is the Green tea line; its count view opens the count dialog.
        View row = lines.getAdapter().getView(1, null, lines);
        row.findViewById(R.id.cartCountTv).performClick();
        AlertDialog dialog = latestDialog();
        ((EditText) dialog.findViewById(R.id.productCountEt)).setText("5");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // 2 x 28.00 + 5 x 6.00, and 10% service charge
        AppTestSupport.waitFor(() -> text(screen, R.id.payAmtTv).endsWith("94.60"));
        JsonElement tea = serverOrder(5001).getAsJsonArray("detailList").get(1);
        assertEquals(5.0, tea.getAsJsonObject().get("goodsNumber").getAsDouble(), 0);
    }

    @Test
    public void payOpensTheCashierWithTheOrder() {
        OrderCartActivity screen = enterDesk("D103");
        AppTestSupport.waitFor(() -> text(screen, R.id.payAmtTv).endsWith("81.40"));
        shadowOf(app).clearNextStartedActivities();
        tap(screen.findViewById(R.id.payBtn));
        // The cashier screen shows the same order number and the same 81.40 as the order screen.
        NewCasiherActivity cashier = start(NewCasiherActivity.class);
        assertTrue(text(cashier, R.id.cashierOrderNoTv).endsWith("5001"));
        assertTrue(text(cashier, R.id.cashierPayAmtTv).endsWith("81.40"));
    }

    /** Long-presses the first dish line and runs the action with this label from the menu that opens. */
    private void runAction(OrderCartActivity screen, int labelRes) {
        ListView lines = screen.findViewById(R.id.cartListView);
        lines.getOnItemLongClickListener().onItemLongClick(lines, lines.getAdapter().getView(0, null, lines), 0, 0);
        ListView actions = latestDialog().findViewById(R.id.orderActionList);
        String label = screen.getString(labelRes);
        for (int i = 0; i < actions.getAdapter().getCount(); i++) {
            View item = actions.getAdapter().getView(i, null, actions);
            if (label.equals(((TextView) item).getText().toString())) {
                item.performClick();
                return;
            }
        }
        throw new AssertionError("no action " + label);
    }

    @Test
    public void cancellingTheOrderWithAServerReasonFreesTheDesk() {
        OrderCartActivity screen = enterDesk("D103");
        // The desk list waits behind the order screen.
        homeScreen.pause().stop();
        AppTestSupport.waitFor(() -> ((ListView) screen.findViewById(R.id.cartListView)).getAdapter().getCount() == 2);
        runAction(screen, R.string.che_dan);
        // The reasons are the shop's from the server, with "other reason" added.
        AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView() != null);
        ListView reasons = latestDialog().getListView();
        assertEquals("Guests left", reasons.getAdapter().getItem(0));
        // Picking the first reason makes the server store it as cancelReason.
        reasons.performItemClick(reasons.getAdapter().getView(0, null, reasons), 0, 0);
        AppTestSupport.waitFor(screen::isFinishing);
        assertEquals("02", serverOrder(5001).get("orderState").getAsString());
        assertEquals("Guests left", serverOrder(5001).get("cancelReason").getAsString());
        assertEquals("00", server.state().find("desks", "termId", "D103").get("tableState").getAsString());
        // Back on the desk list, the desk is free at once.
        homeScreen.restart().resume();
        // Read with no wait, straight after the resume.
        assertEquals("Free", DeskTestSupport.text(DeskTestSupport.card(home, "A3"), R.id.stateTv));
    }

    @Test
    public void preBillIsSentToTheShopsPrinters() {
        OrderCartActivity screen = enterDesk("D103");
        AppTestSupport.waitFor(() -> ((ListView) screen.findViewById(R.id.cartListView)).getAdapter().getCount() == 2);
        runAction(screen, R.string.ordering_pre_bill);
        AppTestSupport.waitFor(() -> server.state().list("printJobs").size() == 1);
        JsonObject job = server.state().list("printJobs").get(0).getAsJsonObject();
        assertEquals(5001, job.get("orderNo").getAsLong());
        // The pre-bill job has printType "07", and the order's isPrintSettleList becomes "2".
        assertEquals("07", job.get("printType").getAsString());
        assertEquals("2", serverOrder(5001).get("isPrintSettleList").getAsString());
    }

    @Test
    public void reopeningADeskWaitingToBeClearedOpensItForDishes() {
        // D201 is B1, which waits to be cleared and holds paid order 5002.
        OrderCartActivity screen = enterDesk("D201");
        homeScreen.pause().stop();
        View clear = screen.findViewById(R.id.clearDeskBtn);
        AppTestSupport.waitFor(() -> clear.getVisibility() == View.VISIBLE);
        // The pay button is gone while the clear button shows.
        assertEquals(View.GONE, screen.findViewById(R.id.payBtn).getVisibility());
        // Its order was paid whole (18.00 and the service charge): nothing is left to pay.
        AppTestSupport.waitFor(() -> text(screen, R.id.payTotalAmtTv).equals(screen.getString(R.string.yi_fu_1) + "19.80"));
        assertEquals("¥0.00", text(screen, R.id.payAmtTv));
        shadowOf(app).clearNextStartedActivities();
        tap(screen.findViewById(R.id.addProductBtn));
        // Reopened: the desk is opened again and dishes are picked for it.
        ProductListActivity list = start(ProductListActivity.class);
        // The server's desk is in state "01" as soon as the product list opens, before any dish is
        // sent.
        assertEquals("01", server.state().find("desks", "termId", "D201").get("tableState").getAsString());
        // They start a new order; the paid one keeps its dish.
        sendDishes(list);
        OrderCartActivity again = start(OrderCartActivity.class);
        long orderNo = server.state().find("desks", "termId", "D201").get("orderNo").getAsLong();
        // The desk now holds a new order in state "00", while 5002 keeps its one line.
        assertTrue(orderNo != 5002);
        assertEquals("00", serverOrder(orderNo).get("orderState").getAsString());
        assertEquals(1, serverOrder(5002).getAsJsonArray("detailList").size());
        AppTestSupport.waitFor(() -> text(again, R.id.orderNoTv).endsWith(String.valueOf(orderNo)));
        // Back on the desk list, the new order's amount is to pay: Fried rice 22.00 and 10% service charge.
        homeScreen.restart().resume();
        // The card shows the order's 22.00, then the unpaid 2200 x 1.1 = 2420.
        AppTestSupport.waitFor(() -> DeskTestSupport.text(DeskTestSupport.card(home, "B1"), R.id.orderAmtTv)
                .equals("¥22.00\n" + home.getString(R.string.wei_fu) + "¥24.20"));
    }

    /** Taps Fried rice and sends it from the confirm screen. */
    private void sendDishes(ProductListActivity list) {
        // Position 1 is Fried rice among the mains.
        tapProduct(list.findViewById(R.id.productRecyclerView), 1);
        list.findViewById(R.id.productConfirmBtn).performClick();
        // start checks that the confirm screen opened before its submit button is clicked.
        start(ConfirmDishsActivity.class).findViewById(R.id.confirmSubmitBtn).performClick();
    }

    /** The remark, opener and commissions a desk was opened with go onto the order its first dishes start. */
    @Test
    public void theOpeningsRemarkAndOpenerShowOnTheNewOrder() {
        // A1 (D101) is set on the server as an opened desk with guests, an open time, a remark,
        // opener 02 and one commission entry.
        JsonObject a1 = server.state().find("desks", "termId", "D101");
        a1.addProperty("tableState", "01");
        a1.addProperty("guestsCount", 2);
        a1.addProperty("openTm", "2025-05-01 18:00:00");
        a1.addProperty("tableRemarks", "Birthday");
        a1.addProperty("openCashierId", "02");
        a1.add("commissionCalcList", com.google.gson.JsonParser.parseString("[{\"funcId\": 1, \"employeeId\": 12, \"strategyId\": 8}]"));
        // The cashier list is loaded and waited on, so that opener "02" can be shown by name.
        DataManager.getInstance().getCashierInfoList();
        AppTestSupport.waitFor(() -> DataManager.getInstance().getCashierInfoById("02") != null);
        enterDesk("D101");
        // An opened desk goes straight on to its dishes.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // These product clicks do not go through tap(), so the second idled just above is the only
        // pause before them.
        sendDishes(start(ProductListActivity.class));
        OrderCartActivity again = start(OrderCartActivity.class);
        // Opener "02" is shown as Lin Mei.
        AppTestSupport.waitFor(() -> text(again, R.id.ktrTv).equals("Lin Mei"));
        assertEquals("Birthday", text(again, R.id.tableRemarkTv));
        assertEquals(View.VISIBLE, again.findViewById(R.id.tableRemarkTv).getVisibility());
        JsonObject order = serverOrder(server.state().find("desks", "termId", "D101").get("orderNo").getAsLong());
        // The commission entry with employeeId 12 is carried onto the new order.
        assertEquals(12, order.getAsJsonArray("commissionCalcList").get(0).getAsJsonObject().get("employeeId").getAsLong());
    }

    @Test
    public void clearingADeskWaitingToBeClearedFreesIt() {
        OrderCartActivity screen = enterDesk("D201");
        View clear = screen.findViewById(R.id.clearDeskBtn);
        AppTestSupport.waitFor(() -> clear.getVisibility() == View.VISIBLE);
        // Clearing closes the screen and sets the server's desk to "00".
        tap(clear);
        AppTestSupport.waitFor(screen::isFinishing);
        assertEquals("00", server.state().find("desks", "termId", "D201").get("tableState").getAsString());
    }

    @Test
    public void aCashierWithoutThePayRightCannotPayOrAdd() {
        UserModel cashier = new com.google.gson.Gson().fromJson(
                "{\"shopId\":\"10001\",\"cashierId\":\"02\",\"termId\":\"T10001\",\"shopRole\":false,\"busiModel\":\"1\",\"permissionMenuList\":[\"501131\"]}", UserModel.class);
        LoginCtrl.getInstance().setUserModel(cashier);
        OrderCartActivity screen = enterDesk("D103");
        AppTestSupport.waitFor(() -> ((ListView) screen.findViewById(R.id.cartListView)).getAdapter().getCount() == 2);
        // Both the pay and the add buttons are gone for this user.
        assertEquals(View.GONE, screen.findViewById(R.id.payBtn).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.addProductBtn).getVisibility());
    }

    @Test
    public void guestCountIsChangedOnTheOrderWithinItsRange() {
        OrderCartActivity screen = enterDesk("D103");
        // The guest count starts at 3.
        AppTestSupport.waitFor(() -> text(screen, R.id.userCountTv).startsWith("3/"));
        // No guests: nothing is sent.
        tap(screen.findViewById(R.id.userCountLl));
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((com.talvatia.pay.saas.keyboard.NumKeyboardView) dialog.findViewById(R.id.numKeyboardView)).press("0");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertFalse(dialog.isShowing());
        // At most 999: the fourth digit is not taken.
        tap(screen.findViewById(R.id.userCountLl));
        android.app.AlertDialog again = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Four keys are typed, but only 123 is kept.
        for (String key : new String[]{"1", "2", "3", "4"}) {
            ((com.talvatia.pay.saas.keyboard.NumKeyboardView) again.findViewById(R.id.numKeyboardView)).press(key);
        }
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.waitFor(() -> text(screen, R.id.userCountTv).startsWith("123/"));
        assertEquals(123, serverOrder(5001).get("guestsCount").getAsLong());
        // The server would have refused no guests with a message.
        assertNull(org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // The new count is written to both the order and the desk.
        assertEquals(123, server.state().find("desks", "termId", "D103").get("guestsCount").getAsLong());
    }

    @Test
    public void tableRemarkAndOpenerAreChangedOnTheOrder() {
        // The remark is set on the server's order before the desk is entered.
        serverOrder(5001).addProperty("tableRemarks", "Window seat");
        // The desk list loads the shop's cashiers as a desk is tapped.
        DataManager.getInstance().getCashierInfoList();
        AppTestSupport.waitFor(() -> DataManager.getInstance().getCashierInfoById("02") != null);
        OrderCartActivity screen = enterDesk("D103");
        AppTestSupport.waitFor(() -> text(screen, R.id.tableRemarkTv).equals("Window seat"));
        tap(screen.findViewById(R.id.tableRemarkTv));
        android.app.AlertDialog remark = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) remark.findViewById(R.id.remarkEt)).setText("Birthday");
        remark.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.waitFor(() -> "Birthday".equals(serverOrder(5001).get("tableRemarks").getAsString()));
        assertEquals("Birthday", server.state().find("desks", "termId", "D103").get("tableRemarks").getAsString());

        tap(screen.findViewById(R.id.ktrLl));
        ListView cashiers = latestDialog().getListView();
        // Entry 1 of the cashier list is Lin Mei, and picking her stores "02" as openCashierId.
        assertEquals("Lin Mei", cashiers.getAdapter().getItem(1));
        cashiers.performItemClick(cashiers.getAdapter().getView(1, null, cashiers), 1, 1);
        AppTestSupport.waitFor(() -> "02".equals(serverOrder(5001).get("openCashierId").getAsString()));
        // The order read again shows both.
        tap(screen.findViewById(R.id.refreshOrderBtn));
        AppTestSupport.waitFor(() -> text(screen, R.id.ktrTv).equals("Lin Mei") && text(screen, R.id.tableRemarkTv).equals("Birthday"));
    }

    @Test
    public void customerTicketOfAPaidOrderIsSentToTheShopsPrinters() {
        OrderCartActivity screen = enterDesk("D201");
        AppTestSupport.waitFor(() -> screen.findViewById(R.id.clearDeskBtn).getVisibility() == View.VISIBLE);
        // On paid order 5002 this sends a job with printType "02", then a toast.
        tap(screen.findViewById(R.id.printCustomFl));
        AppTestSupport.waitFor(() -> server.state().list("printJobs").size() == 1);
        JsonObject job = server.state().list("printJobs").get(0).getAsJsonObject();
        assertEquals(5002, job.get("orderNo").getAsLong());
        assertEquals("02", job.get("printType").getAsString());
        AppTestSupport.waitFor(() -> org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Sent to the printers", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void customerTicketOfAnUnpaidOrderIsRefused() {
        OrderCartActivity screen = enterDesk("D103");
        AppTestSupport.waitFor(() -> text(screen, R.id.payAmtTv).endsWith("81.40"));
        tap(screen.findViewById(R.id.printCustomFl));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // On an unpaid order a toast refuses the print and no print/sendMsg request reaches the
        // server.
        assertEquals(screen.getString(R.string.you_cai_pin_wei_zhi_fu_dqing_xian_zhi_fu_hou_zai_da_yin_ke_dan),
                org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertNull(server.state().lastRequest("print/sendMsg"));
    }

    @Test
    public void mealStandardOfAnOrderIsChanged() {
        // Product 41 has a price of 0 and two meal standards: Adult at 9800 and Child at 4800.
        server.state().list("products").add(com.google.gson.JsonParser.parseString("{\"id\": 41, \"name\": \"Hot pot buffet\", \"price\": 0, \"typeId\": 1,"
                + "\"relataStandardGoodsList\": [], \"scteGoodsStandardInfoList\": [{\"mealStdId\": 1, \"mealStdName\": \"Adult\", \"standardGoodsPrice\": 9800, \"sn\": 1},"
                + "{\"mealStdId\": 2, \"mealStdName\": \"Child\", \"standardGoodsPrice\": 4800, \"sn\": 2}]}"));
        // Synced again so the app holds product 41.
        AppTestSupport.syncProducts();
        // Order 5001 was opened with two adults of the buffet.
        serverOrder(5001).getAsJsonArray("detailList").add(com.google.gson.JsonParser.parseString("{\"detailNo\": 50013, \"goodsId\": 41,"
                + "\"goodsName\": \"Adult\", \"detailType\": \"STANDARD_GOODS\", \"goodsPrice\": 9800, \"cashierDisPrice\": 9800, \"goodsNumber\": 2,"
                + "\"cashierDiscount\": 100, \"dishState\": \"0\", \"detailStandardData\": {\"goodsId\": 41, \"goodsName\": \"Hot pot buffet\","
                + "\"mealStdId\": 1, \"mealStdName\": \"Adult\", \"standardGoodsPrice\": 9800}}"));
        // This user adds depositManagement with a diningTime of 90; the change below is awaited
        // through buffetEndTimeLimit appearing on the order.
        LoginCtrl.getInstance().setUserModel(new com.google.gson.Gson().fromJson("{\"shopId\":\"10001\",\"cashierId\":\"01\",\"termId\":\"T10001\","
                + "\"shopRole\":true,\"busiModel\":\"1\",\"depositManagement\":{\"diningTime\":90}}", UserModel.class));
        OrderCartActivity screen = enterDesk("D103");
        // Three lines now: the two old ones plus the buffet's adults.
        AppTestSupport.waitFor(() -> ((ListView) screen.findViewById(R.id.cartListView)).getAdapter().getCount() == 3);
        tap(screen.findViewById(R.id.handIv));
        RecyclerView actions = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.actionList);
        // The popup's list is laid out so its children exist, and each child whose text holds the
        // qie_huan_can_biao label is clicked.
        actions.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        actions.layout(0, 0, 1080, 1920);
        String change = screen.getString(R.string.qie_huan_can_biao);
        for (int i = 0; i < actions.getChildCount(); i++) {
            if (DeskTestSupport.allText(actions.getChildAt(i)).contains(change)) {
                actions.getChildAt(i).performClick();
            }
        }
        // The action opens an OpenTableConfigFragment tagged "change_order_standard".
        com.talvatia.pay.saas.fragment.heavyMeal.OpenTableConfigFragment dialog = (com.talvatia.pay.saas.fragment.heavyMeal.OpenTableConfigFragment)
                screen.getSupportFragmentManager().findFragmentByTag("change_order_standard");
        RecyclerView rows = dialog.getView().findViewById(R.id.standardRw);
        // A measure spec of 0 means UNSPECIFIED; the layout at 1000 x 2000 then gives the rows
        // their views.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        // The two adults are kept and a child is added.
        tap(rows.getChildAt(1).findViewById(R.id.tcAddCountTv));
        tap(dialog.getView().findViewById(R.id.openTableBtn));
        AppTestSupport.waitFor(() -> serverOrder(5001).has("buffetEndTimeLimit"));
        AppTestSupport.waitFor(() -> dialog.isRemoving() || !dialog.isAdded());
        com.google.gson.JsonArray lines = serverOrder(5001).getAsJsonArray("detailList");
        assertEquals(4, lines.size());
        // 7400 + 2 x 9800 + 4800 = 31800.
        assertEquals(74 * 100 + 2 * 9800 + 4800, serverOrder(5001).get("orderDisAmt").getAsLong());
    }

    @Test
    public void theOrdersTaxesShowFromItsLinesAndTheExtraOneIsInTheTotal() {
        OrderCartActivity screen = enterDesk("D103");
        View taxRow = screen.findViewById(R.id.faxFeeLayout);
        // The tax row shows once the order and its taxes are read.
        AppTestSupport.waitFor(() -> taxRow.getVisibility() == View.VISIBLE);
        // The shop's taxes on 56.00 + 18.00: service charge 10% on top (5.60 + 1.80), VAT 6% included (3.17 + 1.02).
        assertTrue(text(screen, R.id.faxFeeAmtTv).endsWith("11.59"));
        // 5.60 + 1.80 + 3.17 + 1.02 = 11.59, where 56 x 6/106 = 3.17 and 18 x 6/106 = 1.02 after
        // rounding to the cent.
        assertTrue(text(screen, R.id.totalAmtTv).endsWith("81.40"));
        // To pay: the service charge is added, the included VAT adds nothing.
        assertTrue(text(screen, R.id.payAmtTv).endsWith("81.40"));
        tap(taxRow);
        Dialog list = ShadowDialog.getLatestDialog();
        assertTrue(list instanceof com.talvatia.pay.saas.dialog.TaxFeeListDialog);
        String taxes = DeskTestSupport.allText(list.getWindow().getDecorView());
        // The list shows each tax's sum: 7.40 of service charge and 4.19 of VAT.
        assertTrue(taxes, taxes.contains("Service charge") && taxes.contains("7.40") && taxes.contains("VAT") && taxes.contains("4.19"));
        list.dismiss();
        // The shop drops its included tax; the tea goes to 5: the service charge alone, on 56.00 + 30.00,
        // opens on its own.
        server.state().list("taxes").remove(1);
        ListView lines = screen.findViewById(R.id.cartListView);
        // Row 1 is the tea line.
        lines.getAdapter().getView(1, null, lines).findViewById(R.id.cartCountTv).performClick();
        ((EditText) latestDialog().findViewById(R.id.productCountEt)).setText("5");
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // 10% of 8600 = 860, shown as 8.60.
        AppTestSupport.waitFor(() -> text(screen, R.id.faxFeeAmtTv).endsWith("8.60"));
        // 8600 + 860 = 9460.
        assertTrue(text(screen, R.id.totalAmtTv).endsWith("94.60"));
        tap(taxRow);
        Dialog detail = ShadowDialog.getLatestDialog();
        // With one tax left, the row opens TaxFeeDetailDialog instead of TaxFeeListDialog.
        assertTrue(detail instanceof com.talvatia.pay.saas.dialog.TaxFeeDetailDialog);
        String tax = DeskTestSupport.allText(detail.getWindow().getDecorView());
        assertTrue(tax, tax.contains("Service charge") && tax.contains("8.60"));
    }
}
