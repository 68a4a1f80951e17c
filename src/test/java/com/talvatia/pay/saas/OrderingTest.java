package com.talvatia.pay.saas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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
import com.talvatia.pay.saas.manager.SqliteProductManager;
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

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicReference;

/** Ordering at a table: from the home screen into a desk's order screen, and the jobs done there. */
@RunWith(RobolectricTestRunner.class)
public class OrderingTest {
    private StandInServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // The time of the last tap is process-wide; each test starts as if no tap came before.
        java.lang.reflect.Field lastClick = com.talvatia.pay.saas.utils.ClickUtils.class.getDeclaredField("lastClick");
        lastClick.setAccessible(true);
        lastClick.setLong(null, Long.MIN_VALUE / 2);
        server = AppTestSupport.startServer();
        app = RuntimeEnvironment.getApplication();
        UserModel user = new com.google.gson.Gson().fromJson(
                "{\"shopId\":\"10001\",\"cashierId\":\"01\",\"termId\":\"T10001\",\"shopRole\":true,\"busiModel\":\"1\"}", UserModel.class);
        LoginCtrl.getInstance().setUserModel(user);
        LoginCtrl.getInstance().setLogin(true);
        AtomicReference<Boolean> synced = new AtomicReference<>();
        DataManager.getInstance().loadProductList(status -> {
            SqliteProductManager.getInstance().saveProducts(status.obj.types, status.obj.products);
            synced.set(true);
        });
        AppTestSupport.waitFor(() -> synced.get() != null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Home, then the desk as the desk list hands it on (its state from the server), into its order screen. */
    private OrderCartActivity enterDesk(String termId) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        AtomicReference<DeskInfoModel> desk = new AtomicReference<>();
        DataManager.getInstance().saasDeskState(termId, status -> desk.set(status.obj));
        AppTestSupport.waitFor(() -> desk.get() != null);
        shadowOf(app).clearNextStartedActivities();
        new HeavyActionDelegate(new WeakReference<>(home), false).selectDesk(false, LoginCtrl.getInstance().getUserModel(), desk.get());
        return start(OrderCartActivity.class);
    }

    /** Starts the screen the app asked for last (it must be of this class). */
    private <T extends android.app.Activity> T start(Class<T> screen) {
        AppTestSupport.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** A tap a second after the last one (the screen ignores taps that follow too closely). */
    private static void tap(View view) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        view.performClick();
    }

    /** Lays the product grid out and taps the product at the position. */
    private static void tapProduct(RecyclerView products, int position) {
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

    private static AlertDialog latestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        return (AlertDialog) dialog;
    }

    @Test
    public void enteringAnOrderingDeskShowsItsOrder() {
        OrderCartActivity screen = enterDesk("D103");
        ListView lines = screen.findViewById(R.id.cartListView);
        AppTestSupport.waitFor(() -> lines.getAdapter().getCount() == 2);
        // 2 x 28.00 + 3 x 6.00
        AppTestSupport.waitFor(() -> text(screen, R.id.payAmtTv).endsWith("74.00"));
        assertTrue(text(screen, R.id.orderNoTv).endsWith("5001"));
        assertTrue(text(screen, R.id.deskNameTv).startsWith("A3"));
    }

    @Test
    public void addedDishesReachTheServerAndShowOnTheOrder() {
        OrderCartActivity screen = enterDesk("D103");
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
        list.findViewById(R.id.productConfirmBtn).performClick();
        ConfirmDishsActivity confirm = start(ConfirmDishsActivity.class);
        confirm.findViewById(R.id.confirmSubmitBtn).performClick();
        OrderCartActivity again = start(OrderCartActivity.class);
        ListView lines = again.findViewById(R.id.cartListView);
        AppTestSupport.waitFor(() -> lines.getAdapter().getCount() == 4);
        // 74.00 + 2 x 22.00 + 24.00
        AppTestSupport.waitFor(() -> text(again, R.id.payAmtTv).endsWith("142.00"));
        assertEquals(4, serverOrder(5001).getAsJsonArray("detailList").size());
    }

