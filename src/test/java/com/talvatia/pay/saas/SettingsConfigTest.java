/*
 * Covers the settings activity reached from the home menu. The tests load the server's config and
 * cache it under cache_config, manage the list of dining durations, save picked options through
 * the title bar's Save, check the main cashier's host, and choose the visible tables. setUp
 * removes the cached config and the saved tables, so each test sees only what it writes.
 * openSettings opens home as a fixed user and builds the settings activity from the intent the
 * menu started. Rows are found by their label text, and the value view is the second child beside
 * the label.
 */
package com.talvatia.pay.saas;

import static com.talvatia.pay.saas.SettingsTestSupport.homeAs;
import static com.talvatia.pay.saas.SettingsTestSupport.tap;
import static com.talvatia.pay.saas.SettingsTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.talvatia.pay.saas.activity.HomeActivity;
import com.talvatia.pay.saas.activity.SettingActivity;
import com.talvatia.pay.saas.config.SSAppConfig;
import com.talvatia.pay.saas.config.model.TableTimeModel;
import com.talvatia.pay.saas.manager.AppSettingManager;
import com.talvatia.pay.saas.utils.MmkvUtil;
import com.talvatia.pay.saas.views.configSet.RightTextView;
import com.talvatia.pay.standin.StandInServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The settings screen's rows, their dialogs, and the config load and save behind them. */
@RunWith(RobolectricTestRunner.class)
public class SettingsConfigTest {
    /**
     * A cached user with a terminal id; openSettings and the config test open home as this user.
     */
    private static final String USER = "{\"shopId\":\"10001\",\"cashierId\":\"02\",\"termId\":\"T10001\"}";
    private StandInServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
        // Removing the cache keeps a config saved by one test from being applied at the next
        // test's start.
        MmkvUtil.remove("cache_config");
        MmkvUtil.remove(LMAppConfig.saveTableKey);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The settings screen as the home menu opens it. */
    private SettingActivity openSettings() {
        HomeActivity home = homeAs(USER);
        tap(withText(home.findViewById(R.id.homeMenuLayout), "Settings"));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(SettingActivity.class, started).setup().get();
    }

    private static RightTextView row(SettingActivity settings, String name) {
        LinearLayout row = (LinearLayout) withText(settings.findViewById(R.id.settingListLayout), name).getParent();
        // The label and its RightTextView share one horizontal row, and the value view is that
        // row's second child.
        return (RightTextView) row.getChildAt(1);
    }

    @Test
    public void homeStartLoadsServerConfigAndSavesIt() throws Exception {
        homeAs(USER);
        // Home's start fetches the config and saves it as JSON, so waiting on the saved text tells
        // the test the load has finished.
        AppTestSupport.waitFor(() -> MmkvUtil.get("cache_config", "").contains("\"showPicType\":\"04\""));
        assertEquals("04", SSAppConfig.getTermInfoConfig().getShowPicType());
        assertEquals(16, SSAppConfig.getTermInfoConfig().getProductTextSize());
        assertTrue(SSAppConfig.getSpShopInfoConfig().isPayZeroWiping());
        assertEquals("01", SSAppConfig.getSpShopInfoConfig().getZeroWipingMethod());

        // The next start applies the saved config before (and without) the server answering.
        server.stop();
        SSAppConfig.getTermInfoConfig().setShowPicType("01");
        AppSettingManager.INSTANCE.initData();
        assertEquals("04", SSAppConfig.getTermInfoConfig().getShowPicType());
        // Restarted so that tearDown has a server to stop.
        server = AppTestSupport.startServer();
    }

