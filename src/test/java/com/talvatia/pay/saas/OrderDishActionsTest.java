/*
 * Robolectric tests that drive the order screen of table A3 against the server started by
 * AppTestSupport, seeded with order 5001, and check both what the screen shows and what the
 * server's stored order holds afterwards. setUp resets the singletons, starts a fresh server and
 * logs in a shop user; enterA3 then walks from the home screen through desk selection to the
 * OrderCartActivity started for that table. The helpers reach menus and dialogs through
 * Robolectric's shadows: the long-press dialog, a row's more-menu popup, the hand icon's popup
 * list, the batch picker and the latest alert. Tests change the seeded server state either before
 * entering, to set up locks, minimum charges or unpaid dishes, or after, as another till would.
 * They then act through the UI and poll with AppTestSupport.waitFor until the server state or the
 * shown amount changes.
 */
package com.talvatia.pay.saas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talvatia.pay.saas.activity.HomeActivity;
import com.talvatia.pay.saas.activity.OrderCartActivity;
import com.talvatia.pay.saas.data.DataManager;
import com.talvatia.pay.saas.delegate.HeavyActionDelegate;
import com.talvatia.pay.saas.login.LoginCtrl;
import com.talvatia.pay.saas.manager.DeskStateManager;
import com.talvatia.pay.saas.model.CartProductModel;
import com.talvatia.pay.saas.model.DeskInfoModel;
import com.talvatia.pay.saas.model.UserModel;
import com.talvatia.pay.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The dish-level actions of a table's order (seed order 5001 at A3: Beef noodles 2 x 28.00 and
 * Green tea 3 x 6.00): the menus, hurry/call, served, return, price change, split, the minimum
 * charge, unpaid mini-program dishes, the fee dialog and the coupon check.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderDishActionsTest {
    /**
     * Holds the seeded tables and orders; tests read and change its state directly through
     * state().
     */
    private StandInServer server;
    private Application app;
    /**
     * Set by enterA3 and null until then, so every helper that reads screen needs enterA3 to have
     * run first.
     */
    private OrderCartActivity screen;

    @Before
    public void setUp() throws Exception {
        // A fresh database: no order an earlier test stored shows before the server's.
        DeskTestSupport.resetSingletons();
        // A new server per test, stopped in tearDown, so each test starts from the same seeded
        // state.
        server = AppTestSupport.startServer();
        app = RuntimeEnvironment.getApplication();
        // A shop-role cashier of shop 10001; enterA3 hands this same model to selectDesk.
        LoginCtrl.getInstance().setUserModel(new Gson().fromJson(
                "{\"shopId\":\"10001\",\"cashierId\":\"01\",\"termId\":\"T10001\",\"shopRole\":true,\"busiModel\":\"1\"}", UserModel.class));
        LoginCtrl.getInstance().setLogin(true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Home, then table A3 as the desk list hands it on, into its order screen with its lines shown. */
    private ListView enterA3() {
        // A fresh start: the home screen's own reading of the desk states comes first.
        DeskStateManager.getInstance().exit();
        // setup() runs the activity through create, start and resume, so its own desk-state read
        // begins here and waitForDeskStates lets it finish.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        DeskTestSupport.waitForDeskStates();
        AtomicReference<DeskInfoModel> desk = new AtomicReference<>();
        // Table A3 is the desk with termId D103, as the lock tests show by changing that desk; the
        // callback keeps the desk model that selectDesk needs.
        DataManager.getInstance().saasDeskState("D103", status -> desk.set(status.obj));
        AppTestSupport.waitFor(() -> desk.get() != null);
        // Clears intents recorded earlier, so the next one peeked is the one selectDesk starts.
        shadowOf(app).clearNextStartedActivities();
        // The same path the desk list takes; it ends by starting the order screen, which
        // Robolectric records instead of launching.
        new HeavyActionDelegate(new WeakReference<>(home), false).selectDesk(false, LoginCtrl.getInstance().getUserModel(), desk.get());
        AppTestSupport.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        // The captured intent carries the desk, so building the activity from it opens A3's order.
        screen = Robolectric.buildActivity(OrderCartActivity.class, intent).setup().get();
        ListView lines = screen.findViewById(R.id.cartListView);
        // The seed has two lines, so a count of at least 2 means the order has loaded.
        AppTestSupport.waitFor(() -> lines.getAdapter() != null && lines.getAdapter().getCount() >= 2);
        // The screen's own loading is answered before a step is taken: a late answer would redraw older lines.
        AppTestSupport.waitForAnswers();
        // Index 0 is Beef noodles and index 1 is Green tea, the order every test below relies on.
        return lines;
    }

    private JsonObject order() {
        // Reads the live server record, so changes made through the screen show here once
        // answered, while changes made here reach the screen only on its next load.
        return server.state().find("orders", "orderNo", 5001);
    }

    private JsonObject serverLine(int index) {
        // detailList indexes match the screen's line indexes for the seeded lines; after a split
        // the new line is index 2.
        return order().getAsJsonArray("detailList").get(index).getAsJsonObject();
    }

    private void waitPay(String amount) {
        // endsWith lets the text carry a sign or label before the figure; it waits rather than
        // asserts because the amount is redrawn only after the server answers.
        AppTestSupport.waitFor(() -> ((TextView) screen.findViewById(R.id.payAmtTv)).getText().toString().endsWith(amount));
    }

    /** The labels of the long-press menu of the line at this position (the menu is left open). */
    private List<String> longPressMenu(ListView lines, int position) {
        // Clearing the shadow's dialog record makes getLatestDialog return the menu opened below
        // and not an earlier dialog.
        ShadowDialog.reset();
        // Calls the listener directly with a freshly made row view; the row id passed is 0.
        lines.getOnItemLongClickListener().onItemLongClick(lines, lines.getAdapter().getView(position, null, lines), position, 0);
        ListView actions = ShadowDialog.getLatestDialog().findViewById(R.id.orderActionList);
        List<String> labels = new ArrayList<>();
        // Each entry view is made by the adapter, so the labels are read even though the dialog's
        // list is never laid out.
        for (int i = 0; i < actions.getAdapter().getCount(); i++) {
            labels.add(((TextView) actions.getAdapter().getView(i, null, actions)).getText().toString());
        }
        return labels;
    }

    /** Long-presses the line and runs the action with this label from its menu. */
    private void longPressAction(ListView lines, int position, int labelRes) {
        List<String> labels = longPressMenu(lines, position);
        ListView actions = ShadowDialog.getLatestDialog().findViewById(R.id.orderActionList);
        // A missing label gives -1 and fails the assertion, which lists the labels found.
        int i = labels.indexOf(screen.getString(labelRes));
        assertTrue("no action " + screen.getString(labelRes) + " in " + labels, i >= 0);
        // Clicking the entry view runs the listener the adapter set on it.
        actions.getAdapter().getView(i, null, actions).performClick();
        // The condition is already true, so this returns as soon as waitFor first checks it.
        AppTestSupport.waitFor(() -> true);
    }

    /** The more-menu (beside the line's count) of the line at this position: its entries. */
    private ViewGroup moreMenu(ListView lines, int position) {
        View row = lines.getAdapter().getView(position, null, lines);
        // Robolectric keeps the latest popup window, so the menu opened from cartMoreTv is read
        // from there.
        row.findViewById(R.id.cartMoreTv).performClick();
        return (ViewGroup) shadowOf(app).getLatestPopupWindow().getContentView();
    }

    /** The hand icon's order menu: its entries, laid out. */
    private RecyclerView handMenu() {
        AppTestSupport.tap(screen.findViewById(R.id.handIv));
        // The content is a RecyclerView, which binds no children until it is measured and laid
        // out.
        RecyclerView list = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.actionList);
        // A phone-sized pass: exactly 1080 wide and up to 1920 high gives the entries room to be
        // bound as children, so texts can read them by index.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static List<String> texts(ViewGroup group) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // The more-menu holds plain TextViews; the hand menu's children are rows whose label
            // is their actionName view.
            texts.add(child instanceof TextView ? ((TextView) child).getText().toString()
                    : ((TextView) child.findViewById(R.id.actionName)).getText().toString());
        }
        return texts;
    }

    private void handAction(int labelRes) {
        RecyclerView list = handMenu();
        // Child index equals entry index only because handMenu laid the entries out.
        int i = texts(list).indexOf(screen.getString(labelRes));
        assertTrue("no action " + screen.getString(labelRes), i >= 0);
        list.getChildAt(i).performClick();
        AppTestSupport.waitFor(() -> true);
    }

    /** The batch picker's boxes (the latest dialog), after unticking those at the given positions. */
    private Dialog batchPicker(int... untick) {
        Dialog picker = ShadowDialog.getLatestDialog();
        // The confirm button shows the latest dialog is the batch picker and not some other
        // dialog.
        assertNotNull(picker.findViewById(R.id.batchConfirmBtn));
        List<CheckBox> boxes = new ArrayList<>();
        // A depth-first walk of the window's views, so positions in untick follow layout order; a
        // position past the box count throws.
        collectBoxes(picker.getWindow().getDecorView(), boxes);
        for (int i : untick) {
            boxes.get(i).setChecked(false);
        }
        return picker;
    }

    private static void collectBoxes(View view, List<CheckBox> boxes) {
        // A CheckBox is not searched further, and views that are neither a CheckBox nor a
        // ViewGroup are skipped.
        if (view instanceof CheckBox) {
            boxes.add((CheckBox) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectBoxes(((ViewGroup) view).getChildAt(i), boxes);
            }
        }
    }

    private static AlertDialog alert() {
        // Casts to the androidx AlertDialog, so it throws ClassCastException if the latest dialog
        // is of another kind.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static Dialog dialog() {
        // For the app's own dialogs, which are read by view id with no cast.
        return ShadowDialog.getLatestDialog();
    }

    /** Taps OK on the latest dialog (the app's dialogs are of both AlertDialog kinds). */
    private static void ok() {
        // Both AlertDialog classes give the positive button for BUTTON_POSITIVE but share no type
        // declaring getButton, hence the two casts; any other dialog kind throws
        // ClassCastException.
        Dialog d = ShadowDialog.getLatestDialog();
        (d instanceof AlertDialog ? ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE)
                : ((android.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE)).performClick();
    }

    @Test
    public void theMenusOfferWhatTheLineAndTheOrderAllow() {
        ListView lines = enterA3();
        List<String> menu = longPressMenu(lines, 0);
        assertTrue(menu.contains(screen.getString(R.string.ordering_return_dish)));
        // No price change on the line yet, so nothing to cancel.
        assertFalse(menu.contains(screen.getString(R.string.ordering_cancel_discount)));
        // longPressMenu leaves its dialog open, so it is closed here before the popups are tried.
        alert().dismiss();
        // The line's more-menu: a line of more than one can be split.
        assertTrue(texts(moreMenu(lines, 1)).contains(screen.getString(R.string.ordering_split_dish)));
        // Dismissed so that the hand menu's popup becomes the latest one.
        shadowOf(app).getLatestPopupWindow().dismiss();
        List<String> hand = texts(handMenu());
        // Both batch entries are present for the unlocked seed order.
        assertTrue(hand.contains(screen.getString(R.string.pi_liang_cui_cai)));
        assertTrue(hand.contains(screen.getString(R.string.pi_liang_yi_shang_cai)));
        // Unlocking only shows for a locked order.
        assertFalse(hand.contains(screen.getString(R.string.action_un_lock)));
    }

    @Test
    public void aLockedOrderOffersNoDishOrBatchActions() {
        // Locked on the order and on its desk before entering, so both the home screen's desk read
        // and the order screen's load see the lock.
        order().addProperty("isOrderLocked", "1");
        server.state().find("desks", "termId", "D103").addProperty("isOrderLocked", "1");
        ListView lines = enterA3();
        assertFalse(longPressMenu(lines, 0).contains(screen.getString(R.string.ordering_return_dish)));
        alert().dismiss();
        // Nor does the line's more-menu.
        assertTrue(texts(moreMenu(lines, 1)).isEmpty());
        shadowOf(app).getLatestPopupWindow().dismiss();
        List<String> hand = texts(handMenu());
        assertFalse(hand.contains(screen.getString(R.string.pi_liang_cui_cai)));
        assertTrue(hand.contains(screen.getString(R.string.action_un_lock)));
        shadowOf(app).getLatestPopupWindow().dismiss();
        // After the minute's desk refresh, Unlock: the more-menu offers the dish actions again.
        AtomicBoolean read = new AtomicBoolean();
        // The "auto timer" refresh of every desk; the callback only records that it answered.
        DeskStateManager.getInstance().refreshAllDesk(true, "auto timer", status -> read.set(true));
        AppTestSupport.waitFor(read::get);
        handAction(R.string.action_un_lock);
        // Confirms the unlock prompt; the add-product button turns enabled once the screen sees
        // the order unlocked.
        ok();
        AppTestSupport.waitFor(() -> screen.findViewById(R.id.addProductBtn).isEnabled());
        // The same tea row now offers returning it again.
        assertTrue(texts(moreMenu(lines, 1)).contains(screen.getString(R.string.ordering_return_dish)));
    }

    /** Another till locks the order while it is open here: after a pull, the more-menu offers no dish action either. */
    @Test
    public void aLockThatComesWhileTheOrderIsOpenReachesTheMoreMenu() {
        ListView lines = enterA3();
        // Only the server changes after the screen has loaded, so the screen can learn of the lock
        // only through the pull below.
        order().addProperty("isOrderLocked", "1");
        server.state().find("desks", "termId", "D103").addProperty("isOrderLocked", "1");
        // autoRefresh starts the pull-to-refresh as a swipe would, which reloads the order.
        screen.<SmartRefreshLayout>findViewById(R.id.smartRefreshLayout).autoRefresh();
        // The add-product button turning disabled shows the reload has been applied.
        AppTestSupport.waitFor(() -> !screen.findViewById(R.id.addProductBtn).isEnabled());
        assertTrue(texts(moreMenu(lines, 1)).isEmpty());
    }

    @Test
    public void oneDishIsHurriedOrCalledOnlyWhenItWaits() {
        // Only the tea is marked as waiting to be called; Beef noodles has no dishWaitTime.
        serverLine(1).addProperty("dishWaitTime", true);
        ListView lines = enterA3();
        // Hurrying does not need the line to be waiting; the server adds dishHurried to the line
        // it hurried.
        longPressAction(lines, 0, R.string.cui_cai);
        AppTestSupport.waitFor(() -> serverLine(0).has("dishHurried"));
        assertTrue(serverLine(0).get("dishHurried").getAsBoolean());
        // Beef noodles are not waiting to be called: refused on the screen, nothing sent.
        longPressAction(lines, 0, R.string.ordering_call_dish);
        assertEquals(screen.getString(R.string.dang_qian_cai_pin_bu_shi_deng_jiao_zhuang_tai_i), ShadowToast.getTextOfLatestToast());
        // The tea is waiting, so calling it is sent and the server sets its dishWaitTime to false.
        longPressAction(lines, 1, R.string.ordering_call_dish);
        AppTestSupport.waitFor(() -> !serverLine(1).get("dishWaitTime").getAsBoolean());
    }

    @Test
    public void batchHurrySendsTheTickedDishesAndAnEmptyPickHurriesNone() {
        ListView lines = enterA3();
        handAction(R.string.pi_liang_cui_cai);
        // Both boxes unticked: the request is still sent, as lastRequest shows, but no line gets
        // dishHurried.
        batchPicker(0, 1).findViewById(R.id.batchConfirmBtn).performClick();
        AppTestSupport.waitFor(() -> server.state().lastRequest("order/hurryOrCall") != null);
        assertFalse(serverLine(0).has("dishHurried") || serverLine(1).has("dishHurried"));
        handAction(R.string.pi_liang_cui_cai);
        batchPicker(0).findViewById(R.id.batchConfirmBtn).performClick();
        AppTestSupport.waitFor(() -> serverLine(1).has("dishHurried"));
        assertFalse(serverLine(0).has("dishHurried"));
        // Hurrying leaves the line count at 2.
        assertEquals(2, lines.getAdapter().getCount());
    }

    @Test
    public void servedDishesAreNoLongerOfferedForServing() {
        ListView lines = enterA3();
        // Marks Beef noodles with hua_cai; the server records it as finshStateDish on that line.
        longPressAction(lines, 0, R.string.hua_cai);
        AppTestSupport.waitFor(() -> serverLine(0).has("finshStateDish"));
        // The answer has reached the screen's lines too.
        AppTestSupport.waitFor(() -> ((CartProductModel) lines.getAdapter().getItem(0)).getOrderProductModel().isFinshStateDish());
        // The batch picker offers only the tea now.
        handAction(R.string.pi_liang_yi_shang_cai);
        // No positions are given, so no box is unticked.
        Dialog picker = batchPicker();
        List<CheckBox> boxes = new ArrayList<>();
        collectBoxes(picker.getWindow().getDecorView(), boxes);
        // A single box: the noodles already marked are left out and only the tea is offered.
        assertEquals(1, boxes.size());
        picker.findViewById(R.id.batchConfirmBtn).performClick();
        AppTestSupport.waitFor(() -> serverLine(1).has("finshStateDish"));
        // Reset so the toast read below can come only from the second batch attempt.
        ShadowToast.reset();
        handAction(R.string.pi_liang_yi_shang_cai);
        // With both lines marked, the second attempt ends in this toast.
        assertEquals(screen.getString(R.string.mei_you_ke_cao_zuo_cai_pin_e_i), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void returningADishTakesAtMostTheLinesCount() {
        ListView lines = enterA3();
        longPressAction(lines, 0, R.string.ordering_return_dish);
        ((EditText) dialog().findViewById(R.id.returnCountEt)).setText("1");
        ((EditText) dialog().findViewById(R.id.returnReasonEt)).setText("Cold");
        // Returns 1 of the 2 noodles with the reason Cold, leaving 28.00 + 18.00 = 46.00, and
        // 46.00 x 1.10 = 50.60.
        ok();
        // 1 x 28.00 + 3 x 6.00, and the shop's 10% service charge
        waitPay("50.60");
        // The server keeps the line and lowers its goodsNumber from 2 to 1.
        assertEquals(1, serverLine(0).get("goodsNumber").getAsDouble(), 0);
        assertEquals("Cold", serverLine(0).get("returnReason").getAsString());
        // Five of three teas: the whole line goes back.
        longPressAction(lines, 1, R.string.ordering_return_dish);
        ((EditText) dialog().findViewById(R.id.returnCountEt)).setText("5");
        // 5 is more than the line's 3 teas, so the whole line is returned.
        ok();
        // Only one Beef noodles is left: 28.00 x 1.10 = 30.80.
        waitPay("30.80");
        // A fully returned line keeps goodsNumber 3 and is marked with dishState "2" rather than
        // dropping to zero.
        assertEquals("2", serverLine(1).get("dishState").getAsString());
        assertEquals(3, serverLine(1).get("goodsNumber").getAsDouble(), 0);
    }

    @Test
    public void aPriceChangeIsMadeAndCancelledWithAReason() {
        ListView lines = enterA3();
        longPressAction(lines, 1, R.string.ordering_discount_dish);
        ((EditText) dialog().findViewById(R.id.discountRateEt)).setText("50");
        // 50 is a percentage of the price, so each tea goes from 6.00 to 3.00.
        ok();
        // 2 x 28.00 + 3 x 3.00, and 10% service charge
        waitPay("71.50");
        // Prices are held in cents, 300 being 3.00; the total is (56.00 + 9.00) x 1.10 = 71.50.
        assertEquals(300, serverLine(1).get("cashierDisPrice").getAsLong());
        longPressAction(lines, 1, R.string.ordering_cancel_discount);
        // Cancelling asks for a reason from a list; the first entry is picked and stored as
        // disDiscountReason.
        ListView reasons = alert().getListView();
        reasons.performItemClick(reasons.getAdapter().getView(0, null, reasons), 0, 0);
        // Back to 6.00 a tea, so the seeded total of 81.40 returns.
        waitPay("81.40");
        assertEquals(600, serverLine(1).get("cashierDisPrice").getAsLong());
        assertEquals("Discount given by mistake", serverLine(1).get("disDiscountReason").getAsString());
    }

    @Test
    public void splittingADishMakesALineOfItsOwn() {
        ListView lines = enterA3();
        ViewGroup menu = moreMenu(lines, 1);
        // Taps the split entry of the tea's more-menu, found by its label's position.
        menu.getChildAt(texts(menu).indexOf(screen.getString(R.string.ordering_split_dish))).performClick();
        ((EditText) dialog().findViewById(R.id.splitCountEt)).setText("1");
        // Splitting 1 from 3 leaves 2 on the tea line and puts 1 on a new line, index 2.
        ok();
        AppTestSupport.waitFor(() -> lines.getAdapter().getCount() == 3);
        assertEquals(2, serverLine(1).get("goodsNumber").getAsDouble(), 0);
        assertEquals(1, serverLine(2).get("goodsNumber").getAsDouble(), 0);
        // Still 81.40: the same three teas at the same price.
        waitPay("81.40");
    }

    @Test
    public void theMinimumChargeIsCancelledAndItsDetailsSaySo() {
        // 10000 cents is the 100.00 minimum; the minFeeModel line of 2600 is the shortfall, 100.00
        // - 74.00.
        order().addProperty("minFeeAmt", 10000);
        order().add("minFeeModel", JsonParser.parseString(
                "{\"detailNo\":59999,\"goodsName\":\"Minimum charge\",\"goodsPrice\":2600,\"cashierDisPrice\":2600,\"goodsNumber\":1}"));
        enterA3();
        // Details first: 74.00 of a 100.00 minimum, 26.00 still to reach.
        AppTestSupport.tap(screen.findViewById(R.id.minPayAmtLayout));
        Dialog fee = ShadowDialog.getLatestDialog();
        // Strips everything but digits and the point, so a sign or label in the text does not
        // affect the match.
        assertEquals("26.00", ((TextView) fee.findViewById(R.id.unUseFeeAmtTv)).getText().toString().replaceAll("[^0-9.]", ""));
        assertFalse(fee.findViewById(R.id.minCostCanceledTipTv).isShown());
        // Closes the details before the cancel button is tapped.
        fee.findViewById(R.id.confirmTv).performClick();
        AppTestSupport.tap(screen.findViewById(R.id.cancelMinCostBtn));
        // Confirms the cancel prompt; the server then sets isMinCostCanceled to "1" and drops the
        // minFeeModel line.
        ok();
        AppTestSupport.waitFor(() -> order().has("isMinCostCanceled"));
        assertEquals("1", order().get("isMinCostCanceled").getAsString());
        assertFalse(order().has("minFeeModel"));
        TextView minPay = screen.findViewById(R.id.minPayAmtTv);
        // The screen shows the cancelled minimum by striking through its amount.
        AppTestSupport.waitFor(() -> (minPay.getPaintFlags() & android.graphics.Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        AppTestSupport.tap(screen.findViewById(R.id.minPayAmtLayout));
        // The details dialog now shows the tip that was hidden before the cancel.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.minCostCanceledTipTv).isShown());
    }

    /** Enters the code in the open coupon check and sends it. */
    private void verifyCoupon(String code) {
        ((EditText) alert().findViewById(R.id.couponCodeEt)).setText(code);
        // Sends the code through the dialog's positive button.
        ok();
        AppTestSupport.waitFor(() -> true);
    }

    @Test
    public void aShopCouponIsAcceptedOnceAndCountsAsPaid() {
        enterA3();
        waitPay("81.40");
        AppTestSupport.tap(screen.findViewById(R.id.couponConsumeTv));
        // With no coupon used yet, the check shows the no-coupon message.
        assertEquals(screen.getString(R.string.ordering_no_coupon), ((TextView) alert().findViewById(android.R.id.message)).getText().toString());
        // A code the server accepts, with a deal value of 50.00.
        verifyCoupon("CD2025001");
        // Its deal value (50.00) is paid: 31.40 is left.
        waitPay("31.40");
        assertTrue(((TextView) screen.findViewById(R.id.payTotalAmtTv)).getText().toString().endsWith("50.00"));
        // The server records the used coupon in the order's groupCouponList.
        assertEquals("CD2025001", order().getAsJsonArray("groupCouponList").get(0).getAsJsonObject().get("couponCode").getAsString());
        // The coupon check lists it now, and refuses it a second time.
        AppTestSupport.tap(screen.findViewById(R.id.couponConsumeTv));
        String used = ((TextView) alert().findViewById(android.R.id.message)).getText().toString();
        // The message now lists the used coupon, with both texts the server gives for it.
        assertTrue(used, used.contains("Noodles for two") && used.contains("City Deals"));
        // The same code a second time is refused with a toast.
        verifyCoupon("CD2025001");
        AppTestSupport.waitFor(() -> "This coupon is already used".equals(ShadowToast.getTextOfLatestToast()));
        AppTestSupport.tap(screen.findViewById(R.id.couponConsumeTv));
        verifyCoupon("XX0001");
        AppTestSupport.waitFor(() -> "No such coupon: XX0001".equals(ShadowToast.getTextOfLatestToast()));
        // 5000 cents is the one accepted coupon's 50.00, unchanged by the refused and the unknown
        // code.
        assertEquals(5000, order().get("multiTotalPayAmt").getAsLong());
        waitPay("31.40");
    }

    @Test
    public void unpaidMiniProgramDishesAreDeleted() {
        JsonArray unpaid = new JsonArray();
        // An 8.00 iced tea, 800 in cents, ordered through the mini program and not paid.
        unpaid.add(JsonParser.parseString("{\"detailNo\":59001,\"goodsName\":\"Iced tea\",\"goodsPrice\":800,\"goodsNumber\":1}"));
        order().add("wxAppNotPayDetailList", unpaid);
        enterA3();
        TextView notPaid = screen.findViewById(R.id.wxNotPayAmtTv);
        // The unpaid amount view shows once the order's unpaid list holds a dish.
        AppTestSupport.waitFor(() -> notPaid.getVisibility() == View.VISIBLE);
        AppTestSupport.tap(notPaid);
        // Confirming deletes the unpaid dishes; the server empties the list and the view is
        // hidden.
        ok();
        AppTestSupport.waitFor(() -> notPaid.getVisibility() == View.GONE);
        assertEquals(0, order().getAsJsonArray("wxAppNotPayDetailList").size());
    }
}
