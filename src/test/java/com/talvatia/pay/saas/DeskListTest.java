package com.talvatia.pay.saas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.google.gson.JsonObject;
import com.talvatia.pay.saas.activity.HomeActivity;
import com.talvatia.pay.saas.manager.DeskStateManager;
import com.talvatia.pay.saas.manager.SqliteProductManager;
import com.talvatia.pay.standin.StandInServer;
import com.talvatia.pay.ui.tab.top.FyTabTopLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

/** The desk list on the home screen: grid, area tabs, refresh, empty-state sync. */
@RunWith(RobolectricTestRunner.class)
public class DeskListTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        DeskTestSupport.resetSingletons();
        server = DeskTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void homeShowsDeskGridByAreaAndPullRefreshReadsServerState() throws Exception {
        HomeActivity home = DeskTestSupport.startHome().get();
        assertEquals(7, DeskTestSupport.grid(home).getAdapter().getItemCount());
        View b1 = DeskTestSupport.card(home, "B1");
        assertEquals("0/2", DeskTestSupport.text(b1, R.id.countTv));
        assertEquals("Free", DeskTestSupport.text(b1, R.id.stateTv));

        FyTabTopLayout tabs = home.findViewById(R.id.areaTabLy);
        tabs.getTabView(2).performClick();
        assertEquals(3, DeskTestSupport.grid(home).getAdapter().getItemCount());

        // Another device opened B1 for 2 guests: a pull (5 s after the opening's answer) reads it from the server into the grid.
        DeskTestSupport.lastAnswerAgo(5000);
        JsonObject desk = server.state().find("desks", "termId", "D201");
        desk.addProperty("tableState", "01");
        desk.addProperty("guestsCount", 2);
        desk.addProperty("openTm", "2024-05-01 12:00:00");
        home.<com.scwang.smartrefresh.layout.SmartRefreshLayout>findViewById(R.id.srf).autoRefresh();
        AppTestSupport.waitFor(() -> "01".equals(SqliteProductManager.getInstance().findDeskInfo("D201").getTableState()));
        AppTestSupport.waitFor(() -> "2/2".equals(DeskTestSupport.text(DeskTestSupport.card(home, "B1"), R.id.countTv)));
        assertEquals("Opened", DeskTestSupport.text(DeskTestSupport.card(home, "B1"), R.id.stateTv));

        // A second pull within 5 s is refused.
        ShadowToast.reset();
        home.<com.scwang.smartrefresh.layout.SmartRefreshLayout>findViewById(R.id.srf).autoRefresh();
        assertEquals(home.getString(R.string.toast_please_five_s_refresh), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyDeskListSyncsShopDesksAndMenu() {
        HomeActivity home = DeskTestSupport.startHome().get();
        SqliteProductManager.getInstance().saveDeskList(new ArrayList<>());
        SqliteProductManager.getInstance().clearProductAll();
        DeskTestSupport.deskList(home).onPositionClick(0);
        View noData = home.findViewById(R.id.noDataView);
        assertEquals(View.VISIBLE, noData.getVisibility());

        noData.performClick();
        AppTestSupport.waitFor(() -> SqliteProductManager.getInstance().getNewProduct() != null
                && DeskTestSupport.grid(home).getAdapter().getItemCount() == 7);
        assertEquals(View.GONE, noData.getVisibility());
    }

    @Test
    public void anAreaRemovedWhileItsTabIsChosenLeavesTheListOnAllAreas() {
        HomeActivity home = DeskTestSupport.startHome().get();
        home.<FyTabTopLayout>findViewById(R.id.areaTabLy).getTabView(2).performClick();
        server.state().list("deskAreas").remove(server.state().find("deskAreas", "areaId", "2"));
        server.state().list("desks").asList().removeIf(desk -> desk.getAsJsonObject().get("areaId").getAsInt() == 2);
        SqliteProductManager.getInstance().saveDeskList(new ArrayList<>());
        DeskTestSupport.deskList(home).onPositionClick(2);

        home.findViewById(R.id.noDataView).performClick();
        AppTestSupport.waitFor(() -> DeskTestSupport.grid(home).getAdapter().getItemCount() == 4);
        assertEquals(0, DeskTestSupport.deskList(home).areaPostion);
    }

    /** A desk's order is fetched when the list shows it: the card shows what is unpaid, the filter counts it as eating. */
    @Test
    public void anOrderingDeskShowsItsUnpaidAmountOnceItsOrderArrives() {
        server.stop();
        server = AppTestSupport.startServer();
        HomeActivity home = DeskTestSupport.startHome().get();
        // 74.00 and the shop's 10% service charge
        AppTestSupport.waitFor(() -> DeskTestSupport.text(DeskTestSupport.card(home, "A3"), R.id.orderAmtTv).contains(home.getString(R.string.wei_fu) + "¥81.40"));
        android.view.ViewGroup filter = home.findViewById(R.id.selectDeskStatusView);
        assertEquals(home.getString(R.string.desk_state_eat) + " 1", ((android.widget.TextView) filter.getChildAt(2)).getText().toString());
        assertEquals(home.getString(R.string.desk_state_pay_done) + " 0", ((android.widget.TextView) filter.getChildAt(3)).getText().toString());
    }

    @Test
    public void stateFilterShowsOnlyDesksInTheChosenState() {
        server.state().find("desks", "termId", "D201").addProperty("tableState", "01");
        HomeActivity home = DeskTestSupport.startHome().get();
        android.view.ViewGroup filter = home.findViewById(R.id.selectDeskStatusView);
        // The toggles: free, opened, eating, paid, waiting to be cleared, each with its count.
        assertEquals(home.getString(R.string.desk_state_open) + " 1", ((android.widget.TextView) filter.getChildAt(1)).getText().toString());
        DeskTestSupport.tap(filter.getChildAt(1));
        assertEquals(1, DeskTestSupport.grid(home).getAdapter().getItemCount());
        assertNotNull(DeskTestSupport.card(home, "B1"));
        DeskTestSupport.tap(filter.getChildAt(1));
        assertEquals(7, DeskTestSupport.grid(home).getAdapter().getItemCount());
    }

    @Test
    public void deskStatesAreReadAgainFromTheServerEveryMinute() throws Exception {
        HomeActivity home = DeskTestSupport.startHome().get();
        // The home screen reads the states as it opens; a minute after each answer they are read again.
        // Another till opens B1: without a pull, the list reads it within the minute.
        server.state().find("desks", "termId", "D201").addProperty("tableState", "01");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals("Free", DeskTestSupport.text(DeskTestSupport.card(home, "B1"), R.id.stateTv));
        DeskTestSupport.lastAnswerAgo(60000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        AppTestSupport.waitFor(() -> "Opened".equals(DeskTestSupport.text(DeskTestSupport.card(home, "B1"), R.id.stateTv)));
    }

    /** The shop's reservations and its guests' service calls come with the desk states, read as the home screen opens. */
    @Test
    public void reservationsAndServiceCallsComeWithTheDeskStates() {
        HomeActivity home = DeskTestSupport.startHome().get();
        // B2's two reservations: their count, and the next one's guest and who took it (the employee's id, as the card shows it).
        AppTestSupport.waitFor(() -> DeskTestSupport.text(DeskTestSupport.card(home, "B2"), R.id.stateTv)
                .equals("2" + home.getString(R.string.tiao_yu_ding)));
        assertTrue(DeskTestSupport.text(DeskTestSupport.card(home, "B2"), R.id.orderAmtTv).contains("Mr Wang"));
        assertTrue(DeskTestSupport.text(DeskTestSupport.card(home, "B2"), R.id.orderAmtTv)
                .contains(home.getString(R.string.cao_zuo_ren_b) + "11"));
        assertEquals(2, DeskStateManager.getInstance().getReserveTableCount("D202"));
        // A guest at B3 called: its bell rings until tapped.
        View bell = DeskTestSupport.card(home, "B3").findViewById(R.id.noticeIv);
        assertEquals(View.VISIBLE, bell.getVisibility());
        DeskTestSupport.tap(bell);
        assertEquals(View.GONE, DeskTestSupport.card(home, "B3").findViewById(R.id.noticeIv).getVisibility());
    }
}
