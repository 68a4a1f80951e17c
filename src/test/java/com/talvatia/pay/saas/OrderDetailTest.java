/*
 * Exercises the order screens against a server started for each test: the home list's Orders
 * entry, one order's detail with its amounts, payments and refunds, the dialogs its rows open, and
 * the actions behind its delegate's buttons. Each test checks both the views and the server's
 * state. The static helpers loginShopOwner, openFromList, tap and confirmAndWait are shared with
 * OrderDetailPrintTest. openFromList checks the started intent and the order kept by the list
 * fragment before building the detail, and loaded waits until the detail or its empty view shows.
 * Every tap advances the clock a second and drains the main looper, and one test builds an order
 * at a table through the ordering screens first.
 */
package com.talvatia.pay.saas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.talvatia.pay.saas.activity.ConfirmDishsActivity;
import com.talvatia.pay.saas.activity.HomeActivity;
import com.talvatia.pay.saas.activity.OrderCartActivity;
import com.talvatia.pay.saas.activity.OrderDetailActivity;
import com.talvatia.pay.saas.activity.product.ProductListActivity;
import com.talvatia.pay.saas.databinding.ActivityOrderDetailBinding;
import com.talvatia.pay.saas.delegate.OrderHandleDelegate;
import com.talvatia.pay.saas.dialog.DiscountDetailBottomDialog;
import com.talvatia.pay.saas.dialog.OrderTicketPreviewDialog;
import com.talvatia.pay.saas.fragment.order.OrderListFragment;
import com.talvatia.pay.saas.login.LoginCtrl;
import com.talvatia.pay.saas.model.UserModel;
import com.talvatia.pay.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The order list on the home screen, one order's detail, its dialogs and its actions, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailTest {
    /**
     * Seeded orders: a finished dine-in order, an unpaid one paid here by QR code, and an abnormal
     * one settled by hand.
     */
    private static final long DINE_IN = 202406010001L;
    private static final long DMF_UNPAID = 202406010002L;
    private static final long ABNORMAL = 202406010004L;
    /**
     * Counts setUp runs across the class; it is static so it survives between test instances.
     */
    private static int runs;
    private StandInServer server;

    @Before
    public void setUp() {
        // Each test's taps come later on the clock than the last test's, which the double-tap guard remembers.
        ShadowSystemClock.advanceBy(Duration.ofHours(++runs));
        server = AppTestSupport.startServer();
        loginShopOwner();
    }

    /** The shop's owner (all rights), whose shop draws invoices and gives points. */
    static void loginShopOwner() {
        // Set directly on the login controller together with the login flag, so no login request
        // reaches the server.
        UserModel user = new Gson().fromJson("{\"shopId\":\"10001\",\"cashierId\":\"01\",\"username\":\"Demo Owner\","
                + "\"shopRole\":true,\"supportInvoice\":true,\"canUsePoint\":true}", UserModel.class);
        LoginCtrl.getInstance().setUserModel(user);
        LoginCtrl.getInstance().setLogin(true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Taps the home screen's Orders entry. */
    private static ListView showOrderList(HomeActivity home) {
        ViewGroup menu = home.findViewById(R.id.homeMenuLayout);
        int i = 0;
        // The menu must hold a child with the Orders label; the loop stops at the first such
        // child.
        while (!home.getString(R.string.od_menu_orders).equals(((TextView) menu.getChildAt(i)).getText().toString())) {
            i++;
        }
        tap(menu.getChildAt(i));
        return home.findViewById(R.id.orderListView);
    }

    /** Home screen's Orders entry, then a tap on the order's row; returns the detail screen once loaded. */
    static OrderDetailActivity openFromList(long orderNo) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ListView list = showOrderList(home);
        // Waits for at least the seven seeded orders, since orders created by a test add rows.
        AppTestSupport.waitFor(() -> list.getAdapter().getCount() >= 7);
        int row = 0;
        // Adapter item IDs are order numbers, so the row is the position whose ID matches.
        while (list.getAdapter().getItemId(row) != orderNo) {
            row++;
        }
        // The click must start the detail with the order number as an extra and leave that order
        // in the list fragment's shared model; both are asserted before the detail is built.
        list.performItemClick(list.getChildAt(row), row, orderNo);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(orderNo, started.getLongExtra(OrderDetailActivity.Companion.getINTENT_ORDER_ID(), 0));
        assertEquals(orderNo, OrderListFragment.Companion.getOrderListOrderModel().getOrderNo());
        return loaded(Robolectric.buildActivity(OrderDetailActivity.class, started).setup());
    }

    private static OrderDetailActivity loaded(ActivityController<OrderDetailActivity> controller) {
        OrderDetailActivity activity = controller.get();
        // Loaded means either the detail layout or the empty-data view has become visible; an
        // unknown order ends on the latter.
        AppTestSupport.waitFor(() -> activity.binding.orderDetailRl.getVisibility() == View.VISIBLE
                || activity.binding.emptyDataView.getVisibility() == View.VISIBLE);
        return activity;
    }

    /** A tap after the double-tap guard's interval. */
    static void tap(View view) {
        // One second per tap keeps consecutive taps apart for the guard; the idle then runs
        // whatever the click posted to the main looper.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        // performClick returns false when no click listener is set, so tapping a view without a
        // handler fails here.
        assertTrue(view.performClick());
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private JsonObject serverOrder(long orderNo) {
        return server.state().find("orders", "orderNo", orderNo);
    }

    /** Confirms the latest confirmation dialog and waits for the answer's toast. */
    static void confirmAndWait() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Clearing toasts first means the wait below only sees the toast this confirmation
        // produces.
        ShadowToast.reset();
        tap(dialog.findViewById(R.id.commom_positive_btn));
        AppTestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
    }

    @Test
    public void orderListShowsTheShopsOrdersAndOpensTheTappedOne() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ListView list = showOrderList(home);
        // Exactly the seven seeded orders; the first row is the newest, 202406010005.
        AppTestSupport.waitFor(() -> list.getAdapter().getCount() == 7);
        // getView with no recycled view builds the row directly, so it can be read without laying
        // the list out.
        View newest = list.getAdapter().getView(0, null, list);
        assertEquals("202406010005", text(newest, R.id.orderNoTv));
        assertEquals("To accept", text(newest, R.id.orderStatusTv));
        assertEquals("¥12.00", text(newest, R.id.orderAmtTv));
        OrderDetailActivity detail = openFromList(DINE_IN);
        assertEquals("202406010001", detail.binding.orderNoTv.getText().toString());
    }

    @Test
    public void paramsRouteIsViewOnly() {
        // The params route carries the order number and shop as JSON; it shows the detail but
        // hides the action, print and refund buttons.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class)
                .putExtra("params", "{\"orderNo\":" + DINE_IN + ",\"shopId\":\"10001\"}");
        OrderDetailActivity detail = loaded(Robolectric.buildActivity(OrderDetailActivity.class, intent).setup());
        assertEquals(View.VISIBLE, detail.binding.orderDetailRl.getVisibility());
        assertEquals(View.GONE, detail.binding.btnLl.getVisibility());
        assertEquals(View.GONE, detail.binding.printOrderTv.getVisibility());
        assertEquals(View.GONE, detail.delegate.getBtnBinding().orderRefundTv.getVisibility());
    }

    @Test
    public void badOrderNumbersCloseOrShowTheServersError() {
        Intent noId = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class);
        // With neither an order ID nor params, the screen finishes at once with an error toast.
        assertTrue(Robolectric.buildActivity(OrderDetailActivity.class, noId).setup().get().isFinishing());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.shu_ju_you_wu_iii), ShadowToast.getTextOfLatestToast());
        // Params without shopId also finish the screen.
        Intent noShop = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class)
                .putExtra("params", "{\"orderNo\":" + DINE_IN + "}");
        assertTrue(Robolectric.buildActivity(OrderDetailActivity.class, noShop).setup().get().isFinishing());

        Intent unknown = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class)
                .putExtra(OrderDetailActivity.Companion.getINTENT_ORDER_ID(), 999999L);
        // An order the server does not know loads the empty view, showing the server's message and
        // no buttons.
        OrderDetailActivity detail = loaded(Robolectric.buildActivity(OrderDetailActivity.class, unknown).setup());
        assertEquals(View.VISIBLE, detail.binding.emptyDataView.getVisibility());
        assertEquals(View.GONE, detail.binding.btnLl.getVisibility());
        assertEquals("Order not found\nOrder No.: 999999", detail.binding.emptyDataView.getText().toString());
    }

    @Test
    public void detailShowsDishesAmountsPaymentsAndRefunds() {
        ActivityOrderDetailBinding b = openFromList(DINE_IN).binding;
        assertEquals("2 items in total", b.productTotalCountTv.getText().toString());
        assertEquals("Finished", b.orderStatues.getText().toString());
        assertEquals("Order note: No coriander", b.orderMenoTv.getText().toString());
        assertEquals("Demo Owner", b.createrTv.getText().toString());
        assertEquals("A1", b.orderMealCodeTv.getText().toString());
        assertEquals("Dine-in", b.channelTv.getText().toString());

        ListView products = b.productListView;
        assertEquals(2, products.getAdapter().getCount());
        View discounted = products.getAdapter().getView(0, null, products);
        assertEquals("Beef noodles", text(discounted, R.id.nameTv));
        assertEquals("-20%", text(discounted, R.id.discountTagTv));
        assertTrue(text(discounted, R.id.priceTv).endsWith("¥22.40"));
        View refunded = products.getAdapter().getView(1, null, products);
        assertEquals("Spring rolls", text(refunded, R.id.nameTv));
        assertEquals(View.GONE, refunded.findViewById(R.id.discountTagTv).getVisibility());

        assertEquals("¥22.40", b.orderAmountCard.goodsRealAmtTv.getText().toString());
        assertEquals("¥31.00", b.orderAmountCard.originTotalAmtTv.getText().toString());
        assertEquals("-¥5.60", b.orderAmountCard.discountTotalAmtTv.getText().toString());
        // The total is the 22.40 for goods plus the 3.00 service fee listed below.
        assertEquals("¥25.40", b.orderAmountCard.totalRealAmtTv.getText().toString());
        // 5.60 off 31.00 is about 18.06%, shown rounded as (-18%).
        assertEquals("(-18%)", b.orderAmountCard.discountRateTagTv.getText().toString());
        // Only the beef noodles carry a discount, so the card has a single row.
        assertEquals(1, b.orderAmountCard.discountDetailLl.getChildCount());

        View fee = b.additionalItemsCard.additionalDetailLl.getChildAt(0);
        assertEquals("Service fee", text(fee, R.id.paymentNameTv));
        assertEquals("¥3.00", text(fee, R.id.paymentAmtTv));
        View pay = b.paymentInfoCard.paymentDetailLl.getChildAt(0);
        assertEquals("Cash", text(pay, R.id.paymentNameTv));
        // The cash row's 37.40 is the 25.40 total plus the 12.00 refunded for the spring rolls.
        assertEquals("¥37.40 (Refunded: -¥12.00)", text(pay, R.id.paymentAmtTv));
        View refund = b.paymentInfoCard.refundDetailLl.getChildAt(0);
        assertEquals("Spring rolls", text(refund, R.id.paymentNameTv));
        assertEquals("-¥12.00", text(refund, R.id.paymentAmtTv));
    }

    @Test
    public void discountRowAndAmountTipOpenTheirDialogs() {
        OrderDetailActivity detail = openFromList(DINE_IN);
        assertEquals("-¥5.60", text(detail.binding.orderAmountCard.discountDetailLl.getChildAt(0), R.id.discountAmtTv));
        // The discount row opens a bottom sheet titled by discount type, with one row per
        // discounted dish.
        tap(detail.binding.orderAmountCard.discountDetailLl.getChildAt(0));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DiscountDetailBottomDialog);
        assertEquals("Item discount", text(dialog.getWindow().getDecorView(), R.id.dialogTitleTv));
        assertEquals("-¥5.60", text(dialog.getWindow().getDecorView(), R.id.dialogTotalAmtTv));
        ViewGroup rows = dialog.findViewById(R.id.dialogDetailLl);
        assertEquals(1, rows.getChildCount());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.dan_pin_shou_dong_da_zhe), text(rows.getChildAt(0), R.id.subNameTv));
        assertEquals("Beef noodles", text(rows.getChildAt(0), R.id.subGoodsTv));

        // The amount tip opens a dialog that closes on its confirm button.
        tap(detail.binding.productAmountTipIv);
        Dialog tip = ShadowDialog.getLatestDialog();
        assertNotNull(tip.findViewById(R.id.tipConfirmTv));
        tap(tip.findViewById(R.id.tipConfirmTv));
        assertFalse(tip.isShowing());

        // The order's ticket, loaded with the detail, opens rendered.
        AppTestSupport.waitFor(() -> detail.binding.ticketPreviewTv.getVisibility() == View.VISIBLE);
        tap(detail.binding.ticketPreviewTv);
        AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof OrderTicketPreviewDialog);
        ImageView ticket = ShadowDialog.getLatestDialog().findViewById(R.id.ticketPreviewIv);
        // A bitmap with some height shows the ticket was actually drawn, not merely that the
        // dialog opened.
        assertTrue(((BitmapDrawable) ticket.getDrawable()).getBitmap().getHeight() > 0);
    }

    /** Changes the price of the table's dish line at the position to the rate (%) from its long-press menu. */
    private static void discountAtTable(OrderCartActivity screen, int position, String rate) {
        ListView lines = screen.findViewById(R.id.cartListView);
        // Calls the long-click listener directly with a row built by the adapter, because the list
        // is never laid out; the listener opens the action menu dialog.
        lines.getOnItemLongClickListener().onItemLongClick(lines, lines.getAdapter().getView(position, null, lines), position, 0);
        ListView actions = ShadowDialog.getLatestDialog().findViewById(R.id.orderActionList);
        // Clicks the action labelled with the dish-discount string, whose rate dialog then becomes
        // the latest dialog.
        for (int i = 0; i < actions.getAdapter().getCount(); i++) {
            View action = actions.getAdapter().getView(i, null, actions);
            if (screen.getString(R.string.ordering_discount_dish).equals(((TextView) action).getText().toString())) {
                action.performClick();
            }
        }
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.discountRateEt)).setText(rate);
        // The rate is a percentage of the price, so 90 leaves 90%, and confirming applies it.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /** Starts the screen the app asked for last (it must be of this class). */
    private static <T extends android.app.Activity> T started(Class<T> screen) {
        android.app.Application app = RuntimeEnvironment.getApplication();
        AppTestSupport.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Drains every queued start and keeps the last, since one step can start several screens;
        // only the last one must match the class.
        while (shadowOf(app).peekNextStartedActivity() != null) {
            intent = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void anOrderMadeAtATableShowsItsDiscountsAndItsTableIsToClearOncePaid() {
        // Free table A1 opened by hand from the desk list, then Beef noodles x2 (28.00) and Fried rice (22.00) ordered.
        HomeActivity home = DeskTestSupport.startHome().get();
        // Replaced after the home screen starts, adding a terminal ID and a business model;
        // products are synced before the menu is opened.
        LoginCtrl.getInstance().setUserModel(new Gson().fromJson("{\"shopId\":\"10001\",\"cashierId\":\"01\",\"termId\":\"T10001\","
                + "\"shopRole\":true,\"busiModel\":\"1\"}", UserModel.class));
        AppTestSupport.syncProducts();
        // Tapping A1's card and then the open button in the open_table_config fragment opens the
        // table.
        DeskTestSupport.tap(DeskTestSupport.card(home, "A1"));
        DeskTestSupport.tap(home.getSupportFragmentManager().findFragmentByTag("open_table_config").getView().findViewById(R.id.openTableBtn));
        // A table just opened may go on to the menu by itself; Add does it in any case.
        tap(started(OrderCartActivity.class).findViewById(R.id.addProductBtn));
        ProductListActivity menu = started(ProductListActivity.class);
        RecyclerView products = menu.findViewById(R.id.productRecyclerView);
        // Measured at exactly 1080 by 1920, so the first rows exist as children that can be
        // clicked.
        products.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        products.layout(0, 0, 1080, 1920);
        // The first product clicked twice gives Beef noodles x2, and the second clicked once gives
        // Fried rice.
        products.getChildAt(0).performClick();
        products.getChildAt(0).performClick();
        products.getChildAt(1).performClick();
        tap(menu.findViewById(R.id.productConfirmBtn));
        tap(started(ConfirmDishsActivity.class).findViewById(R.id.confirmSubmitBtn));
        OrderCartActivity table = started(OrderCartActivity.class);
        AppTestSupport.waitFor(() -> ((ListView) table.findViewById(R.id.cartListView)).getAdapter().getCount() == 2);
        // The new order is found on the server by its table ID D101, and its number then opens the
        // detail from the list.
        JsonObject order = server.state().find("orders", "tableTalvatiaId", "D101");
        long orderNo = order.get("orderNo").getAsLong();
        ListView fresh = openFromList(orderNo).binding.productListView;
        // Before any discount, the first line shows its unit price of 28.00.
        assertEquals("Now: ¥28.00", text(fresh.getAdapter().getView(0, null, fresh), R.id.salePriceTv));
        // Their prices changed at the table: 90% and 50%.
        discountAtTable(table, 0, "90");
        // At 90%, each beef noodles costs 25.20, so 2 x 25.20 + 22.00 = 72.40, stored in cents as
        // 7240.
        AppTestSupport.waitFor(() -> order.get("orderDisAmt").getAsLong() == 7240);
        discountAtTable(table, 1, "50");
        // 2 x 25.20 + 11.00
        AppTestSupport.waitFor(() -> order.get("orderDisAmt").getAsLong() == 6140);
        // A group-buying coupon verified at the table (15.00) counts as paid.
        tap(table.findViewById(R.id.couponConsumeTv));
        AlertDialog check = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) check.findViewById(R.id.couponCodeEt)).setText("VD2025001");
        check.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // The verified coupon appears on the order as groupCouponList.
        AppTestSupport.waitFor(() -> order.has("groupCouponList"));

        OrderDetailActivity detail = openFromList(orderNo);
        ActivityOrderDetailBinding b = detail.binding;
        ListView dishes = b.productListView;
        assertEquals("Now: ¥25.20", text(dishes.getAdapter().getView(0, null, dishes), R.id.salePriceTv));
        assertEquals("Now: ¥11.00", text(dishes.getAdapter().getView(1, null, dishes), R.id.salePriceTv));
        // Both dishes' discounts make one row, whose sheet lists each.
        assertEquals(1, b.orderAmountCard.discountDetailLl.getChildCount());
        // 78.00 before discounts (2 x 28.00 + 22.00) less the 61.40 after them is 16.60.
        assertEquals("-¥16.60", text(b.orderAmountCard.discountDetailLl.getChildAt(0), R.id.discountAmtTv));
        assertEquals("¥61.40", b.orderAmountCard.goodsRealAmtTv.getText().toString());
        tap(b.orderAmountCard.discountDetailLl.getChildAt(0));
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("-¥16.60", text(sheet.getWindow().getDecorView(), R.id.dialogTotalAmtTv));
        ViewGroup rows = sheet.findViewById(R.id.dialogDetailLl);
        assertEquals(2, rows.getChildCount());
        assertEquals("Beef noodles", text(rows.getChildAt(0), R.id.subGoodsTv));
        assertEquals("Fried rice", text(rows.getChildAt(1), R.id.subGoodsTv));
        sheet.dismiss();

        // Paid from the detail, the table waits to be cleared.
        OrderHandleDelegate delegate = detail.delegate;
        // Pays from the detail's action button, then confirms and waits for the toast.
        tap(delegate.getBtnBinding().actionOrderTv);
        confirmAndWait();
        // State 01 is the same state the QR payment test waits for after paying.
        assertEquals("01", order.get("orderState").getAsString());
        // What was paid: 61.40 and the shop's 10% service charge on it; the included VAT adds nothing.
        assertEquals(6754, order.get("payedAmt").getAsLong());
        // The desk's tableState moves to 04 once the order is paid.
        assertEquals("04", server.state().find("desks", "termId", "D101").get("tableState").getAsString());
        // Once the reload shows the refund button, the cash row holds 67.54 less the 15.00 coupon,
        // which is 52.54.
        AppTestSupport.waitFor(() -> delegate.getBtnBinding().orderRefundTv.getVisibility() == View.VISIBLE);
        // Of it, the cash taken is what the coupon left to pay.
        assertEquals("¥52.54", text(b.paymentInfoCard.paymentDetailLl.getChildAt(0), R.id.paymentAmtTv));
        // Refunded, the goods amount is still the dishes' after their discounts.
        tap(delegate.getBtnBinding().orderRefundTv);
        confirmAndWait();
        // The refund time showing marks the reload after the refund.
        AppTestSupport.waitFor(() -> b.refundTimeTv.getVisibility() == View.VISIBLE);
        assertEquals("¥61.40", b.orderAmountCard.goodsRealAmtTv.getText().toString());
        // The service charge went back with the dishes: the table's order, read again, asks for nothing.
        tap(table.findViewById(R.id.refreshOrderBtn));
        // The table screen reloads its order on refresh, and the amount to pay must read 0.00.
        AppTestSupport.waitFor(() -> text(table.getWindow().getDecorView(), R.id.payAmtTv).equals("¥0.00"));
    }

    @Test
    public void refundReloadsTheOrderAsRefunded() {
        OrderDetailActivity detail = openFromList(DINE_IN);
        tap(detail.delegate.getBtnBinding().orderRefundTv);
        confirmAndWait();
        AppTestSupport.waitFor(() -> detail.binding.refundTimeTv.getVisibility() == View.VISIBLE);
        // After the refund the server holds state 05, and the reloaded detail relabels the print
        // button for the refund ticket, shows a 0.00 total and two refund rows, and hides refund
        // and invoice.
        assertEquals("05", serverOrder(DINE_IN).get("orderState").getAsString());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.da_yin_tui_kuan_dan), detail.binding.printOrderTv.getText().toString());
        assertEquals("Refunded", detail.binding.orderStatues.getText().toString());
        assertEquals("¥0.00", detail.binding.orderAmountCard.totalRealAmtTv.getText().toString());
        assertEquals(2, detail.binding.paymentInfoCard.refundDetailLl.getChildCount());
        assertEquals(View.GONE, detail.delegate.getBtnBinding().orderRefundTv.getVisibility());
        assertEquals(View.GONE, detail.delegate.getBtnBinding().orderInvoiceBtn.getVisibility());
    }

    @Test
    public void actionRefusedByTheServerShowsWhyAndKeepsTheScreen() {
        OrderDetailActivity detail = openFromList(DINE_IN);
        // The server's copy changes after the detail has loaded, so the screen still shows
        // Finished while the server refuses the anti-checkout.
        serverOrder(DINE_IN).addProperty("orderState", "02");
        tap(detail.delegate.getBtnBinding().antiCheckoutTv);
        confirmAndWait();
        assertEquals("The order's state does not allow this", ShadowToast.getTextOfLatestToast());
        assertEquals("Finished", detail.binding.orderStatues.getText().toString());
    }

    @Test
    public void invoiceAndPointsAreDrawnOnce() {
        OrderDetailActivity detail = openFromList(DINE_IN);
        assertEquals(View.VISIBLE, detail.delegate.getBtnBinding().orderInvoiceBtn.getVisibility());
        ShadowToast.reset();
        tap(detail.delegate.getBtnBinding().orderInvoiceBtn);
        // The invoice button hides once the invoice is drawn, and the server then holds exactly
        // one.
        AppTestSupport.waitFor(() -> detail.delegate.getBtnBinding().orderInvoiceBtn.getVisibility() == View.GONE);
        assertEquals(1, server.state().list("invoices").size());

        ShadowToast.reset();
        tap(detail.delegate.getBtnBinding().addVipPointBtn);
        AppTestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
        // The first tap records one point code; the second is refused with a toast and adds
        // nothing.
        assertEquals(1, server.state().list("pointCodes").size());
        ShadowToast.reset();
        tap(detail.delegate.getBtnBinding().addVipPointBtn);
        AppTestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("The points were already given", ShadowToast.getTextOfLatestToast());
        // The single code carries 25 points.
        assertEquals(25, server.state().list("pointCodes").get(0).getAsJsonObject().get("points").getAsInt());
    }

    @Test
    public void qrPaymentPaysTheUnpaidOrder() {
        OrderDetailActivity detail = openFromList(DMF_UNPAID);
        assertEquals(View.VISIBLE, detail.delegate.getBtnBinding().facePayTv.getVisibility());
        assertEquals(View.GONE, detail.delegate.getBtnBinding().actionOrderTv.getVisibility());
        tap(detail.delegate.getBtnBinding().facePayTv);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming with no auth code leaves the dialog open.
        tap(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.dmfAuthCodeEt)).setText("281234567890");
        tap(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        AppTestSupport.waitFor(() -> "01".equals(serverOrder(DMF_UNPAID).get("orderState").getAsString()));
        // The 22.00 paid is stored in cents as 2200.
        assertEquals(2200, serverOrder(DMF_UNPAID).get("orderInAmt").getAsLong());
    }

    @Test
    public void abnormalOrderSettlesOnlyAtAnAmountUpToTheDue() {
        OrderDetailActivity detail = openFromList(ABNORMAL);
        tap(detail.delegate.getBtnBinding().errorOrderChangleRealAmtBtn);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.realAmtEt)).setText("30.00");
        ShadowToast.reset();
        // 30.00 is refused with the range message in a toast.
        tap(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        AppTestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("The amount must be between 0 and the amount due", ShadowToast.getTextOfLatestToast());

        tap(detail.delegate.getBtnBinding().errorOrderChangleRealAmtBtn);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.realAmtEt)).setText("25.5");
        // 25.5 is within range and settles the order as Finished, and the server stores it as 2550
        // cents.
        tap(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        AppTestSupport.waitFor(() -> "Finished".equals(detail.binding.orderStatues.getText().toString()));
        assertEquals(2550, serverOrder(ABNORMAL).get("orderInAmt").getAsLong());
    }
}
