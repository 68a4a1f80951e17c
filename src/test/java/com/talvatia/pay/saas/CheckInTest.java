/*
 * Tests the staff check-in screen under Robolectric against the test server's check-in setup for
 * shop 10001. Before each test, location permissions are granted and a device position is set
 * through AMapLocationClient. The screen is then opened from the home menu. On a first visit, or
 * when the stored shift no longer matches the server, a dialog that cannot be cancelled forces a
 * shift choice. The chosen shift is stored for the user and used in the attendance status query.
 * The punch buttons are enabled by a position inside the radius or by a listed Wi-Fi network. The
 * tests check the requests and the attendance records the server keeps, as well as the screen's
 * texts and button states.
 */
package com.talvatia.pay.saas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.amap.api.location.AMapLocationClient;
import com.talvatia.pay.saas.activity.CheckInActivity;
import com.talvatia.pay.saas.utils.MmkvUtil;
import com.talvatia.pay.saas.views.CheckInShiftDataSelectDialog;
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
import org.robolectric.shadows.ShadowWifiInfo;

import java.time.Duration;

/** Staff check-in from the home screen's menu, against the stand-in server's shop 10001 config. */
@RunWith(RobolectricTestRunner.class)
public class CheckInTest {
    private StandInServer server;
    private Application app;
    /**
     * Kept so tearDown can end the screen, and so one test can pause and resume it.
     */
    private ActivityController<?> controller;
    private CheckInActivity screen;

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // tearDown clears this position, so the next test starts without it unless it sets its
        // own.
        AMapLocationClient.setDevicePosition(22.2856, 114.1578, 10f, "8 Harbour Road");
    }

    @After
    public void tearDown() {
        if (controller != null) {
            // Runs only in tests that opened the screen; the config-less shop test still sets it
            // in open().
            controller.pause().stop().destroy();
        }
        AMapLocationClient.clearDevicePosition();
        server.stop();
    }

    private void open() {
        CheckInStockTestSupport.tap(CheckInStockTestSupport.openHome(), app.getString(R.string.menu_check_in));
        controller = CheckInStockTestSupport.next();
        screen = (CheckInActivity) controller.setup().get();
    }

    private Dialog shiftDialog() {
        // Waits for a showing dialog of this type, because the dialog can appear only after later
        // main-looper work.
        AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof CheckInShiftDataSelectDialog
                && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static void later() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    private void pickShift(Dialog dialog, int position) {
        RecyclerView list = dialog.findViewById(R.id.recyclerView);
        // Measuring with zero specs and then laying out gives the list bounds so its view holders
        // exist; without this, findViewHolderForAdapterPosition would return null.
        list.measure(0, 0);
        list.layout(0, 0, 600, 800);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Separates the row tap from the submit tap by 600 ms so the double-tap guard does not
        // drop the submit.
        later();
        dialog.findViewById(R.id.submit).performClick();
    }

    private TextView view(int id) {
        return screen.findViewById(id);
    }

    /** Waits until the status is loaded and a punch is possible. */
    private void waitReady() {
        // Either punch button becoming clickable marks the status answer as handled.
        AppTestSupport.waitFor(() -> view(R.id.layout_check_in).isClickable() || view(R.id.layout_check_out).isClickable());
    }

    @Test
    public void firstVisitForcesAShiftAndStoresItForTheUser() {
        open();
        Dialog dialog = shiftDialog();
        assertFalse(shadowOf(dialog).isCancelable());
        // Submitting before any row is picked shows a toast, and the dialog stays open.
        dialog.findViewById(R.id.submit).performClick();
        assertEquals(app.getString(R.string.qing_xuan_ze_ban_ci), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        pickShift(dialog, 0);
        assertFalse(dialog.isShowing());
        // The first row stores shiftId 1 in the logged-in user's store.
        assertTrue(MmkvUtil.getMMKVByUser().getString(CheckInActivity.SP_KEY_CHECK_IN_SHIFT_DATA, null).contains("\"shiftId\":1"));
        assertEquals(app.getString(R.string.check_in_selected_shift, "Day shift 09:00–18:00"), view(R.id.tv_shift_info).getText().toString());
        waitReady();
        JsonObject query = server.state().lastRequest("checkIn/attendanceStatus");
        assertEquals("1", query.get("shiftId").getAsString());
        // Only the length of queryDate, ten characters, is checked, not its value, so the test
        // does not depend on today's date.
        assertEquals(10, query.get("queryDate").getAsString().length());
        assertEquals(app.getString(R.string.wei_da_ka), view(R.id.tv_up_status).getText().toString());
    }

    @Test
    public void clockInAndOutInsideTheRadius() {
        open();
        // The third row is the shift used for punching; the record added in
        // statusIsQueriedAgainOnResume uses shiftId 3 for this pick.
        pickShift(shiftDialog(), 2);
        waitReady();
        assertEquals(app.getString(R.string.check_in_position_available), view(R.id.tv_can_check_in_status).getText().toString());

        later();
        view(R.id.layout_check_in).performClick();
        AppTestSupport.waitFor(() -> app.getString(R.string.da_ka_cheng_gong).equals(ShadowToast.getTextOfLatestToast()));
        waitReady();
        JsonObject punch = server.state().lastRequest("checkIn/submit");
        // "00" is the checkType sent for a check-in, and the latitude comes from the position set
        // in setUp.
        assertEquals("00", punch.get("checkType").getAsString());
        assertEquals(22.2856, punch.get("latitude").getAsDouble(), 1e-9);
        assertTrue(view(R.id.tv_up_status).getText().toString().startsWith(app.getString(R.string.yi_da_ka)));
        // Once the check-in is recorded, the check-in button is no longer clickable.
        assertFalse(view(R.id.layout_check_in).isClickable());

        later();
        view(R.id.layout_check_out).performClick();
        // The test waits until the check-out button's text changes; then the server's single
        // attendance record holds both times.
        AppTestSupport.waitFor(() -> app.getString(R.string.geng_xin_xia_ban_ka).contentEquals(view(R.id.layout_check_out).getText()));
        JsonObject record = server.state().list("attendance").get(0).getAsJsonObject();
        assertNotNull(record.get("checkInTime"));
        assertNotNull(record.get("checkOutTime"));
    }

    @Test
    public void outsideTheRadiusNoPunchIsSent() {
        // 0.0099 degrees of latitude north of the setUp position, roughly 1.1 km, which this test
        // expects to be outside the radius.
        AMapLocationClient.setDevicePosition(22.2955, 114.1577, 10f, "Far away");
        open();
        pickShift(shiftDialog(), 2);
        // The test waits for the status query first, so the text check that follows runs after the
        // screen has its status.
        AppTestSupport.waitFor(() -> server.state().lastRequest("checkIn/attendanceStatus") != null);
        AppTestSupport.waitFor(() -> app.getString(R.string.check_in_wifi_position_unavailable)
                .contentEquals(view(R.id.tv_can_check_in_status).getText()));
        assertFalse(view(R.id.layout_check_in).isClickable());
        // A disabled button is dimmed to 0.35 alpha, and tapping it sends no submit request.
        assertEquals(0.35f, view(R.id.layout_check_in).getAlpha(), 0.001f);
        later();
        view(R.id.layout_check_in).performClick();
        later();
        assertNull(server.state().lastRequest("checkIn/submit"));
    }

    @Test
    public void whitelistedWifiAllowsAPunchWithoutAPosition() {
        // Without a position, only the Wi-Fi match can enable punching; the SSID and BSSID are set
        // to the network the server's config lists.
        AMapLocationClient.clearDevicePosition();
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setSSID("DemoBistro-Staff");
        shadowOf(wifi).setBSSID("A4:5E:60:12:34:56");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        open();
        pickShift(shiftDialog(), 2);
        waitReady();
        assertEquals(app.getString(R.string.dang_qian_wifi_ke_da_ka_1), view(R.id.tv_can_check_in_status).getText().toString());
        later();
        // Checking out with no check-in on record gives the missing-check-in success toast.
        view(R.id.layout_check_out).performClick();
        AppTestSupport.waitFor(() -> app.getString(R.string.check_in_missing_up_success).equals(ShadowToast.getTextOfLatestToast()));
        JsonObject punch = server.state().lastRequest("checkIn/submit");
        assertEquals("DemoBistro-Staff", punch.get("ssid").getAsString());
        // The punch carries the SSID and no latitude, because no position is set.
        assertFalse(punch.has("latitude"));
    }

    @Test
    public void aStoredShiftChangedOnTheServerMustBePickedAgain() {
        // Logs the user in first so that getMMKVByUser writes to this user's store; open() then
        // goes through the home screen again.
        CheckInStockTestSupport.openHome();
        // The stored shift 1 starts at 08:00, while the server's shift 1 starts at 09:00, so the
        // screen discards it and names the shift in a toast.
        MmkvUtil.getMMKVByUser().putString(CheckInActivity.SP_KEY_CHECK_IN_SHIFT_DATA,
                "{\"shiftId\":1,\"name\":\"Day shift\",\"startTime\":\"08:00\",\"endTime\":\"18:00\"}");
        open();
        Dialog dialog = shiftDialog();
        assertEquals(app.getString(R.string.yisxin_xi_yi_bian_hua_dqing_zhong_xin_xuan_ze_ban_ci, "Day shift"), ShadowToast.getTextOfLatestToast());
        assertFalse(shadowOf(dialog).isCancelable());
    }

    @Test
    public void statusIsQueriedAgainOnResume() {
        open();
        pickShift(shiftDialog(), 2);
        waitReady();
        JsonObject record = new JsonObject();
        record.addProperty("shopId", "10001");
        record.addProperty("cashierId", "01");
        record.addProperty("shiftId", "3");
        // Reuses the date the screen queried so that the added record matches its next status
        // query.
        record.addProperty("workDate", server.state().lastRequest("checkIn/attendanceStatus").get("queryDate").getAsString());
        record.addProperty("checkInStatus", "00");
        record.addProperty("checkInTime", "08:55");
        record.addProperty("checkOutStatus", "-1");
        server.state().list("attendance").add(record);
        // Pause and resume make the screen query the status again; the new record's 08:55 check-in
        // then shows and disables check-in.
        controller.pause().resume();
        AppTestSupport.waitFor(() -> view(R.id.tv_up_status).getText().toString().contains("08:55"));
        assertFalse(view(R.id.layout_check_in).isClickable());
    }

    @Test
    public void aShopWithoutCheckInConfigClosesTheScreen() {
        // Removes the server's first check-in config; with it gone, the screen shows a failure
        // toast and finishes.
        server.state().list("checkInConfigs").remove(0);
        open();
        AppTestSupport.waitFor(() -> screen.isFinishing());
        assertEquals(app.getString(R.string.da_ka_ban_ci_xin_xi_qing_qiu_shi_bai), ShadowToast.getTextOfLatestToast());
    }
}
