package com.talvatia.pay.saas;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvatia.pay.saas.activity.WelcomeActivity;
import com.talvatia.pay.saas.dialog.AgreementDialog;
import com.talvatia.pay.saas.login.LoginCtrl;
import com.talvatia.pay.saas.model.UserModel;
import com.talvatia.pay.saas.utils.MmkvUtil;
import com.talvatia.pay.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

/**
 * The program's start, as the README runs it: the stand-in server, then the launcher as a new
 * user sees it. Prints the text of each screen it reaches and saves a PNG of the last one in
 * target/start-screen.png. With -Dstart.cachedUser=true a logged-in user is cached first.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h600dp-land-mdpi")
public class AppStartRun {

    @Test
    public void start() throws Exception {
        StandInServer server = AppTestSupport.startServer();
        System.out.println("Stand-in server: " + server.baseUrl());
        // The device stands at the demo shop's check-in position (standin/checkin-stock.json).
        com.amap.api.location.AMapLocationClient.setDevicePosition(22.2856, 114.1578, 10f, "8 Harbour Road");
        if (Boolean.getBoolean("start.cachedUser")) {
            MmkvUtil.put(AgreementDialog.Companion.getSH_AGREEMENT(), true);
            UserModel user = new com.google.gson.Gson().fromJson(
                    "{\"shopId\":\"10001\",\"cashierId\":\"01\",\"shopName\":\"Demo Bistro\"}", UserModel.class);
            LoginCtrl.getInstance().setUserModel(user);
            LoginCtrl.getInstance().saveUserInfo();
            LoginCtrl.getInstance().setLogin(true);
        }
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity screen = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof AgreementDialog && dialog.isShowing()) {
            print("Agreement dialog", dialog.getWindow().getDecorView());
            AppTestSupport.tap(dialog.findViewById(R.id.selectIv));
            AppTestSupport.tap(dialog.findViewById(R.id.submitBtn));
        }
        Application app = RuntimeEnvironment.getApplication();
        AppTestSupport.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent next = shadowOf(app).getNextStartedActivity();
        screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        AppTestSupport.waitFor(() -> true);
        View root = screen.getWindow().getDecorView();
        print(screen.getClass().getSimpleName(), root);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/start-screen.png");
        server.stop();
    }

    private static void print(String title, View root) {
        System.out.println("=== " + title + " ===");
        printTexts(root);
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                System.out.println(text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
