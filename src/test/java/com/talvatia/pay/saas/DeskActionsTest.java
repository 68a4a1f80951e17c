/*
 * Drives the home screen's desk grid and its desk managers against a local test server whose JSON
 * state each test edits before the screen starts and reads again after the app's requests. setUp
 * clears singletons and starts a server for each test, and tearDown stops it. Screen tests start
 * the home screen through DeskTestSupport and check card texts, dialogs, started intents and the
 * server's records. The last two tests call DeskStateManager and CommissionDataManager directly,
 * with no screen.
 */
package com.talvatia.pay.saas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.talvatia.pay.saas.activity.HomeActivity;
import com.talvatia.pay.saas.activity.OrderCartActivity;
import com.talvatia.pay.saas.fragment.heavyMeal.OpenTableConfigFragment;
import com.talvatia.pay.saas.jarmodel.OrderCommissionModel;
import com.talvatia.pay.saas.manager.CommissionDataManager;
import com.talvatia.pay.saas.manager.DeskStateManager;
import com.talvatia.pay.saas.model.DeskInfoModel;
import com.talvatia.pay.standin.StandInServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Occupied and child desks, the long-press menu, reservations and the bell, and the rules the desk grid rests on. */
@RunWith(RobolectricTestRunner.class)
public class DeskActionsTest {
    /**
     * Replaced in every setUp and stopped in tearDown, so no test sees another's desks, orders or
     * requests.
     */
    private StandInServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Singletons are cleared before the server starts so no manager keeps a database or desk
        // cache from an earlier test.
        DeskTestSupport.resetSingletons();
        server = DeskTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Edits to the returned record made before startHome are what the home screen then shows, and
     * reads after a request show what the app sent, as the tests below assert.
     */
    private JsonObject serverDesk(String termId) {
        return server.state().find("desks", "termId", termId);
    }

