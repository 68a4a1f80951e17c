/*
 * Drives each table-code job (paging and group switching, one QR, single add, batch create, batch
 * delete, drag sort, email, batch download, edit, delete) through the real screens and checks both
 * the views and the server's stored codes and request log. Every test starts with openList, which
 * sets the list field that most helpers read, and waits for the first page of 20 codes. Taps go
 * through the local tap, which moves the clock 600 ms before each click, and asynchronous results
 * are awaited with waitUntil, which moves the main looper's clock 100 ms per poll. From the
 * assertions, the server holds 22 codes in the first group and 3 in the second.
 */
package com.talvatia.pay.saas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.talvatia.pay.baselibrary.util.SaveUtils;
import com.talvatia.pay.saas.activity.EditShopGroupCodeActivity;
import com.talvatia.pay.saas.activity.HomeActivity;
import com.talvatia.pay.saas.activity.ShopGroupCodeListActivity;
import com.talvatia.pay.saas.dialog.BatchGenerateShopGroupCodeFragment;
import com.talvatia.pay.saas.dialog.InputShopGroupCodeDialog;
import com.talvatia.pay.saas.fragment.BatchDownShopGroupCodeFragment;
import com.talvatia.pay.saas.login.LoginCtrl;
import com.talvatia.pay.saas.model.UserModel;
import com.talvatia.pay.saas.utils.FileUtils;
import com.talvatia.pay.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Table QR codes, each job from the home screen's menu entry against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TableCodesTest {
    /**
     * Fresh for each test; count and server.state() read its request log and stored data.
     */
    private StandInServer server;
    /**
     * Null until openList runs; most helpers below dereference it.
     */
    private ShopGroupCodeListActivity list;

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
        // The user is only set in memory and marked logged in, not saved, so HomeActivity opens
        // directly without going through the launcher.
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
        // Two groups are listed and the first, "Hall", is shown first.
        assertEquals(2, list.binding.areaRw.getAdapter().getItemCount());
        assertEquals("Hall", list.binding.areaNmTv.getText().toString());
        assertEquals("A1", rowText(list.binding.Rw, 0, R.id.tableNameTv));

        // Scrolling to row 19, the last of the first page of 20, and dragging up by 600 px loads
        // the next page; the first group has 22 codes, so the list grows to 22.
        pull(19, -600);
        waitUntil(() -> codeCount() == 22);
        // With all 22 loaded, no further page may be appended.
        assertFalse(list.binding.Rw.getAdapter().getItemCount() > 22);

        // Dragging down at the top refreshes; the third list request (first load, load more,
        // refresh) brings the list back to one page of 20.
        pull(0, 600);
        waitUntil(() -> count("shopGroupCode/list") == 3 && codeCount() == 20);

        // Row 1 of the group list is "Terrace", which holds 3 codes.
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
        // The URL the server stored for code 101 is what the dialog's image must encode.
        String url = server.state().find("shopGroupCodes", "rowId", 101).get("qrCodeUrl").getAsString();
        assertEquals("https://qr.example.com/shop/10001/code/101", url);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The shown QR bitmap is decoded back to text and compared to the stored URL.
        assertEquals(url, decodeQr(dialog.findViewById(R.id.barCodeIv)));
        assertEquals("A1", ((TextView) dialog.findViewById(R.id.tableNameTv)).getText().toString());

        dialog.dismiss();
        // A second tap on the same row opens a new dialog.
        tap(row(list.binding.Rw, 0).findViewById(R.id.qrCodeIv));
        settle();
        assertTrue(ShadowDialog.getLatestDialog() != dialog && ShadowDialog.getLatestDialog().isShowing());
        // Still one qrCodeUrl request, so the second showing reuses the URL fetched the first
        // time.
        assertEquals(1, count("shopGroupCode/qrCodeUrl"));
    }


    @Test
    public void addOneCodeRefusesZeroSeatsThenSavesAndReloads() {
        openList();
        tap(list.binding.addNewTableFl);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog loads its groups asynchronously; picking before both arrive would find no
        // item at position 1.
        waitUntil(() -> ((InputShopGroupCodeDialog) dialog).getMGroupList().size() == 2);
        ((EditText) dialog.findViewById(R.id.nameEt)).setText("B9");
        tap(dialog.findViewById(R.id.selectAreaTv));
        // Position 1 is the second group, stored by the server as shopGroupId 2.
        pick(list.getSupportFragmentManager(), 1);
        // The takeaway option makes the saved jumpType "02".
        tap(dialog.findViewById(R.id.jumpTakeoutTv));
        ((EditText) dialog.findViewById(R.id.seatEt)).setText("0");
        tap(dialog.findViewById(R.id.sumbitBtn));
        assertEquals("The seat count cannot be 0", ShadowToast.getTextOfLatestToast());
        // A seat count of 0 is refused on the device, so no save request reaches the server.
        assertEquals(0, count("shopGroupCode/save"));

        ((EditText) dialog.findViewById(R.id.seatEt)).setText("3");
        tap(dialog.findViewById(R.id.sumbitBtn));
        // Waits for the save, the dialog to close and a second listWithCode request (one on
        // opening, one after the save).
        waitUntil(() -> count("shopGroupCode/save") == 1 && !dialog.isShowing() && count("shopGroup/listWithCode") >= 2);
        JsonObject code = server.state().find("shopGroupCodes", "shopGroupName", "B9");
        assertEquals(2, code.get("shopGroupId").getAsInt());
        assertEquals(3, code.get("seatNum").getAsInt());
        assertEquals("02", code.get("jumpType").getAsString());
    }

    @Test
    public void batchAddRefusesEndNotAfterStartThenCreatesTheRange() {
        openList();
        // In the batchChangeTv popup the entry with id batchDownloadTv opens batch generation; the
        // ids are shared between popups with different meanings.
        BatchGenerateShopGroupCodeFragment f = fromPopup(list.binding.batchChangeTv, R.id.batchDownloadTv, "batch_generate_shop_group");
        waitUntil(() -> f.getMGroupList().size() == 2);
        tap(f.getBinding().selectAreaTv);
        pick(f.getChildFragmentManager(), 1);
        f.getBinding().seatNmEt.setText("2");
        f.getBinding().nameQzEt.setText("C");
        f.getBinding().startNumEt.setText("3");
        f.getBinding().endNumEt.setText("3");
        tap(f.getBinding().submitBtn);
        // Start 3 and end 3 are refused: the end must be strictly greater than the start.
        assertEquals("The end number must be greater than the start number, please check", ShadowToast.getTextOfLatestToast());
        assertEquals(0, count("shopGroupCode/batchCreate"));

        f.getBinding().endNumEt.setText("15");
        // noFourTv and no13Tv skip numbers: from 3 to 15, the numbers 4, 13 and 14 are left out,
        // leaving the ten names asserted below.
        tap(f.getBinding().noFourTv);
        tap(f.getBinding().no13Tv);
        tap(f.getBinding().jumpTakeoutTv);
        tap(f.getBinding().submitBtn);
        waitUntil(() -> count("shopGroupCode/batchCreate") == 1 && !f.isAdded() && count("shopGroup/listWithCode") >= 2);
        List<String> names = new ArrayList<>();
        for (JsonElement e : server.state().list("shopGroupCodes")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("shopGroupName").getAsString().startsWith("C")) {
                assertEquals(2, c.get("shopGroupId").getAsInt());
                assertEquals("02", c.get("jumpType").getAsString());
                names.add(c.get("shopGroupName").getAsString());
            }
        }
        // Order follows the server's stored list, which matches the numbering order.
        assertEquals(List.of("C3", "C5", "C6", "C7", "C8", "C9", "C10", "C11", "C12", "C15"), names);
    }

    @Test
    public void batchDeleteRemovesCodesPickedInTwoGroups() {
        openList();
        // In the batchChangeTv popup the sendEmailTv entry opens batch delete.
        DialogFragment f = fromPopup(list.binding.batchChangeTv, R.id.sendEmailTv, "batch_delete_shop_group");
        RecyclerView rw = f.getView().findViewById(R.id.Rw);
        // The delete screen loads all 22 codes of the first group without paging.
        waitUntil(() -> rw.getAdapter().getItemCount() == 22);
        tap(f.getView().findViewById(R.id.submitBtn));
        // Submitting with nothing chosen is refused before any request.
        assertEquals("Please choose the group codes to delete", ShadowToast.getTextOfLatestToast());
        clickRow(rw, 0);
        clickRow(rw, 1);
        // Rows 0 and 1 (A1, A2) stay chosen while the group switches to the second group of 3
        // codes.
        clickRow(f.getView().findViewById(R.id.areaRw), 1);
        waitUntil(() -> rw.getAdapter().getItemCount() == 3);
        // groupSelectTv chooses all of the shown group, which here is T1, T2 and Pickup.
        tap(f.getView().findViewById(R.id.groupSelectTv));
        tap(f.getView().findViewById(R.id.submitBtn));
        // The confirmation dialog must be accepted before the batchDelete request is sent.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.commom_positive_btn));
        waitUntil(() -> count("shopGroupCode/batchDelete") == 1 && !f.isAdded());
        for (String name : List.of("A1", "A2", "T1", "T2", "Pickup")) {
            assertNull(name, server.state().find("shopGroupCodes", "shopGroupName", name));
        }
        // 25 codes less the 5 chosen leaves 20.
        assertEquals(20, server.state().list("shopGroupCodes").size());
        // The list refreshes and A3 becomes its first row.
        waitUntil(() -> "A3".equals(rowText(list.binding.Rw, 0, R.id.tableNameTv)));
    }

    @Test
    public void sortByDragIsSavedAndShownOnReload() throws Exception {
        openList();
        tap(list.binding.sortTv);
        waitUntil(() -> list.getSupportFragmentManager().findFragmentByTag("sort_shop_group") != null);
        DialogFragment f = (DialogFragment) list.getSupportFragmentManager().findFragmentByTag("sort_shop_group");
        RecyclerView rw = f.getView().findViewById(R.id.Rw);
        // The ItemTouchHelper is reached as item decoration 0 and its private callback read by
        // reflection, so onMove can be called directly as a drag would.
        Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
        callback.setAccessible(true);
        ItemTouchHelper.Callback drag = (ItemTouchHelper.Callback) callback.get(rw.getItemDecorationAt(0));
        View first = row(rw, 0);
        // Moving A1 from position 0 to 2 gives the order A2, A3, A1 asserted after the reload.
        assertTrue(drag.onMove(rw, rw.getChildViewHolder(first), rw.getChildViewHolder(row(rw, 2))));
        tap(f.getView().findViewById(R.id.submitBtn));
        // After the sort is saved the screen closes and the code list is requested again.
        waitUntil(() -> count("shopGroupCode/sort") == 1 && !f.isAdded() && count("shopGroupCode/list") == 3);
        waitUntil(() -> "A2".equals(rowText(list.binding.Rw, 0, R.id.tableNameTv)));
        assertEquals("A3", rowText(list.binding.Rw, 1, R.id.tableNameTv));
        assertEquals("A1", rowText(list.binding.Rw, 2, R.id.tableNameTv));
    }

    @Test
    public void emailOfAGroupRefusesABadAddressThenIsSent() {
        openList();
        // In the tableSettingTv popup the sendEmailTv entry opens the email screen.
        DialogFragment f = fromPopup(list.binding.tableSettingTv, R.id.sendEmailTv, "send_email");
        EditText email = f.getView().findViewById(R.id.sendEmailEt);
        // An address without "@" is refused on the device with no request sent.
        email.setText("owner.demo-bistro.com");
        tap(f.getView().findViewById(R.id.sendEmailTv));
        assertEquals("Please fill in a valid email address.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, count("shopGroupCode/sendEmail"));

        email.setText("owner@demo-bistro.com");
        tap(f.getView().findViewById(R.id.sendEmailTv));
        waitUntil(() -> count("shopGroupCode/sendEmail") == 1 && !f.isAdded());
        JsonObject sent = server.state().list("codeEmails").get(0).getAsJsonObject();
        assertEquals("owner@demo-bistro.com", sent.get("email").getAsString());
        // The email goes for group 1, the group shown in the list.
        assertEquals(1, sent.get("shopGroupId").getAsInt());
    }

    @Test
    public void batchDownloadSavesEachPickedQrToTheAlbum() throws Exception {
        openList();
        BatchDownShopGroupCodeFragment f = fromPopup(list.binding.tableSettingTv, R.id.batchDownloadTv, "batch_down_shop_group");
        waitUntil(() -> f.getBinding().Rw.getAdapter().getItemCount() == 22);
        // A1 is chosen in the first group, then Pickup at row 2 of the second; the choice survives
        // the switch, giving "2 chosen".
        clickRow(f.getBinding().Rw, 0);
        clickRow(f.getBinding().typeRw, 1);
        waitUntil(() -> f.getBinding().Rw.getAdapter().getItemCount() == 3);
        clickRow(f.getBinding().Rw, 2);
        assertEquals("2 chosen", f.getBinding().alreadySelectCountTv.getText().toString());
        tap(f.getBinding().selectedBtn);
        // Storage permission is asked for; "Allow" starts the download.
        ShadowActivity.PermissionsRequest asked = shadowOf(list).getLastRequestedPermission();
        // The grant is recorded in the shadow and the result is passed to the activity by hand,
        // since Robolectric does not answer permission requests by itself.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        list.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // The chosen count drops to 0 once the download finishes.
        waitUntil(() -> "0 chosen".equals(f.getBinding().alreadySelectCountTv.getText().toString()));
        assertTrue(FileUtils.hasFile(list, "A1_code.jpg"));
        assertEquals("Downloaded", rowText(f.getBinding().Rw, 2, R.id.downTxt));
        // The saved JPEG is read from the album folder and decoded to check that it holds code
        // 203's URL.
        byte[] jpg = Files.readAllBytes(new File(SaveUtils.albumDir(list), "Pickup_code.jpg").toPath());
        Bitmap saved = BitmapFactory.decodeByteArray(jpg, 0, jpg.length);
        assertEquals("https://qr.example.com/shop/10001/code/203", decodeQr(saved));
    }

    @Test
    public void editSavesNameSeatsAndTypeAndTheListRefreshes() throws Exception {
        openList();
        EditShopGroupCodeActivity edit = openEdit(0);
        // The QR image is set asynchronously, so decoding waits until the drawable exists.
        waitUntil(() -> edit.getBinding().saveView.barCodeIv.getDrawable() != null);
        assertEquals("https://qr.example.com/shop/10001/code/101", decodeQr(edit.getBinding().saveView.barCodeIv));
        edit.getBinding().nameEt.setText("Window 1");
        edit.getBinding().seatEt.setText("6");
        tap(edit.getBinding().jumpTakeoutTv);
        tap(edit.getBinding().saveToPhoneBtn);
        // Saving to the phone names the file after the edited name, before the edit is sent to the
        // server.
        assertTrue(FileUtils.hasFile(edit, "Window 1_code.jpg"));
        tap(edit.getBinding().saveBtn);
        // The update request is sent and the edit screen finishes.
        waitUntil(() -> count("shopGroupCode/update") == 1 && edit.isFinishing());
        JsonObject code = server.state().find("shopGroupCodes", "rowId", 101);
        assertEquals("Window 1", code.get("shopGroupName").getAsString());
        assertEquals(6, code.get("seatNum").getAsInt());
        assertEquals("02", code.get("jumpType").getAsString());
        // Returning to the list refreshes it, so row 0 shows the new name.
        waitUntil(() -> "Window 1".equals(rowText(list.binding.Rw, 0, R.id.tableNameTv)));
    }

    @Test
    public void deleteFromEditAfterConfirm() {
        openList();
        // Row 1 is A2, stored with rowId 102.
        EditShopGroupCodeActivity edit = openEdit(1);
        tap(edit.getBinding().deleteTv);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.commom_positive_btn));
        // A single delete from the edit screen uses the same batchDelete request as the batch
        // screen.
        waitUntil(() -> count("shopGroupCode/batchDelete") == 1 && edit.isFinishing());
        assertNull(server.state().find("shopGroupCodes", "rowId", 102));
        // A3 moves up into the deleted row's place.
        waitUntil(() -> "A3".equals(rowText(list.binding.Rw, 1, R.id.tableNameTv)));
    }

    // --- helpers ---

    private EditShopGroupCodeActivity openEdit(int position) {
        // Robolectric records the started intent without running it, so the edit activity is built
        // from that intent.
        clickRow(list.binding.Rw, position);
        Intent next = shadowOf(list).getNextStartedActivity();
        return Robolectric.buildActivity(EditShopGroupCodeActivity.class, next).setup().get();
    }

    /** Opens the popup of the button, taps its entry and returns the screen it opens. */
    @SuppressWarnings("unchecked")
    private <F extends DialogFragment> F fromPopup(View button, int entry, String tag) {
        // Unchecked cast; the result is null if no fragment with the tag was added after the
        // looper settled.
        tap(button);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap(popup.getContentView().findViewById(entry));
        settle();
        return (F) list.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Picks the item at position in the open SelectFragment. */
    private static void pick(FragmentManager fm, int position) {
        // The fragment manager passed in is the activity's for the single-add dialog and the
        // fragment's child manager for batch generation, where the picker is added.
        settle();
        View picker = fm.findFragmentByTag("select_shop_group").getView();
        clickRow(picker.findViewById(R.id.listRv), position);
        tap(picker.findViewById(R.id.submitBtn));
        settle();
    }

    private void openList() {
        // Only the home screen's menu entry is used to reach the list, so the intent carries what
        // the app itself puts there.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ViewGroup menu = home.findViewById(R.id.homeMenuLayout);
        View entry = null;
        // The last child showing the text wins; if none matches, entry stays null and the click
        // throws.
        for (int i = 0; i < menu.getChildCount(); i++) {
            if ("Shop group codes".equals(((TextView) menu.getChildAt(i)).getText().toString())) {
                entry = menu.getChildAt(i);
            }
        }
        entry.performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        list = Robolectric.buildActivity(ShopGroupCodeListActivity.class, next).setup().get();
        // The first page holds 20 codes.
        waitUntil(() -> codeCount() == 20);
    }

    private int codeCount() {
        // Pending looper work runs first so the adapter count includes replies already delivered.
        settle();
        return list.binding.Rw.getAdapter().getItemCount();
    }

    private long count(String uri) {
        // Counts every request to this path since the server started for this test.
        return server.state().requests().stream().filter(r -> r.uri().equals(uri)).count();
    }

    /** Runs the main looper, with its clock, until the condition holds. */
    private static void waitUntil(BooleanSupplier condition) {
        AppTestSupport.waitFor(() -> {
            // Each poll moves the clock 100 ms, so delayed posts and network callbacks get their
            // turn.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    private static void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A vertical drag on the code list: down (dy > 0) refreshes, up loads more. */
    private void pull(int scrollTo, float dy) {
        // The target row is scrolled into place and laid out before the drag starts.
        list.binding.Rw.scrollToPosition(scrollTo);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View srl = list.binding.smartRefreshLayout;
        long t = SystemClock.uptimeMillis();
        float x = srl.getWidth() / 2f;
        float y = srl.getHeight() / 2f;
        // Down at the centre, moves to dy/2 and dy 10 ms apart, then up; with dy = -600 the finger
        // ends 600 px higher.
        srl.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        srl.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y + dy / 2, 0));
        srl.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        srl.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    private static View row(RecyclerView rv, int position) {
        // Idling before and after the scroll lays the row out; findViewHolderForAdapterPosition
        // returns null for a row that is not laid out.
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
        // Unlike SettingsTestSupport.tap, no looper idle follows the click; callers settle or
        // waitUntil afterwards.
        SystemClock.sleep(600);
        v.performClick();
    }

    private static String decodeQr(ImageView iv) throws Exception {
        // The image view must hold a BitmapDrawable, as set by the screens under test.
        return decodeQr(((BitmapDrawable) iv.getDrawable()).getBitmap());
    }

    private static String decodeQr(Bitmap bmp) throws Exception {
        // Pixels are copied row by row with a stride of the width, as RGBLuminanceSource expects.
        int[] px = new int[bmp.getWidth() * bmp.getHeight()];
        bmp.getPixels(px, 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());
        RGBLuminanceSource src = new RGBLuminanceSource(bmp.getWidth(), bmp.getHeight(), px);
        // ZXing binarises the luminance and decodes the QR code; a bitmap with no readable code
        // throws.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(src))).getText();
    }
}
