/*
 * Launches WelcomeActivity under Robolectric with a main/launcher intent and checks where the app
 * goes next: the agreement dialog and then ZZBLoginActivity when no user is cached, HomeActivity
 * when a user is cached and the agreement was accepted, and a logout hint when that user's shop
 * cannot sync. setUp gives each test its own server from AppTestSupport.startServer and tearDown
 * stops it, so changes a test makes to server state do not reach the next test.
 * startWithCachedUser holds the cached-user setup that the last two tests share.
 */
package com.talvatia.pay.saas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.talvatia.pay.saas.activity.HomeActivity;
import com.talvatia.pay.saas.activity.WelcomeActivity;
import com.talvatia.pay.saas.activity.login.ZZBLoginActivity;
import com.talvatia.pay.saas.dialog.AgreementDialog;
import com.talvatia.pay.saas.dialog.HintDialog;
import com.talvatia.pay.saas.login.LoginCtrl;
import com.talvatia.pay.saas.model.UserModel;
import com.talvatia.pay.saas.utils.MmkvUtil;
import com.talvatia.pay.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private StandInServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
        AppTestSupport.startFresh();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void firstRunAgreementThenLogin() {
        // With no cached user, the launch takes the first-run path that shows the agreement.
        LoginCtrl.getInstance().clearCachedUserInfo();
        // The intent a home-screen icon sends, so WelcomeActivity sees a normal cold start.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Robolectric.buildActivity(WelcomeActivity.class, launch).setup();
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement instanceof AgreementDialog && agreement.isShowing());
        // The box is ticked before submitting; the test then reads acceptance from the closed
        // dialog and the stored SH_AGREEMENT flag.
        AppTestSupport.tap(agreement.findViewById(R.id.selectIv));
        AppTestSupport.tap(agreement.findViewById(R.id.submitBtn));
        assertFalse(agreement.isShowing());
        assertTrue(MmkvUtil.get(AgreementDialog.Companion.getSH_AGREEMENT(), false));
        Application app = RuntimeEnvironment.getApplication();
        // The next screen is started asynchronously, so the test waits for it; peek leaves the
        // intent queued, so getNextStartedActivity on the next line still returns it.
        AppTestSupport.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(ZZBLoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** The launcher after the agreement was accepted, with shop 10001's user cached. */
    private static WelcomeActivity startWithCachedUser() {
        // Storing the accepted flag lets this launch go past the agreement step checked in
        // firstRunAgreementThenLogin.
        MmkvUtil.put(AgreementDialog.Companion.getSH_AGREEMENT(), true);
        // Only the shop and cashier ids are cached; the shop name asserted in cachedUserOpensHome
        // is not in this JSON, so it can only come from the server.
        UserModel user = new com.google.gson.Gson().fromJson("{\"shopId\":\"10001\",\"cashierId\":\"01\"}", UserModel.class);
        LoginCtrl.getInstance().setUserModel(user);
        LoginCtrl.getInstance().saveUserInfo();
        LoginCtrl.getInstance().setLogin(true);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
    }

    @Test
    public void cachedUserOpensHome() {
        startWithCachedUser();
        Application app = RuntimeEnvironment.getApplication();
        AppTestSupport.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The cached JSON had no shop name, so this value shows that the launch synced the user
        // with the server.
        assertEquals("Demo Bistro", LoginCtrl.getInstance().getUserModel().getShopName());
    }

    /** A cached user whose shop has no account left on the server: the hint shows the server's message; "got it" logs out and leaves. */
    @Test
    public void failedShopSyncHintClearsUserAndLeaves() {
        // Removing every account of shop 10001 before the launch makes the cached user's sync fail
        // on the server side.
        server.state().list("accounts").asList().removeIf(a -> a.getAsJsonObject().get("shopId").getAsString().equals("10001"));
        WelcomeActivity welcome = startWithCachedUser();
        // The hint follows the server's reply, so the test polls for it instead of reading it at
        // once.
        AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof HintDialog);
        HintDialog hint = (HintDialog) ShadowDialog.getLatestDialog();
        assertEquals("No account of shop 10001 may log in", hint.getBinding().contentTv.getText().toString());
        // With the cancel button gone, "got it" is the only way out of the hint.
        assertEquals(android.view.View.GONE, hint.getBinding().cancelBtn.getVisibility());
        AppTestSupport.tap(hint.getBinding().submitBtn);
        assertFalse(hint.isShowing());
        assertTrue(welcome.isFinishing());
        assertFalse(LoginCtrl.getInstance().isLogin());
        // Logging out also removes the user cached under this key.
        assertEquals(null, MmkvUtil.get("cache_user_model", (String) null));
    }
}