    @Test
    public void tableTimeListFallsBackSortsAndMarksDiningTime() {
        // An empty saved list makes getTableTimeList fall back to its 12 defaults.
        SSAppConfig.getTableConfig().setTableTimeList("");
        // The user's dining time of 45 minutes comes first and is selected, ahead of the 30-minute
        // default; values are in milliseconds, 45 * 60000.
        homeAs("{\"shopId\":\"10001\",\"depositManagement\":{\"diningTime\":45}}");
        List<TableTimeModel> list = AppSettingManager.INSTANCE.getTableTimeList();
        assertEquals(12, list.size());
        assertEquals(45 * 60000L, list.get(0).timeValue);
        assertTrue(list.get(0).selected);
        assertEquals(30 * 60000L, list.get(1).timeValue);

        // Saved durations replace the defaults; ones that are not whole minutes are dropped.
        SSAppConfig.getTableConfig().setTableTimeList("[{\"timeValue\":5400000,\"timeName\":\"1h30min\"},{\"timeValue\":2700000,\"timeName\":\"45min\"},{\"timeValue\":90500,\"timeName\":\"x\"}]");
        list = AppSettingManager.INSTANCE.getTableTimeList();
        assertEquals(2, list.size());
        assertEquals(2700000L, list.get(0).timeValue);
        assertTrue(list.get(0).selected);
        assertFalse(list.get(1).selected);
    }

