package com.talvatia.pay.saas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.talvatia.pay.saas.activity.HomeActivity;
import com.talvatia.pay.saas.activity.ShopGroupCodeListActivity;
import com.talvatia.pay.saas.login.LoginCtrl;
import com.talvatia.pay.saas.model.UserModel;
import com.talvatia.pay.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Table QR codes, each job from the home screen's menu entry against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class TableCodesTest {
    private StandInServer server;
    private ShopGroupCodeListActivity list;

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
        UserModel user = new com.google.gson.Gson().fromJson("{\"shopId\":\"10001\",\"cashierId\":\"01\"}", UserModel.class);
        LoginCtrl.getInstance().setUserModel(user);
        LoginCtrl.getInstance().setLogin(true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void listShowsGroupsPagesAndSwitchesGroup() {
        openList();
        assertEquals(2, list.binding.areaRw.getAdapter().getItemCount());
        assertEquals("Hall", list.binding.areaNmTv.getText().toString());
        assertEquals("A1", rowText(list.binding.Rw, 0, R.id.tableNameTv));

        pull(19, -600);
        waitUntil(() -> codeCount() == 22);
        assertFalse(list.binding.Rw.getAdapter().getItemCount() > 22);

        pull(0, 600);
        waitUntil(() -> count("shopGroupCode/list") == 3 && codeCount() == 20);

        clickRow(list.binding.areaRw, 1);
        waitUntil(() -> codeCount() == 3);
        assertEquals("Terrace", list.binding.areaNmTv.getText().toString());
        assertEquals("Takeaway", rowText(list.binding.Rw, 2, R.id.tagTv));
    }

    @Test
    public void qrOfACodeIsFetchedOnceAndShown() throws Exception {
        openList();
        tap(row(list.binding.Rw, 0).findViewById(R.id.qrCodeIv));
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.barCodeIv) != null);
        String url = server.state().find("shopGroupCodes", "rowId", 101).get("qrCodeUrl").getAsString();
        assertEquals("https://qr.example.com/shop/10001/code/101", url);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(url, decodeQr(dialog.findViewById(R.id.barCodeIv)));
        assertEquals("A1", ((TextView) dialog.findViewById(R.id.tableNameTv)).getText().toString());

        dialog.dismiss();
        tap(row(list.binding.Rw, 0).findViewById(R.id.qrCodeIv));
        waitUntil(() -> ShadowDialog.getLatestDialog() != dialog);
        assertEquals(1, count("shopGroupCode/qrCodeUrl"));
    }

    // --- helpers ---

    private void openList() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ViewGroup menu = home.findViewById(R.id.homeMenuLayout);
        View entry = null;
        for (int i = 0; i < menu.getChildCount(); i++) {
            if ("Shop group codes".equals(((TextView) menu.getChildAt(i)).getText().toString())) {
                entry = menu.getChildAt(i);
            }
        }
        entry.performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        list = Robolectric.buildActivity(ShopGroupCodeListActivity.class, next).setup().get();
        waitUntil(() -> codeCount() == 20);
    }

    private int codeCount() {
        settle();
        return list.binding.Rw.getAdapter().getItemCount();
    }

    private long count(String uri) {
        return server.state().requests().stream().filter(r -> r.uri().equals(uri)).count();
    }

    /** Runs the main looper, with its clock, until the condition holds. */
    private static void waitUntil(BooleanSupplier condition) {
        AppTestSupport.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    private static void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A vertical drag on the code list: down (dy > 0) refreshes, up loads more. */
    private void pull(int scrollTo, float dy) {
        list.binding.Rw.scrollToPosition(scrollTo);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View srl = list.binding.smartRefreshLayout;
        long t = SystemClock.uptimeMillis();
        float x = srl.getWidth() / 2f;
        float y = srl.getHeight() / 2f;
        srl.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        srl.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y + dy / 2, 0));
        srl.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        srl.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    private static View row(RecyclerView rv, int position) {
        settle();
        rv.scrollToPosition(position);
        settle();
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String rowText(RecyclerView rv, int position, int id) {
        return ((TextView) row(rv, position).findViewById(id)).getText().toString();
    }

    private static void clickRow(RecyclerView rv, int position) {
        tap(row(rv, position));
    }

    /** A tap, far enough after the last one not to count as a double tap. */
    private static void tap(View v) {
        SystemClock.sleep(600);
        v.performClick();
    }

    private static String decodeQr(ImageView iv) throws Exception {
        Bitmap bmp = ((BitmapDrawable) iv.getDrawable()).getBitmap();
        int[] px = new int[bmp.getWidth() * bmp.getHeight()];
        bmp.getPixels(px, 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());
        RGBLuminanceSource src = new RGBLuminanceSource(bmp.getWidth(), bmp.getHeight(), px);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(src))).getText();
    }
}
