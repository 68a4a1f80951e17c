/*
 * Drives the login screen end to end under Robolectric. Each test launches from the launcher
 * activity and reaches the login activity through the intent the welcome screen starts. It then
 * types into the fields, taps the buttons, and checks the next started activity, the login
 * controller's state, MMKV storage and what the server recorded. setUp gives every test a fresh
 * server and app state and clears the cached user, and tearDown stops the server. Cases such as an
 * account bound to another device are staged, and sent codes are read, through the server's state
 * object. Checks that depend on a server reply wait on a condition, while local validation toasts
 * are read at once.
 */
package com.talvatia.pay.saas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.talvatia.pay.saas.activity.HomeActivity;
import com.talvatia.pay.saas.activity.WelcomeActivity;
import com.talvatia.pay.saas.activity.login.ZZBLoginActivity;
import com.talvatia.pay.saas.dialog.AgreementDialog;
import com.talvatia.pay.saas.login.LoginCtrl;
import com.talvatia.pay.saas.utils.MmkvUtil;
import com.talvatia.pay.saas.views.CustomPopWindow;
import com.talvatia.pay.ui.countryPick.AreaCodeDataHolder;
import com.talvatia.pay.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Started in setUp and stopped in tearDown; tests read the requests it recorded and change its
     * state to stage cases.
     */
    private StandInServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
        // Runs first, so clearing the cached user and the values written below apply to the state
        // it leaves.
        AppTestSupport.startFresh();
        LoginCtrl.getInstance().clearCachedUserInfo();
        // Reset before each test; the device-info check and the device-to-shop prompt both use
        // whatever value it holds once the app has started.
        LMAppConfig.appSn = "";
        // Stored as true before launch, so the screens start with the agreement key already set.
        MmkvUtil.put(AgreementDialog.Companion.getSH_AGREEMENT(), true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Starts the app from its launcher and opens the login screen it goes to. */
    private ZZBLoginActivity openLogin() {
        // A launcher intent, the one the home-screen icon sends, so WelcomeActivity takes its
        // normal start path.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Robolectric.buildActivity(WelcomeActivity.class, launch).setup();
        // The welcome screen must start the login screen next; the assertion fails if the first
        // queued start is anything else.
        Intent next = nextStarted();
        assertEquals(ZZBLoginActivity.class.getName(), next.getComponent().getClassName());
        // Built from the very intent the welcome screen sent, so any extras it carries reach the
        // login screen.
        return Robolectric.buildActivity(ZZBLoginActivity.class, next).setup().get();
    }

    private Intent nextStarted() {
        // A start may follow an asynchronous reply, so this polls until one is queued;
        // getNextStartedActivity then removes it, so each call consumes one start.
        AppTestSupport.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Does not wait for the reply, so each caller waits for or checks the outcome itself.
     */
    private void typeAndLogin(ZZBLoginActivity login, String account, String password) {
        ((EditText) login.findViewById(R.id.acountEt)).setText(account);
        ((EditText) login.findViewById(R.id.account_pass_et)).setText(password);
        AppTestSupport.tap(login.findViewById(R.id.user_logon));
    }

    @Test
    public void passwordLoginOpensHomeAndRemembersAccount() {
        ZZBLoginActivity login = openLogin();
        // Ticking the remember box before logging in is what puts the account into savePwdNew
        // below.
        AppTestSupport.tap(login.findViewById(R.id.checkbox_remem_pass));
        typeAndLogin(login, "demo", "123456");
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(LoginCtrl.getInstance().isLogin());
        assertEquals("Demo Bistro", LoginCtrl.getInstance().getUserModel().getShopName());
        // The server received this fixed value in the password field, not the typed 123456, so the
        // app transforms the password before sending it.
        assertEquals("e14fcd72fc01736928c70c08a0328de5", server.state().lastRequest("user/login").get("password").getAsString());
        assertEquals("demo", MmkvUtil.get("lastLoginAct", ""));
        assertTrue(MmkvUtil.get("savePwdNew", "").contains("\"userName\":\"demo\""));
        // A second login screen, built with no intent, reads the saved values: it shows the last
        // shop's name and the last-login hint.
        ZZBLoginActivity next = Robolectric.buildActivity(ZZBLoginActivity.class).setup().get();
        assertEquals("Demo Bistro", ((TextView) next.findViewById(R.id.loginMnhNameTv)).getText().toString());
        assertEquals(app.getString(R.string.shang_ci_deng_lu_1), ((TextView) next.findViewById(R.id.lastLogionHintTv)).getText().toString());
    }

    @Test
    public void wrongOrShortPasswordStaysOnLogin() {
        ZZBLoginActivity login = openLogin();
        // Five characters fail the local length check, so the toast is already there without any
        // wait.
        typeAndLogin(login, "demo", "12345");
        assertEquals(app.getString(R.string.deng_lu_mi_ma_zhang_du_bu_neng_shao_yu_liuwei), ShadowToast.getTextOfLatestToast());
        // Six characters pass the local check and reach the server, whose refusal arrives
        // asynchronously, hence the wait.
        typeAndLogin(login, "demo", "654321");
        AppTestSupport.waitFor(() -> "Account or password is wrong".equals(ShadowToast.getTextOfLatestToast()));
        // After either failure nothing was started and the controller is still logged out.
        assertTrue(shadowOf(app).peekNextStartedActivity() == null);
        assertTrue(!LoginCtrl.getInstance().isLogin());
    }
    /** The code the server sent to the phone number or e-mail address, read from its state. */
    private String sentCode(String target) {
        // Scans every sent code and keeps the last match, so after a resend the newest code wins;
        // it stays null while nothing was sent to that target.
        String code = null;
        for (com.google.gson.JsonElement e : server.state().list("verifyCodes")) {
            if (target.equals(e.getAsJsonObject().get("target").getAsString())) {
                code = e.getAsJsonObject().get("code").getAsString();
            }
        }
        return code;
    }

    /** Waits until the server sent a code to target and the button counts down. */
    private void waitForCode(String target, TextView sendBtn) {
        // Waits on both the code in the server's list and the button's countdown text, such as
        // 60s, which ends in s.
        AppTestSupport.waitFor(() -> sentCode(target) != null && sendBtn.getText().toString().endsWith("s"));
    }

    /** On the e-mail login: has a code sent to demo@example.com and logs in with it. */
    private void logInWithEmailCode(ZZBLoginActivity login) {
        ((EditText) login.findViewById(R.id.emailEt)).setText("demo@example.com");
        // The code is not taken from any message but read back from the server's state for the
        // typed address.
        AppTestSupport.tap(login.findViewById(R.id.emailSmsCodeBtn));
        waitForCode("demo@example.com", login.findViewById(R.id.emailSmsCodeBtn));
        ((EditText) login.findViewById(R.id.emailSmsCodeEt)).setText(sentCode("demo@example.com"));
        AppTestSupport.tap(login.findViewById(R.id.emailLoginBtn));
    }

    @Test
    public void smsLoginWithSentCode() {
        ZZBLoginActivity login = openLogin();
        // Switches to the phone-login tab before its fields are used.
        AppTestSupport.tap(login.findViewById(R.id.phoneLoginTv));
        ((EditText) login.findViewById(R.id.phoneEt)).setText("13800000001");
        TextView sendBtn = login.findViewById(R.id.smsCodeBtn);
        AppTestSupport.tap(sendBtn);
        waitForCode("13800000001", sendBtn);
        // Right after sending, the countdown starts at 60s and the button stays disabled until it
        // ends.
        assertEquals("60s", sendBtn.getText().toString());
        assertFalse(sendBtn.isEnabled());
        // The next line types a code sure to differ from the real one: 111111 when the sent code
        // is 000000, otherwise 000000.
        String code = sentCode("13800000001");
        ((EditText) login.findViewById(R.id.smsCodeEt)).setText(code.equals("000000") ? "111111" : "000000");
        AppTestSupport.tap(login.findViewById(R.id.user_logon));
        AppTestSupport.waitFor(() -> "The verification code is wrong".equals(ShadowToast.getTextOfLatestToast()));
        // Moves the clock 61 seconds, one past the 60-second countdown; the idle then runs the
        // timer work queued on the main looper, so the button is enabled again.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(61));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(sendBtn.isEnabled());
        AppTestSupport.tap(sendBtn);
        // A second entry in verifyCodes shows that the resend reached the server; sentCode then
        // returns this newer code because it keeps the last match.
        AppTestSupport.waitFor(() -> server.state().list("verifyCodes").size() == 2 && sendBtn.getText().toString().endsWith("s"));
        ((EditText) login.findViewById(R.id.smsCodeEt)).setText(sentCode("13800000001"));
        AppTestSupport.tap(login.findViewById(R.id.user_logon));
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The phone number resolves to the demo account on the server.
        assertEquals("demo", LoginCtrl.getInstance().getUserModel().getLoginName());
    }

    @Test
    public void emailLoginWithSentCodeAndBackToTabs() {
        ZZBLoginActivity login = openLogin();
        AppTestSupport.tap(login.findViewById(R.id.emailEntryIv));
        // The email entry hides the tab layout, and the back press below must bring it back
        // instead of leaving the screen.
        assertEquals(View.GONE, login.findViewById(R.id.tab_layout).getVisibility());
        ((EditText) login.findViewById(R.id.emailEt)).setText("demo@");
        // demo@ has no domain, so the send is refused locally and the toast is read at once.
        AppTestSupport.tap(login.findViewById(R.id.emailSmsCodeBtn));
        assertEquals(app.getString(R.string.qing_tian_xie_zheng_que_you_xiang_di_zhi_i), ShadowToast.getTextOfLatestToast());
        login.onBackPressed();
        assertEquals(View.VISIBLE, login.findViewById(R.id.tab_layout).getVisibility());
        // Back closed the email view, so it is opened again before the real email login.
        AppTestSupport.tap(login.findViewById(R.id.emailEntryIv));
        logInWithEmailCode(login);
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("demo", LoginCtrl.getInstance().getUserModel().getLoginName());
    }

    @Test
    public void passwordVisibilityAndDeviceInfo() {
        ZZBLoginActivity login = openLogin();
        EditText pwd = login.findViewById(R.id.account_pass_et);
        // Each tap on the eye icon toggles the field; only the variation bits are compared,
        // because the input type also carries the text class bit.
        AppTestSupport.tap(login.findViewById(R.id.seeIv));
        assertEquals(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, pwd.getInputType() & InputType.TYPE_MASK_VARIATION);
        AppTestSupport.tap(login.findViewById(R.id.seeIv));
        assertEquals(InputType.TYPE_TEXT_VARIATION_PASSWORD, pwd.getInputType() & InputType.TYPE_MASK_VARIATION);
        String info = ((TextView) login.findViewById(R.id.appIntoTv)).getText().toString();
        // The info line must show the current app serial number and the version label.
        assertTrue(info.contains(LMAppConfig.appSn) && info.contains(app.getString(R.string.login_version_no)));
    }
    /** The rows of the saved-accounts popup, laid out. */
    private RecyclerView accountPopupList(ZZBLoginActivity login) throws Exception {
        // Opening the popup builds it; the activity keeps it in a field named accountPw, which is
        // read by reflection.
        AppTestSupport.tap(login.findViewById(R.id.selectUserIv));
        Field popup = ZZBLoginActivity.class.getDeclaredField("accountPw");
        popup.setAccessible(true);
        RecyclerView list = ((CustomPopWindow) popup.get(login)).getPopupWindow().getContentView().findViewById(R.id.recyclerView);
        // A detached RecyclerView has no child views until it is measured and laid out; the 1000
        // by 1000 box holds both rows that getChildAt reads.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        return list;
    }

    @Test
    public void savedAccountsFillDeleteAndForget() throws Exception {
        // Two saved accounts with lin first; on opening, the screen fills its fields from the
        // first entry.
        MmkvUtil.put("savePwdNew", "[{\"userName\":\"lin\",\"pwd\":\"654321\",\"realName\":\"Lin Mei\"},"
                + "{\"userName\":\"demo\",\"pwd\":\"123456\",\"realName\":\"Demo Owner\"}]");
        ZZBLoginActivity login = openLogin();
        EditText account = login.findViewById(R.id.acountEt);
        EditText pwd = login.findViewById(R.id.account_pass_et);
        assertEquals("lin", account.getText().toString());
        assertEquals("654321", pwd.getText().toString());
        RecyclerView list = accountPopupList(login);
        // Each row reads userName-realName.
        assertEquals("demo-Demo Owner", ((TextView) list.getChildAt(1).findViewById(R.id.accountTv)).getText().toString());
        // Tapping a row fills both fields from that entry.
        AppTestSupport.tap(list.getChildAt(1));
        assertEquals("demo", account.getText().toString());
        assertEquals("123456", pwd.getText().toString());
        // The popup is looked up and laid out again after the row tap, before its first row's
        // delete icon is used.
        list = accountPopupList(login);
        AppTestSupport.tap(list.getChildAt(0).findViewById(R.id.deleteIv));
        // Deleting removes lin from storage at once.
        assertFalse(MmkvUtil.get("savePwdNew", "").contains("lin"));
        // The remember box is toggled before demo logs in; afterwards the saved list is an empty
        // JSON array, with demo's entry gone as well.
        AppTestSupport.tap(login.findViewById(R.id.checkbox_remem_pass));
        AppTestSupport.tap(login.findViewById(R.id.user_logon));
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("[]", MmkvUtil.get("savePwdNew", ""));
    }

    /** The server's prompt, confirmed: the login is sent again with the confirming flag. */
    private void confirmPrompt(String flag) {
        // Password login sends user/login, so that is the call checked by default.
        confirmPrompt("user/login", flag);
    }

    /**
     * Waits for the server's prompt dialog and confirms it, then requires Home to open and the
     * last request of call to carry flag as true, so the repeated request is the one that
     * succeeded.
     */
    private void confirmPrompt(String call, String flag) {
        AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        AppTestSupport.tap(prompt.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(server.state().lastRequest(call).get(flag).getAsBoolean());
    }

    @Test
    public void accountHeldByAnotherDeviceAsksBeforeLogin() {
        ZZBLoginActivity login = openLogin();
        // The account is bound to another device's serial, so the server asks before login; once
        // confirmed, it records this device's serial.
        server.state().find("accounts", "loginName", "demo").addProperty("appSn", "OTHER-DEVICE");
        typeAndLogin(login, "demo", "123456");
        confirmPrompt("disabledHttpDialog");
        assertEquals(LMAppConfig.appSn, server.state().find("accounts", "loginName", "demo").get("appSn").getAsString());
    }

    @Test
    public void deviceOfAnotherShopAsksBeforeLogin() {
        ZZBLoginActivity login = openLogin();
        // This device is mapped to shop 99999; after confirmation the mapping points to the demo
        // shop, 10001.
        server.state().obj("deviceShops").addProperty(LMAppConfig.appSn, "99999");
        typeAndLogin(login, "demo", "123456");
        confirmPrompt("quickLogin");
        assertEquals("10001", server.state().obj("deviceShops").get(LMAppConfig.appSn).getAsString());
    }

    @Test
    public void codeLoginConfirmedLogsInWithTheSameCode() {
        ZZBLoginActivity login = openLogin();
        // This is the same takeover prompt as for password login, but the confirmation repeats
        // user/loginByEmail with the code already typed.
        server.state().find("accounts", "loginName", "demo").addProperty("appSn", "OTHER-DEVICE");
        AppTestSupport.tap(login.findViewById(R.id.emailEntryIv));
        logInWithEmailCode(login);
        confirmPrompt("user/loginByEmail", "disabledHttpDialog");
        assertEquals(LMAppConfig.appSn, server.state().find("accounts", "loginName", "demo").get("appSn").getAsString());
    }
    @Test
    public void areaCodePickerListsTheCloudCodesAndSendsWithTheChosenOne() {
        ZZBLoginActivity login = openLogin();
        AppTestSupport.tap(login.findViewById(R.id.phoneLoginTv));
        TextView area = login.findViewById(R.id.phoneAreaView);
        // Waits for the cloud list of area codes before opening the picker.
        AppTestSupport.waitFor(() -> AreaCodeDataHolder.getCloudList() != null);
        AppTestSupport.tap(area);
        // The picker is the latest popup window, and its list is the first child of the popup's
        // content view.
        RecyclerView list = (RecyclerView) ((ViewGroup) shadowOf(app).getLatestPopupWindow().getContentView()).getChildAt(0);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // Three codes in the list; each row reads the name followed by the code.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Hong Kong 852", ((TextView) list.getChildAt(1)).getText().toString());
        AppTestSupport.tap(list.getChildAt(1));
        // Choosing the row sets the area view to +852.
        assertEquals("+852", area.getText().toString());
        ((EditText) login.findViewById(R.id.phoneEt)).setText("61234567");
        ((EditText) login.findViewById(R.id.smsCodeEt)).setText("123456");
        AppTestSupport.tap(login.findViewById(R.id.user_logon));
        // A code typed when none was sent is refused locally, so the toast is read at once.
        assertEquals(app.getString(R.string.qing_jian_cha_shu_ru_de_yan_zheng_ma_shi_fou_zheng_que_i), ShadowToast.getTextOfLatestToast());
        // lin's mobile becomes the area code followed by the local number, without the plus, which
        // is also the target the code is recorded under.
        server.state().find("accounts", "loginName", "lin").addProperty("mobile", "85261234567");
        TextView sendBtn = login.findViewById(R.id.smsCodeBtn);
        AppTestSupport.tap(sendBtn);
        waitForCode("85261234567", sendBtn);
        ((EditText) login.findViewById(R.id.smsCodeEt)).setText(sentCode("85261234567"));
        AppTestSupport.tap(login.findViewById(R.id.user_logon));
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The code logs in lin, the account whose mobile matched.
        assertEquals("lin", LoginCtrl.getInstance().getUserModel().getLoginName());
    }
}
