/*
 * Drives the home screen's menu and the account fragment against a local server. Opening the
 * account page shows the user data that the server's shop sync returned. The sync button pulls
 * shop info and then products, the serial row opens device switching for non-main cashiers, and
 * logout asks for confirmation before clearing login and products. Most tests start through
 * homeWithSyncedUser, which sets the session's login name on the server, opens home as a cached
 * user and waits until the sync replaces the user model. setUp empties the product table so that
 * waits on getNewProduct reflect only the current test's sync.
 */
package com.talvatia.pay.saas;

import static com.talvatia.pay.saas.SettingsTestSupport.homeAs;
import static com.talvatia.pay.saas.SettingsTestSupport.tap;
import static com.talvatia.pay.saas.SettingsTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvatia.pay.baselibrary.util.AppGlobals;
import com.talvatia.pay.saas.activity.HomeActivity;
import com.talvatia.pay.saas.activity.SettingActivity;
import com.talvatia.pay.saas.activity.WelcomeActivity;
import com.talvatia.pay.saas.data.DataManager;
import com.talvatia.pay.saas.dialog.AgreementDialog;
import com.talvatia.pay.saas.dialog.DialogUtils;
import com.talvatia.pay.saas.fragment.BindCasherFragment;
import com.talvatia.pay.saas.fragment.config.AccountSetFragment;
import com.talvatia.pay.saas.login.LoginCtrl;
import com.talvatia.pay.saas.manager.SqliteProductManager;
import com.talvatia.pay.saas.model.UserModel;
import com.talvatia.pay.saas.utils.MmkvUtil;
import com.talvatia.pay.saas.views.EditItemView;
import com.talvatia.pay.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The home screen's menu and the account page: shop data, sync, switching device, logout. */
@RunWith(RobolectricTestRunner.class)
public class SettingsAccountTest {
    private StandInServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
        SqliteProductManager.getInstance().clearProductAll();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Logs the cashier in on the server and caches the user the server's sync gives. */
    private HomeActivity homeWithSyncedUser(String loginName, String cashierId) {
        // The session's login name selects which account the server's answers describe; the
        // cashierId in the cached user is chosen to match it.
        server.state().obj("session").addProperty("loginName", loginName);
        HomeActivity home = homeAs("{\"shopId\":\"10001\",\"cashierId\":\"" + cashierId + "\"}");
        // Keeps the current model so the wait can spot the sync by identity, because the sync
        // installs a new UserModel object rather than editing this one.
        UserModel before = LoginCtrl.getInstance().getUserModel();
        DataManager.getInstance().syncShopInfo(false, null);
        AppTestSupport.waitFor(() -> LoginCtrl.getInstance().getUserModel() != before);
        return home;
    }

    private AccountSetFragment openAccountPage(HomeActivity home) {
        tap(withText(home.findViewById(R.id.homeMenuLayout), "Account"));
        // The menu swaps the account fragment into homeContent; the cast assumes that fragment is
        // the one shown there.
        return (AccountSetFragment) home.getSupportFragmentManager().findFragmentById(R.id.homeContent);
    }

    private static String content(View page, int rowId) {
        // Each row on the page is a LinearLayout whose second child holds the value text, so
        // reading child 1 ties these tests to that layout.
        return ((TextView) ((LinearLayout) page.findViewById(rowId)).getChildAt(1)).getText().toString();
    }

