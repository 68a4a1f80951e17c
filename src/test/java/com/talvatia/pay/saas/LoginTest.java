package com.talvatia.pay.saas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.talvatia.pay.saas.activity.HomeActivity;
import com.talvatia.pay.saas.activity.WelcomeActivity;
import com.talvatia.pay.saas.activity.login.ZZBLoginActivity;
import com.talvatia.pay.saas.dialog.AgreementDialog;
import com.talvatia.pay.saas.login.LoginCtrl;
import com.talvatia.pay.saas.utils.MmkvUtil;
import com.talvatia.pay.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private StandInServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
        LoginCtrl.getInstance().clearCachedUserInfo();
        LMAppConfig.appSn = "";
        MmkvUtil.put(AgreementDialog.Companion.getSH_AGREEMENT(), true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Starts the app from its launcher and opens the login screen it goes to. */
    private ZZBLoginActivity openLogin() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Robolectric.buildActivity(WelcomeActivity.class, launch).setup();
        Intent next = nextStarted();
        assertEquals(ZZBLoginActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(ZZBLoginActivity.class, next).setup().get();
    }

    private Intent nextStarted() {
        AppTestSupport.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    private void typeAndLogin(ZZBLoginActivity login, String account, String password) {
        ((EditText) login.findViewById(R.id.acountEt)).setText(account);
        ((EditText) login.findViewById(R.id.account_pass_et)).setText(password);
        AppTestSupport.tap(login.findViewById(R.id.user_logon));
    }

    @Test
    public void passwordLoginOpensHomeAndRemembersAccount() {
        ZZBLoginActivity login = openLogin();
        AppTestSupport.tap(login.findViewById(R.id.checkbox_remem_pass));
        typeAndLogin(login, "demo", "123456");
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(LoginCtrl.getInstance().isLogin());
        assertEquals("Demo Bistro", LoginCtrl.getInstance().getUserModel().getShopName());
        assertEquals("e10adc3949ba59abbe56e057f20f883e", server.state().lastRequest("user/login").get("password").getAsString());
        assertEquals("demo", MmkvUtil.get("lastLoginAct", ""));
        assertTrue(MmkvUtil.get("savePwdNew", "").contains("\"userName\":\"demo\""));
    }

    @Test
    public void wrongOrShortPasswordStaysOnLogin() {
        ZZBLoginActivity login = openLogin();
        typeAndLogin(login, "demo", "12345");
        assertEquals(app.getString(R.string.deng_lu_mi_ma_zhang_du_bu_neng_shao_yu_liuwei), ShadowToast.getTextOfLatestToast());
        typeAndLogin(login, "demo", "654321");
        AppTestSupport.waitFor(() -> "Account or password is wrong".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shadowOf(app).peekNextStartedActivity() == null);
        assertTrue(!LoginCtrl.getInstance().isLogin());
    }
}