    @Test
    public void changingADishCountUpdatesTheOrder() {
        OrderCartActivity screen = enterDesk("D103");
        ListView lines = screen.findViewById(R.id.cartListView);
        AppTestSupport.waitFor(() -> lines.getAdapter().getCount() == 2);
        View row = lines.getAdapter().getView(1, null, lines);
        row.findViewById(R.id.cartCountTv).performClick();
        AlertDialog dialog = latestDialog();
        ((EditText) dialog.findViewById(R.id.productCountEt)).setText("5");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // 2 x 28.00 + 5 x 6.00
        AppTestSupport.waitFor(() -> text(screen, R.id.payAmtTv).endsWith("86.00"));
        JsonElement tea = serverOrder(5001).getAsJsonArray("detailList").get(1);
        assertEquals(5.0, tea.getAsJsonObject().get("goodsNumber").getAsDouble(), 0);
    }

    @Test
    public void payOpensTheCashierWithTheOrder() {
        OrderCartActivity screen = enterDesk("D103");
        AppTestSupport.waitFor(() -> text(screen, R.id.payAmtTv).endsWith("74.00"));
        shadowOf(app).clearNextStartedActivities();
        tap(screen.findViewById(R.id.payBtn));
        NewCasiherActivity cashier = start(NewCasiherActivity.class);
        assertTrue(text(cashier, R.id.cashierOrderNoTv).endsWith("5001"));
        assertTrue(text(cashier, R.id.cashierPayAmtTv).endsWith("74.00"));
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
        AppTestSupport.waitFor(() -> ((ListView) screen.findViewById(R.id.cartListView)).getAdapter().getCount() == 2);
        runAction(screen, R.string.che_dan);
        // The reasons are the shop's from the server, with "other reason" added.
        AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView() != null);
        ListView reasons = latestDialog().getListView();
        assertEquals("Guests left", reasons.getAdapter().getItem(0));
        reasons.performItemClick(reasons.getAdapter().getView(0, null, reasons), 0, 0);
        AppTestSupport.waitFor(screen::isFinishing);
        assertEquals("02", serverOrder(5001).get("orderState").getAsString());
        assertEquals("Guests left", serverOrder(5001).get("cancelReason").getAsString());
        assertEquals("00", server.state().find("desks", "termId", "D103").get("tableState").getAsString());
    }

    @Test
    public void preBillIsSentToTheShopsPrinters() {
        OrderCartActivity screen = enterDesk("D103");
        AppTestSupport.waitFor(() -> ((ListView) screen.findViewById(R.id.cartListView)).getAdapter().getCount() == 2);
        runAction(screen, R.string.ordering_pre_bill);
        AppTestSupport.waitFor(() -> server.state().list("printJobs").size() == 1);
        JsonObject job = server.state().list("printJobs").get(0).getAsJsonObject();
        assertEquals(5001, job.get("orderNo").getAsLong());
        assertEquals("07", job.get("printType").getAsString());
        assertEquals("2", serverOrder(5001).get("isPrintSettleList").getAsString());
    }

    @Test
    public void reopeningADeskWaitingToBeClearedOpensItForDishes() {
        OrderCartActivity screen = enterDesk("D201");
        View clear = screen.findViewById(R.id.clearDeskBtn);
        AppTestSupport.waitFor(() -> clear.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.payBtn).getVisibility());
        shadowOf(app).clearNextStartedActivities();
        tap(screen.findViewById(R.id.addProductBtn));
        // Reopened: the desk is opened again and dishes are picked for it.
        start(ProductListActivity.class);
        assertEquals("01", server.state().find("desks", "termId", "D201").get("tableState").getAsString());
    }

    @Test
    public void clearingADeskWaitingToBeClearedFreesIt() {
        OrderCartActivity screen = enterDesk("D201");
        View clear = screen.findViewById(R.id.clearDeskBtn);
        AppTestSupport.waitFor(() -> clear.getVisibility() == View.VISIBLE);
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
        assertEquals(View.GONE, screen.findViewById(R.id.payBtn).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.addProductBtn).getVisibility());
    }
}
