/*
 * Covers WeChat sign-in without the WeChat app. A helper walks from the launcher to the login
 * screen and registers, in the server's state, a code tied to an open ID. It then hands
 * WXEntryActivity a SendAuth response carrying that code. The entry screen finishes and starts the
 * account selection screen, whose outcome each test checks: a bound open ID lists its account and
 * opens Home, while a new one binds an account by password. setUp gives each test a fresh server
 * and app state, and tearDown stops the server; a third test feeds a refusal that carries no code.
 */
package com.talvatia.pay.saas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.talvatia.pay.order.phone.retail.wxapi.WXEntryActivity;
import com.talvatia.pay.saas.activity.HomeActivity;
import com.talvatia.pay.saas.activity.WelcomeActivity;
import com.talvatia.pay.saas.activity.login.SelectAccountActivity;
import com.talvatia.pay.saas.activity.login.ZZBLoginActivity;
import com.talvatia.pay.saas.dialog.AgreementDialog;
import com.talvatia.pay.saas.login.LoginCtrl;
import com.talvatia.pay.saas.model.CacheLogionInfo;
import com.talvatia.pay.saas.utils.MmkvUtil;
import com.talvatia.pay.standin.StandInServer;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.UUID;

/** WeChat sign-in: the WeChat app is absent, so the test plays its part and hands WXEntryActivity the SDK's answer. */
@RunWith(RobolectricTestRunner.class)
public class LoginWeChatTest {
    private StandInServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
        AppTestSupport.startFresh();
        LoginCtrl.getInstance().clearCachedUserInfo();
        MmkvUtil.put(AgreementDialog.Companion.getSH_AGREEMENT(), true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Waits for an asynchronous start and then removes it from the queue, so each call consumes
     * one started intent.
     */
    private Intent nextStarted() {
        AppTestSupport.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    /** From the launcher to the login screen, its WeChat button, and WeChat's answer with a code it issued for the user. */
    private SelectAccountActivity signInWithWeChat(String openId) {
        Robolectric.buildActivity(WelcomeActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        ZZBLoginActivity login = Robolectric.buildActivity(ZZBLoginActivity.class, nextStarted()).setup().get();
        // The WeChat icon sits on the email view, so that view is opened first.
        AppTestSupport.tap(login.findViewById(R.id.emailEntryIv));
        AppTestSupport.tap(login.findViewById(R.id.emailOtherWxIv));
        // WeChat is not installed under Robolectric, so the tap only shows this toast and the test
        // supplies the answer itself.
        assertEquals(app.getString(R.string.wx_not_installed), ShadowToast.getTextOfLatestToast());
        // The random code is registered with the open ID, so the server can tell which WeChat user
        // it belongs to.
        String code = UUID.randomUUID().toString();
        JsonObject issued = new JsonObject();
        issued.addProperty("code", code);
        issued.addProperty("openId", openId);
        server.state().list("wxCodes").add(issued);
        // Built with no intent; the response is delivered by calling onResp directly.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        entry.onResp(resp);
        // The entry finishes once it has handled the response, and the next screen it starts must
        // be the account selection.
        assertTrue(entry.isFinishing());
        Intent next = nextStarted();
        assertEquals(SelectAccountActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(SelectAccountActivity.class, next).setup().get();
    }

    @Test
    public void weChatSignInChoosesBoundAccountAndOpensHome() {
        SelectAccountActivity select = signInWithWeChat("wx-open-demo");
        assertEquals(app.getString(R.string.login_wx_bound), ((TextView) select.findViewById(R.id.titleTv)).getText().toString());
        RecyclerView list = select.findViewById(R.id.listRv);
        // The bound list is filled by a server reply, so this waits for its single row and then
        // lays the list out so that getChildAt(0) exists.
        AppTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        AppTestSupport.tap(list.getChildAt(0));
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("demo", LoginCtrl.getInstance().getUserModel().getLoginName());
        // The saved login info is marked as a WeChat login.
        assertTrue(((CacheLogionInfo) MmkvUtil.getObject("save_login_info")).isWxLogin());
    }

    @Test
    public void weChatSignInBindsAnAccountWithItsPassword() {
        // wx-open-new has no bound account, so the screen offers binding by account and password.
        SelectAccountActivity select = signInWithWeChat("wx-open-new");
        ((EditText) select.findViewById(R.id.bindAccountEt)).setText("lin");
        ((EditText) select.findViewById(R.id.bindPwdEt)).setText("123456");
        AppTestSupport.tap(select.findViewById(R.id.bindBtn));
        // The server refuses the wrong password, hence the wait for its toast.
        AppTestSupport.waitFor(() -> "Account or password is wrong".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) select.findViewById(R.id.bindPwdEt)).setText("654321");
        AppTestSupport.tap(select.findViewById(R.id.bindBtn));
        // Binding with lin's real password starts a new selection screen and finishes this one;
        // the server then lists lin under that open ID.
        Intent next = nextStarted();
        assertEquals(SelectAccountActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(select.isFinishing());
        assertTrue(server.state().find("wechatUsers", "openId", "wx-open-new").getAsJsonArray("accounts").contains(new JsonPrimitive("lin")));
    }

    @Test
    public void weChatErrorAnswersToastAndPostNoCode() {
        // Built directly, with no sign-in before it.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_AUTH_DENIED;
        // A denied answer carries no code; the entry shows the refusal toast and finishes.
        resp.code = null;
        entry.onResp(resp);
        assertEquals(app.getString(com.talvatia.pay.order.phone.retail.R.string.yong_hu_ju_jue_wei_xin_shou_quan), ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isFinishing());
    }
}
