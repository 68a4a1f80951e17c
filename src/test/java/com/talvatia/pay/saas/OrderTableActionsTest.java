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
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talvatia.pay.saas.activity.HomeActivity;
import com.talvatia.pay.saas.activity.OrderCartActivity;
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
import org.robolectric.shadows.ShadowToast;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** The order screen's table actions (the hand icon's menu): change, merge, move dishes, share, unlock, notices, reprints. */
@RunWith(RobolectricTestRunner.class)
public class OrderTableActionsTest {
    private StandInServer server;
    private final Application app = RuntimeEnvironment.getApplication();
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        DeskTestSupport.resetSingletons();
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Gives table A4 (D104) an order 5003 with one Dumplings line (detailNo 50031). */
    private void orderOnA4() {
        JsonObject order = new Gson().fromJson("{\"orderNo\":5003,\"tableTalvatiaId\":\"D104\",\"tableTermName\":\"A4\",\"orderModel\":\"01\","
                + "\"orderState\":\"00\",\"heavy\":true,\"guestsCount\":2,\"isOrderLocked\":\"0\",\"detailList\":[{\"detailNo\":50031,"
                + "\"goodsId\":13,\"goodsName\":\"Dumplings\",\"goodsPrice\":2400,\"cashierDisPrice\":2400,\"goodsNumber\":1,"
                + "\"cashierDiscount\":100,\"dishState\":\"0\",\"detailType\":\"\"}]}", JsonObject.class);
        server.state().list("orders").add(order);
        JsonObject desk = desk("D104");
        desk.addProperty("tableState", "02");
        desk.addProperty("orderNo", 5003);
        desk.addProperty("orderDisAmt", 2400);
        desk.addProperty("guestsCount", 2);
    }

    /** From the launcher to the home screen's desk list, then the desk's card, into its order screen with its lines shown. */
    private OrderCartActivity enterDesk(String name, int lines) {
        home = DeskTestSupport.startHome().get();
        UserModel user = new Gson().fromJson("{\"shopId\":\"10001\",\"cashierId\":\"01\",\"termId\":\"T10001\",\"shopRole\":true,"
                + "\"busiModel\":\"1\",\"funcList\":[\"ORDER_PRINT_REPLENISH\",\"ORDER_PRINT_LABEL\"]}", UserModel.class);
        LoginCtrl.getInstance().setUserModel(user);
        AtomicReference<Boolean> synced = new AtomicReference<>();
        DataManager.getInstance().loadProductList(status -> {
            SqliteProductManager.getInstance().saveProducts(status.obj.types, status.obj.products);
            synced.set(true);
        });
        AppTestSupport.waitFor(() -> synced.get() != null);
        shadowOf(app).clearNextStartedActivities();
        DeskTestSupport.tap(DeskTestSupport.card(home, name));
        AppTestSupport.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        OrderCartActivity screen = Robolectric.buildActivity(OrderCartActivity.class, intent).setup().get();
        ListView list = screen.findViewById(R.id.cartListView);
        AppTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == lines);
        return screen;
    }

    /** The labels of the hand icon's menu. */
    private List<String> handMenu(OrderCartActivity screen) {
        List<String> labels = new ArrayList<>();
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
        assertNotNull("no action " + wanted, found.get());
        found.get().performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private void forEachAction(OrderCartActivity screen, java.util.function.BiConsumer<String, View> each) {
        AppTestSupport.tap(screen.findViewById(R.id.handIv));
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        RecyclerView list = popup.getContentView().findViewById(R.id.actionList);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            each.accept(((TextView) holder.itemView.findViewById(R.id.actionName)).getText().toString(), holder.itemView);
        }
    }

    /** Picks the desk named name in the desk picker that is showing; fails if it is not offered. */
    private static void pickDesk(String name) {
        android.app.AlertDialog picker = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        ListView desks = picker.getListView();
        for (int i = 0; i < desks.getAdapter().getCount(); i++) {
            if (name.equals(desks.getAdapter().getItem(i).toString())) {
                desks.performItemClick(desks.getAdapter().getView(i, null, desks), i, i);
                return;
            }
        }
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

    private JsonObject desk(String termId) {
        return server.state().find("desks", "termId", termId);
    }

    private JsonObject order(long orderNo) {
        return server.state().find("orders", "orderNo", orderNo);
    }

    @Test
    public void changingTheTableMovesTheOrderToTheFreeTable() {
        OrderCartActivity screen = enterDesk("A3", 2);
        handAction(screen, R.string.action_change_desk);
        // Only free tables are offered.
        assertFalse(offeredDesks().contains("A3"));
        pickDesk("A4");
        AppTestSupport.waitFor(screen::isFinishing);
        assertEquals("D104", order(5001).get("tableTalvatiaId").getAsString());
        assertEquals("02", desk("D104").get("tableState").getAsString());
        assertEquals(5001, desk("D104").get("orderNo").getAsLong());
        assertEquals("00", desk("D103").get("tableState").getAsString());
        // Back on the desk list, a pull shows both tables' new states.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(6));
        home.<com.scwang.smartrefresh.layout.SmartRefreshLayout>findViewById(R.id.srf).autoRefresh();
        AppTestSupport.waitFor(() -> "Free".equals(DeskTestSupport.text(DeskTestSupport.card(home, "A3"), R.id.stateTv)));
        assertTrue(DeskTestSupport.text(DeskTestSupport.card(home, "A4"), R.id.orderAmtTv).contains("74.00"));
    }
}