    @Test
    public void occupiedDeskGoesToItsOrderScreenAndChildDesksArePicked() {
        // Example: orderDisAmt 4200 shows as 42.00 on the card, and guestsCount 3 becomes the "3"
        // of "3/4", the 4 being the desk's seeded seat count.
        JsonObject a2 = serverDesk("D102");
        a2.addProperty("tableState", "02");
        a2.addProperty("orderNo", 5001);
        a2.addProperty("orderDisAmt", 4200);
        a2.addProperty("guestsCount", 3);
        a2.addProperty("openTm", "2024-05-01 12:00:00");
        // deepCopy keeps D103's own record unchanged while the copy keeps its other fields;
        // parentTermId ties the copy to D103, and adding it before the screen starts puts it in
        // the first reading of the states.
        JsonObject child = serverDesk("D103").deepCopy();
        child.addProperty("termId", "D103-1");
        child.addProperty("tableNm", "A3-1");
        child.addProperty("tableId", 1031);
        child.addProperty("parentTermId", "D103");
        child.addProperty("tableState", "01");
        child.addProperty("guestsCount", 2);
        server.state().list("desks").add(child);
        HomeActivity home = DeskTestSupport.startHome().get();

        View card = DeskTestSupport.card(home, "A2");
        assertEquals("3/4", DeskTestSupport.text(card, R.id.countTv));
        assertTrue(DeskTestSupport.text(card, R.id.orderAmtTv).contains("42.00"));
        // The child is merged into its parent's card: seats summed, count badge.
        View a3 = DeskTestSupport.card(home, "A3");
        assertEquals("1", DeskTestSupport.text(a3, R.id.childCountTv));
        // The copy has D103's seat count, so the 6 is the parent's seats counted twice.
        assertEquals("2/6", DeskTestSupport.text(a3, R.id.countTv));

        DeskTestSupport.tap(card);
        // The activity may start after the tap returns, so the test waits with peek, then
        // getNextStartedActivity takes the intent off the queue so a later peek sees only newer
        // starts.
        AppTestSupport.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(OrderCartActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("D102", ((DeskInfoModel) next.getSerializableExtra("_model")).getTermId());

        // A desk with children opens a picker of two rows instead of going straight to an order;
        // row 1 is the child, whose termId is then the one passed under "_model".
        DeskTestSupport.tap(a3);
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = picker.getListView();
        assertEquals(2, items.getAdapter().getCount());
        items.performItemClick(null, 1, 1);
        // The item click's work is posted to the main looper and only runs once it is idled.
        shadowOf(Looper.getMainLooper()).idle();
        AppTestSupport.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals("D103-1", ((DeskInfoModel) shadowOf(app).getNextStartedActivity().getSerializableExtra("_model")).getTermId());
    }

    @Test
    public void longPressMenuClearsADeskWaitingToBeCleared() {
        // State "04" is shown as "To clear"; row 1 of the two-row long-press menu clears it, and
        // the card turns "Free" only after the server answers, hence the wait before checking "00"
        // on the server.
        serverDesk("D104").addProperty("tableState", "04");
        HomeActivity home = DeskTestSupport.startHome().get();
        View a4 = DeskTestSupport.card(home, "A4");
        assertEquals("To clear", DeskTestSupport.text(a4, R.id.stateTv));
        a4.performLongClick();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(2, menu.getListView().getAdapter().getCount());
        menu.getListView().performItemClick(null, 1, 1);
        AppTestSupport.waitFor(() -> "Free".equals(DeskTestSupport.text(DeskTestSupport.card(home, "A4"), R.id.stateTv)));
        assertEquals("00", serverDesk("D104").get("tableState").getAsString());
    }

    @Test
    public void reservationOpensItsDeskAndTheBellIsDropped() {
        HomeActivity home = DeskTestSupport.startHome().get();
        // B2's seeded reservations show their count; tapping it offers them first.
        View b2 = DeskTestSupport.card(home, "B2");
        assertTrue(DeskTestSupport.text(b2, R.id.stateTv).startsWith("2"));
        View bell = DeskTestSupport.card(home, "B3").findViewById(R.id.noticeIv);
        assertEquals(View.VISIBLE, bell.getVisibility());
        // The bell hangs on the manager's notify map keyed by termId: tapping it both hides the
        // icon and drops D203's entry.
        DeskTestSupport.tap(bell);
        assertEquals(View.GONE, bell.getVisibility());
        assertFalse(DeskStateManager.getInstance().getNotifyMap().containsKey("D203"));

        DeskTestSupport.tap(b2);
        AlertDialog list = (AlertDialog) ShadowDialog.getLatestDialog();
        // Three rows although the card counts two reservations, so position 1 below is the second
        // row.
        assertEquals(3, list.getListView().getAdapter().getCount());
        // Ms Zhou's reservation, taken by employee 12: she is the Host, with her strategy.
        list.getListView().performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        // The open-table form is found by its fragment tag; its guest count and first commission
        // row come prefilled from the chosen reservation.
        OpenTableConfigFragment open = (OpenTableConfigFragment) home.getSupportFragmentManager().findFragmentByTag("open_table_config");
        assertEquals("2", DeskTestSupport.text(open.getView(), R.id.inputGuestCountTv));
        ViewGroup commissions = open.getView().findViewById(R.id.commissionSelector);
        assertEquals("Host: Wu Fang", ((TextView) commissions.getChildAt(0)).getText().toString());
        DeskTestSupport.tap(open.getView().findViewById(R.id.openTableBtn));
        // The wait ends when the server's record turns "01"; reserveNo 902 and the first
        // commissionCalcList entry (employee 12, strategy 8) then show the reservation and its
        // host went with the open request.
        AppTestSupport.waitFor(() -> "01".equals(serverDesk("D202").get("tableState").getAsString()));
        assertEquals(902, serverDesk("D202").get("reserveNo").getAsLong());
        JsonObject host = serverDesk("D202").getAsJsonArray("commissionCalcList").get(0).getAsJsonObject();
        assertEquals(12, host.get("employeeId").getAsLong());
        assertEquals(8, host.get("strategyId").getAsLong());
        // The reservation was used up, as the desks' refresh after the open shows.
        AppTestSupport.waitForAnswers();
        // The count falls from 2 to 1 only after the refresh that follows the open has been
        // answered.
        assertEquals(1, DeskStateManager.getInstance().getReserveTableCount("D202"));
    }

    @Test
    public void minimumSpendTakesTheHigherOfDeskAndArea() throws Exception {
        DeskStateManager manager = DeskStateManager.getInstance();
        // Area 1 asks 8000 of type "01" and desk D101 asks 5000 of type "00", with 3 guests.
        manager.refreshDeskTypeList(new Gson().fromJson("[{\"areaId\": 1, \"areaName\": \"Hall\", \"minCostAmt\": 8000, \"minCostType\": \"01\"}]",
                new TypeToken<List<com.talvatia.pay.saas.model.DeskAreaModel>>() {
                }.getType()));
        DeskInfoModel desk = new DeskInfoModel();
        desk.parseWithJSON(new JSONObject("{\"termId\": \"D101\", \"areaId\": 1, \"seatNum\": 4, \"hasMinCost\": \"1\", \"minCostAmt\": 5000, \"minCostType\": \"00\"}"));
        desk.loadInfo(new JSONObject("{\"tableState\": \"02\", \"guestsCount\": 3, \"orderNo\": 0}"));
        manager.updateDeskList(new ArrayList<>(Collections.singletonList(desk)));
        // Area per guest (8000 x 3) beats the desk's flat 5000.
        assertEquals(24000, manager.getMinPayAmt("D101"));
        // The manager reads this same desk object: now 9000 beats 8000, the desk's type "00" is
        // flat, so the result is 9000, not 9000 x 3.
        desk.setMinCostAmt(9000);
        assertEquals(9000, manager.getMinPayAmt("D101"));
        assertEquals("00", manager.getMinCostType("D101"));
    }

    @Test
    public void commissionLinesAndTheOpenerFromTheOpenTableFunction() throws Exception {
        // These are static fields, so the values stay set for any later test in the same JVM.
        com.talvatia.pay.saas.LMAppConfig.mchntCd = "M1";
        com.talvatia.pay.saas.LMAppConfig.shopId = "10001";
        CommissionDataManager manager = CommissionDataManager.getInstance();
        // Function 1 (Opener) is held by employee 11; function 2 (Host) by 12 and 13, where 13 is
        // 12's superior and has person strategy row 7.
        manager.loadConfigJSON(new JSONObject("{\"funcList\": [{\"funcId\": 1, \"funcName\": \"Opener\", \"funcType\": \"01\", \"useTo\": \"0\"},"
                + "{\"funcId\": 2, \"funcName\": \"Host\", \"funcType\": \"01\", \"useTo\": \"1\"}],"
                + "\"employeeList\": [{\"employeeId\": 11, \"employeeName\": \"Zhao\", \"funcId\": 1, \"funcType\": \"01\"},"
                + "{\"employeeId\": 12, \"employeeName\": \"Wu\", \"funcId\": 2, \"funcType\": \"01\", \"superEmployeeList\": [{\"employeeId\": 13}]},"
                + "{\"employeeId\": 13, \"employeeName\": \"Qian\", \"funcId\": 2, \"funcType\": \"01\","
                + "\"personStrategyList\": [{\"rowId\": 7, \"hasExpire\": \"0\"}]}]}"));
        assertTrue(manager.hasConfig());
        LinkedHashMapHolder holder = new LinkedHashMapHolder();
        // Picking employee 12 with strategy 0 for function 2 also yields a line for the superior
        // 13, which takes its strategy 7 from its own person strategy list.
        List<OrderCommissionModel> lines = manager.buildCommissionList(0, manager.findFunc(2), holder.of(12L, 0L));
        // The superior's line first (level 1, refers to Wu), then Wu's own.
        assertEquals(2, lines.size());
        assertEquals(13, lines.get(0).getEmployeeId());
        assertEquals(12, lines.get(0).getRefEmployeeId());
        assertEquals(7, lines.get(0).getStrategyId());
        assertEquals(12, lines.get(1).getEmployeeId());
        // The opener is the open-table function's employee, else the fallback cashier.
        assertEquals("01", manager.resolveOpenCashierId(lines, "01"));
        List<OrderCommissionModel> withOpener = new ArrayList<>(lines);
        withOpener.addAll(manager.buildCommissionList(0, manager.findFunc(1), holder.of(11L, 0L)));
        assertEquals("11", manager.resolveOpenCashierId(withOpener, "01"));
    }

    /**
     * Builds a one-entry employee-to-strategy map; LinkedHashMap keeps insertion order, which
     * matters if more entries are ever put in.
     */
    private static final class LinkedHashMapHolder {
        java.util.LinkedHashMap<Long, Long> of(long employee, long strategy) {
            java.util.LinkedHashMap<Long, Long> map = new java.util.LinkedHashMap<>();
            map.put(employee, strategy);
            return map;
        }
    }
}
