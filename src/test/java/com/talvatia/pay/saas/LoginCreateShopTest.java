/*
 * Drives shop creation from the launcher to the home screen against a local test server. Because
 * the cached user is cleared, the launcher opens the login screen, whose create button leads to
 * the create-shop screen. The test picks a region by answering the picker's result, picks phone as
 * the contact mode, has one invite code rejected and another accepted, and reads the SMS code the
 * server stored. It checks the agreement gate, the new user model and the mobile sent at login,
 * then asks for a new code from the login screen, which is still alive.
 */
package com.talvatia.pay.saas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.talvatia.pay.saas.activity.CreateShopActivity;
import com.talvatia.pay.saas.activity.HomeActivity;
import com.talvatia.pay.saas.activity.WelcomeActivity;
import com.talvatia.pay.saas.activity.login.ZZBLoginActivity;
import com.talvatia.pay.saas.dialog.AgreementDialog;
import com.talvatia.pay.saas.login.LoginCtrl;
import com.talvatia.pay.saas.utils.MmkvUtil;
import com.talvatia.pay.standin.StandInServer;
import com.talvatia.pay.ui.countryPick.AreaCodeDataHolder;
import com.talvatia.pay.ui.countryPick.Country;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LoginCreateShopTest {
    /**
     * Started first in setUp and stopped in tearDown; its state holds sent verification codes and
     * each request received.
     */
    private StandInServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
        AppTestSupport.startFresh();
        // Without a cached user the launcher opens the login screen, which the test builds from
        // the next started intent.
        LoginCtrl.getInstance().clearCachedUserInfo();
        // Marks the agreement as accepted in MMKV before any screen starts.
        MmkvUtil.put(AgreementDialog.Companion.getSH_AGREEMENT(), true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Waits for a start, then takes the intent off the queue so the next call sees only a newer
     * one.
     */
    private Intent nextStarted() {
        AppTestSupport.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Advancing the shadow clock by a second and idling the looper releases work posted with a
     * delay after typing; the wait then ends once the hint is visible, whether it reports an error
     * or not.
     */
    private void typeInviteCode(CreateShopActivity create, String code) {
        ((EditText) create.findViewById(R.id.recommendationCodeEt)).setText(code);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        shadowOf(Looper.getMainLooper()).idle();
        AppTestSupport.waitFor(() -> create.findViewById(R.id.recommendationHintTv).getVisibility() == View.VISIBLE);
    }

    /**
     * Returns the first stored code sent to target, or null while none has been sent yet.
     */
    private String sentCode(String target) {
        for (JsonElement e : server.state().list("verifyCodes")) {
            if (target.equals(e.getAsJsonObject().get("target").getAsString())) {
                return e.getAsJsonObject().get("code").getAsString();
            }
        }
        return null;
    }

    @Test
    public void createShopByPhoneThenLogsIn() {
        Robolectric.buildActivity(WelcomeActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        ZZBLoginActivity login = Robolectric.buildActivity(ZZBLoginActivity.class, nextStarted()).setup().get();
        AppTestSupport.tap(login.findViewById(R.id.createShopBtn));
        Intent next = nextStarted();
        assertEquals(CreateShopActivity.class.getName(), next.getComponent().getClassName());
        CreateShopActivity create = Robolectric.buildActivity(CreateShopActivity.class, next).setup().get();
        ((EditText) create.findViewById(R.id.nmEt)).setText("Harbour Tea");
        // A Hong Kong number: the region is picked first.
        AppTestSupport.waitFor(() -> AreaCodeDataHolder.getCloudList() != null);
        AppTestSupport.tap(create.findViewById(R.id.districtLl));
        // The region picker's result is supplied directly: country code 852, which prefixes the
        // phone number sent later.
        shadowOf(create).receiveResult(nextStarted(), Activity.RESULT_OK,
                new Intent().putExtra("intent_data_country", new Country(852, "Hong Kong", "HK", 1, 0).toJson()));
        // It offers e-mail first; phone is picked.
        AppTestSupport.tap(create.findViewById(R.id.phoneTitleTv));
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment modes = (DialogFragment) create.getSupportFragmentManager().findFragmentByTag("selectFragment");
        // The list is measured and laid out by hand so its rows exist as children before the first
        // one is clicked.
        RecyclerView modeList = modes.requireView().findViewById(R.id.listRv);
        modeList.measure(0, 0);
        modeList.layout(0, 0, 1000, 1000);
        modeList.getChildAt(0).performClick();
        ((EditText) create.findViewById(R.id.phoneEt)).setText("61234567");
        View submit = create.findViewById(R.id.immediateCreateShopBtn);
        typeInviteCode(create, "ZZ99ZZ");
        assertEquals(app.getString(R.string.tui_jian_ma_cuo_wu), ((TextView) create.findViewById(R.id.recommendationHintTv)).getText().toString());
        // After the rejected code the hint shows the error text and submit stays disabled; the
        // accepted code enables it and shows the SMS row.
        assertFalse(submit.isEnabled());
        typeInviteCode(create, "AB12CD");
        AppTestSupport.waitFor(submit::isEnabled);
        assertEquals(View.VISIBLE, create.findViewById(R.id.smsCodeRl).getVisibility());
        AppTestSupport.tap(create.findViewById(R.id.smsCodeBtn));
        // The target is the area code joined to the number, 852 + 61234567; the button text ending
        // in "s" shows its countdown has started.
        AppTestSupport.waitFor(() -> sentCode("85261234567") != null && ((TextView) create.findViewById(R.id.smsCodeBtn)).getText().toString().endsWith("s"));
        ((EditText) create.findViewById(R.id.smsCodeEt)).setText(sentCode("85261234567"));
        AppTestSupport.tap(submit);
        // The first submit is refused with the privacy toast because the agreement box is not yet
        // ticked.
        assertEquals(app.getString(R.string.qing_que_ren_shi_fou_yi_yue_du_ge_ren_xin_xi_bao_hu_zheng_ce_he_yong_hu_xie_yi), ShadowToast.getTextOfLatestToast());
        AppTestSupport.tap(create.findViewById(R.id.agreeIv));
        AppTestSupport.tap(submit);
        // Creating the shop finishes this screen and starts the home screen, with the new shop's
        // name and busiModel "1" in the user model.
        AppTestSupport.waitFor(create::isFinishing);
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("Harbour Tea", LoginCtrl.getInstance().getUserModel().getShopName());
        assertEquals("1", LoginCtrl.getInstance().getUserModel().getBusiModel());
        assertEquals("85261234567", server.state().lastRequest("user/loginByMobile").get("mobile").getAsString());
        // A new code asked for on the login screen goes to the registration's area code.
        AppTestSupport.tap(login.findViewById(R.id.smsCodeBtn));
        // A second stored code shows the login screen's request went out, and it carries the same
        // full number.
        AppTestSupport.waitFor(() -> server.state().list("verifyCodes").size() == 2);
        assertEquals("85261234567", server.state().lastRequest("user/sendSmsCode").get("mobile").getAsString());
    }
}