    @Test
    public void pickedValueIsStoredOnSave() throws Exception {
        SettingActivity settings = openSettings();
        RightTextView remarks = row(settings, "Show table-opening remarks");
        assertEquals("Off", remarks.getTextView().getText().toString());
        tap(remarks);
        DialogFragment picker = (DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("Show table-opening remarks");
        RecyclerView options = picker.requireView().findViewById(R.id.listRv);
        // The picker's RecyclerView has no child views to tap until it is measured and laid out in
        // this environment.
        options.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        options.layout(0, 0, 800, 800);
        // The option's text sits inside the row view that takes the click, hence the parent.
        tap((View) withText(options, "On").getParent());
        tap(picker.requireView().findViewById(R.id.submitBtn));
        assertEquals("On", remarks.getTextView().getText().toString());

        // Nothing is stored until Save in the title bar is tapped; then the local flag turns on,
        // and the cached JSON holds it as "1".
        tap(settings.findViewById(R.id.rightTitle));
        assertTrue(SSAppConfig.getLocalConfig().isShowOpenTableRemarks());
        assertEquals("1", new JSONObject(MmkvUtil.get("cache_config", "")).getJSONObject("localInfo").getString("showOpenTableRemarks"));
    }

    /** Types into the number dialog that is showing and confirms. */
    private static void enterMinutes(String text) {
        // Acts on whichever dialog was shown last, so it has to run while the number dialog is on
        // top.
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.numEt)).setText(text);
        tap(input.findViewById(R.id.confirmBtn));
    }

    @Test
    public void tableTimeRowAddsEditsDeletesAndSaves() throws Exception {
        SSAppConfig.getTableConfig().setTableTimeList("[{\"timeValue\":3600000,\"timeName\":\"1h\"},{\"timeValue\":7200000,\"timeName\":\"2h\"}]");
        SettingActivity settings = openSettings();
        tap(row(settings, "Dining durations"));
        Dialog manage = ShadowDialog.getLatestDialog();
        // The count label follows the list: two entries from the saved value.
        assertEquals("2 entries", ((TextView) manage.findViewById(R.id.countTv)).getText().toString());

        tap(manage.findViewById(R.id.addBtn));
        Dialog add = ShadowDialog.getLatestDialog();
        // 0 and 10000 fall outside 1 to 9999, and the add dialog stays open; an empty entry gets a
        // message of its own.
        enterMinutes("0");
        assertEquals("Enter a number from 1 to 9999", ShadowToast.getTextOfLatestToast());
        assertTrue(add.isShowing());
        enterMinutes("10000");
        assertTrue(add.isShowing());
        enterMinutes("");
        assertEquals("Please enter a valid duration", ShadowToast.getTextOfLatestToast());
        // The add button is tapped again before entering 45, and then the count grows to three.
        tap(manage.findViewById(R.id.addBtn));
        enterMinutes("45");
        assertEquals("3 entries", ((TextView) manage.findViewById(R.id.countTv)).getText().toString());

        ListView listView = manage.findViewById(R.id.listView);
        // ListView children exist only after Robolectric populates them, so this is redone after
        // each change.
        shadowOf(listView).populateItems();
        // Traced with the list sorted ascending, [45, 60, 120] minutes: editing row 2 to 150 gives
        // [45, 60, 150], and deleting row 0 leaves [60, 150]. 150 minutes is named 2h30min.
        tap(listView.getChildAt(2).findViewById(R.id.editBtn));
        enterMinutes("150");
        shadowOf(listView).populateItems();
        tap(listView.getChildAt(0).findViewById(R.id.deleteBtn));
        // Deleting asks again in an AlertDialog, and only its positive button removes the row.
        AlertDialog sure = (AlertDialog) ShadowDialog.getLatestDialog();
        tap(sure.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("2 entries", ((TextView) manage.findViewById(R.id.countTv)).getText().toString());

        // Confirming closes the dialog and writes the list to the table config and to
        // cache_config.
        tap(manage.findViewById(R.id.confirmBtn));
        assertFalse(manage.isShowing());
        List<TableTimeModel> saved = TableTimeModel.getTableTimeList(SSAppConfig.getTableConfig().getTableTimeList());
        assertEquals(2, saved.size());
        assertEquals(60 * 60000L, saved.get(0).timeValue);
        assertEquals(150 * 60000L, saved.get(1).timeValue);
        assertEquals("2h30min", saved.get(1).timeName);
        assertTrue(MmkvUtil.get("cache_config", "").contains("2h30min"));
    }

    @Test
    public void cashierIpRowTestsTheCashierOnThisMachine() {
        // A second server on port 16868 answers the cashier check made against the entered host.
        StandInServer cashier = StandInServer.start(16868);
        try {
            SettingActivity settings = openSettings();
            // That server does not know SN-X9, so the check fails and the dialog stays open; with
            // SN-B2 the check passes and the host is saved.
            LMAppConfig.appSn = "SN-X9";
            tap(row(settings, "Main cashier"));
            Dialog input = ShadowDialog.getLatestDialog();
            ((EditText) input.findViewById(R.id.hostEt)).setText("127.0.0.1");
            tap(input.findViewById(R.id.confirmBtn));
            AppTestSupport.waitFor(() -> "Cannot reach the cashier: Unknown device".equals(ShadowToast.getTextOfLatestToast()));
            assertTrue(input.isShowing());

            LMAppConfig.appSn = "SN-B2";
            tap(input.findViewById(R.id.confirmBtn));
            AppTestSupport.waitFor(() -> !input.isShowing());
            assertEquals("127.0.0.1", SSAppConfig.getDeviceConfig().getCashierDeviceIp());
            assertEquals("127.0.0.1", row(settings, "Main cashier").getTextView().getText().toString());
            assertTrue(MmkvUtil.get("cache_config", "").contains("\"cashierDeviceIp\":\"127.0.0.1\""));
        } finally {
            cashier.stop();
            LMAppConfig.appSn = "";
        }
    }

    @Test
    public void visibleTablesRowKeepsTheChosenTables() {
        SettingActivity settings = openSettings();
        tap(row(settings, "Tables shown on this device"));
        Fragment chooser = settings.getSupportFragmentManager().findFragmentByTag("SELECT_DESK_HIDE");
        LinearLayout desks = chooser.requireView().findViewById(R.id.deskListLayout);
        // The chooser fills from the server's table list, seven entries.
        AppTestSupport.waitFor(() -> desks.getChildCount() == 7);
        ((CheckBox) withText(desks, "A1")).setChecked(true);
        ((CheckBox) withText(desks, "B2")).setChecked(true);
        tap(chooser.requireView().findViewById(R.id.confirmBtn));
        // The checked tables are saved by id, not by label: A1 and B2 are stored as D101,D202.
        assertEquals("D101,D202", MmkvUtil.get(LMAppConfig.saveTableKey, ""));
    }

    @Test
    public void titleBarShowsItsTextsAndBackFinishes() {
        SettingActivity settings = openSettings();
        assertEquals("Settings", ((TextView) settings.findViewById(R.id.titleBarTitle)).getText().toString());
        assertEquals("Save", ((TextView) settings.findViewById(R.id.rightTitle)).getText().toString());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.rightTitle).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.leftImgView).getVisibility());
        TextView back = settings.findViewById(R.id.leftTitle);
        assertEquals("Back", back.getText().toString());
        // Back finishes the activity.
        tap(back);
        assertTrue(settings.isFinishing());
    }
}