    @Test
    public void menuOpensAccountPageWithServerUserAndSettings() {
        HomeActivity home = homeWithSyncedUser("lin", "02");
        View page = openAccountPage(home).requireView();
        // The shop name row shows the name and, on a second line, a bracketed text from the
        // server.
        assertEquals("Demo Bistro\n【Pay first, then eat】", content(page, R.id.shopNameEditItemView));
        assertEquals("02", content(page, R.id.cashierNameEditItemView));
        assertEquals("10:00 - 22:00", content(page, R.id.openHouseEditItemView));
        assertEquals("T10001", content(page, R.id.termNameEditItemView));
        assertEquals("8 Harbour Road", ((TextView) page.findViewById(R.id.addressTv)).getText().toString());
        // Only the start of the license text is fixed; whatever follows the opening bracket is not
        // pinned.
        assertTrue(((TextView) page.findViewById(R.id.licenseContentTv)).getText().toString().startsWith("2027-06-30 ("));
        assertEquals(View.VISIBLE, page.findViewById(R.id.licenseLl).getVisibility());

        tap(withText(home.findViewById(R.id.homeMenuLayout), "Settings"));
        Application app = RuntimeEnvironment.getApplication();
        // Settings is a separate activity, so the menu only starts it; Robolectric records the
        // started intent, and the test reads it back.
        assertEquals(SettingActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cachedStartShowsDeviceSerialOnAccountPage() {
        Application app = RuntimeEnvironment.getApplication();
        // With no app serial set, the app takes the Android ID, which is seeded here.
        LMAppConfig.appSn = "";
        android.provider.Settings.Secure.putString(app.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "DEV-7781");
        // Marking the agreement as accepted and saving a logged-in user lets the welcome screen go
        // straight on to home.
        MmkvUtil.put(AgreementDialog.Companion.getSH_AGREEMENT(), true);
        LoginCtrl.getInstance().setUserModel(new com.google.gson.Gson().fromJson("{\"shopId\":\"10001\",\"cashierId\":\"02\"}", UserModel.class));
        LoginCtrl.getInstance().saveUserInfo();
        LoginCtrl.getInstance().setLogin(true);
        // Launched as the launcher entry, the welcome screen starts home asynchronously; the
        // intent it started is then used to build home.
        Robolectric.buildActivity(WelcomeActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        AppTestSupport.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals("DEV-7781", content(openAccountPage(home).requireView(), R.id.snEditItemView));
        // The same serial is sent to the server in the shop sync request.
        assertEquals("DEV-7781", server.state().lastRequest("shop/syncShopInfo").get("appSn").getAsString());
    }

    @Test
    public void syncAsksServerThenSyncsProducts() {
        server.state().obj("session").addProperty("loginName", "lin");
        HomeActivity home = homeAs("{\"shopId\":\"10001\",\"cashierId\":\"02\"}");
        View page = openAccountPage(home).requireView();
        tap(page.findViewById(R.id.accountSetBtnSyncBtn));
        // The sync ends by syncing products, so a newest product appearing marks that the whole
        // chain ran.
        AppTestSupport.waitFor(() -> SqliteProductManager.getInstance().getNewProduct() != null);
        assertEquals("Demo Bistro", LoginCtrl.getInstance().getUserModel().getShopName());
        assertNotNull(server.state().lastRequest("shop/syncShopInfo"));

        // A shop the server does not know: the error is told and nothing more is synced.
        SqliteProductManager.getInstance().clearProductAll();
        // An unknown shop id makes the server answer with an error, which is shown as a toast; the
        // null newest product shows that products were not synced.
        LoginCtrl.getInstance().getUserModel().setShopId("99999");
        tap(page.findViewById(R.id.accountSetBtnSyncBtn));
        AppTestSupport.waitFor(() -> "Shop not found: 99999".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertNull(SqliteProductManager.getInstance().getNewProduct());
    }

    @Test
    public void switchCashierDeviceUpdatesAndSavesUser() {
        HomeActivity home = homeWithSyncedUser("lin", "02");
        AccountSetFragment fragment = openAccountPage(home);
        EditItemView snRow = fragment.requireView().findViewById(R.id.snEditItemView);
        // The switch link is shown for a non-main cashier, 02 here.
        assertEquals(View.VISIBLE, snRow.getTestTv().getVisibility());
        tap(snRow.getTestTv());
        // The device chooser is a child dialog fragment tagged bind_appSn; its list fills once the
        // server's two devices arrive.
        BindCasherFragment dialog = (BindCasherFragment) fragment.getChildFragmentManager().findFragmentByTag("bind_appSn");
        LinearLayout devices = dialog.requireView().findViewById(R.id.deviceListLayout);
        AppTestSupport.waitFor(() -> devices.getChildCount() == 2);
        // Choosing a device changes the term id, the app serial, both page rows, the cached user
        // and the server's account together.
        tap(withText(devices, "Bar (T10002)  SN-B2"));
        AppTestSupport.waitFor(() -> "T10002".equals(LoginCtrl.getInstance().getUserModel().getTermId()));
        assertEquals("SN-B2", LMAppConfig.appSn);
        assertEquals("T10002", content(fragment.requireView(), R.id.termNameEditItemView));
        assertEquals("SN-B2", content(fragment.requireView(), R.id.snEditItemView));
        // The user is persisted under cache_user_model, so a restart keeps the switched terminal.
        assertEquals("T10002", ((UserModel) MmkvUtil.getObject("cache_user_model")).getTermId());
        assertEquals("T10002", server.state().find("accounts", "loginName", "lin").get("termId").getAsString());
    }

    @Test
    public void mainCashierIsNotOfferedSwitching() {
        HomeActivity home = homeWithSyncedUser("demo", "01");
        EditItemView snRow = openAccountPage(home).requireView().findViewById(R.id.snEditItemView);
        // For the main cashier, 01, the switch link is gone.
        assertEquals(View.GONE, snRow.getTestTv().getVisibility());
    }

    @Test
    public void logoutConfirmsThenGoesToLoginWithUserAndProductsCleared() {
        // Logout starts whichever login activity AppGlobals names, so one is supplied if start
        // left it null.
        if (AppGlobals.loginAct == null) {
            AppGlobals.loginAct = WelcomeActivity.class;
        }
        HomeActivity home = homeWithSyncedUser("lin", "02");
        // Products are synced first, so the logout can be seen clearing them.
        DialogUtils.updateProduct(home, false, null);
        AppTestSupport.waitFor(() -> SqliteProductManager.getInstance().getNewProduct() != null);
        View page = openAccountPage(home).requireView();
        tap(page.findViewById(R.id.accountSetBtnLogoutBtn));
        // Ticks the confirm dialog's check box, then confirms.
        android.app.Dialog confirm = ShadowDialog.getLatestDialog();
        ((CheckBox) confirm.findViewById(com.talvatia.pay.saas.R.id.commom_check_box)).setChecked(true);
        tap(confirm.findViewById(R.id.commom_positive_btn));

        Application app = RuntimeEnvironment.getApplication();
        assertEquals(AppGlobals.loginAct.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
        assertFalse(LoginCtrl.getInstance().isLogin());
        // The saved login flag is read with a default of true, so false proves that false was
        // written, not that the key is missing.
        assertFalse(MmkvUtil.get("cache_is_login", true));
        assertNull(SqliteProductManager.getInstance().getNewProduct());
        // The logout request is waited for last, because it can reach the server after the screen
        // has already moved on.
        AppTestSupport.waitFor(() -> server.state().lastRequest("user/logout") != null);
    }

    @Test
    public void logoutCancelledKeepsUser() {
        HomeActivity home = homeWithSyncedUser("lin", "02");
        View page = openAccountPage(home).requireView();
        tap(page.findViewById(R.id.accountSetBtnLogoutBtn));
        // Cancelling leaves both the login and the home screen as they were.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.commom_negative_btn));
        assertTrue(LoginCtrl.getInstance().isLogin());
        assertFalse(home.isFinishing());
    }
}
