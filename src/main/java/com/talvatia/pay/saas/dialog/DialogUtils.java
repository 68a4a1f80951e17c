/*
 * Static helpers that build and show the app's dialogs, mostly AlertDialogs made on the spot, and
 * pass the user's choice back through listeners. Several do more than show. updateProduct writes
 * the menu into the local database. The desk menu and coupon dialog call the server and post
 * EventBus messages. The reservation picker writes the chosen reservation into the desk before
 * handing it on. Pickers build label arrays in the same order as their model lists, so the index
 * AlertDialog reports maps straight back to a model.
 */
package com.talvatia.pay.saas.dialog;

import com.talvatia.pay.baselibrary.Messaage.MessageType;
import com.talvatia.pay.saas.adapter.OrderActionsAdapter;
import com.talvatia.pay.saas.amount.ProductAmtCale;
import com.talvatia.pay.saas.jarmodel.OrderModel;
import com.talvatia.pay.saas.listener.OnProductDiscountListener;
import com.talvatia.pay.saas.model.CartAction;
import com.talvatia.pay.saas.model.CartActionModel;
import com.talvatia.pay.saas.model.CartProductModel;
import com.talvatia.pay.saas.params.GroupCouponCodeReqData;
import com.talvatia.saas.order.client.tax.model.TaxInfo;

import java.math.BigDecimal;
import java.util.function.BiConsumer;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;

import android.widget.EditText;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.talvatia.pay.ability.FyAbility;
import com.talvatia.pay.dialog.utils.ViewHelps;
import com.talvatia.pay.baselibrary.Messaage.BaseMessage;
import com.talvatia.pay.baselibrary.ui.FyBaseActivity;
import com.talvatia.pay.baselibrary.util.EventBusHelp;
import com.talvatia.pay.saas.ActivityManager;
import com.talvatia.pay.saas.R;
import com.talvatia.pay.saas.config.SSAppConfig;
import com.talvatia.pay.saas.data.DataManager;
import com.talvatia.pay.saas.databinding.ViewTableQrCodeBinding;
import com.talvatia.pay.saas.listener.Callback;
import com.talvatia.pay.saas.manager.AppSettingManager;
import com.talvatia.pay.saas.manager.ProductSyncManager;
import com.talvatia.pay.saas.manager.SqliteProductManager;
import com.talvatia.pay.saas.model.StockPlanModel;
import com.talvatia.pay.saas.manager.DeskStateManager;
import com.talvatia.pay.saas.manager.ProductSyncManager;
import com.talvatia.pay.saas.manager.SqliteProductManager;
import com.talvatia.pay.saas.message.ModelMessage;
import com.talvatia.pay.saas.model.CashierInfoModel;
import com.talvatia.pay.saas.model.DeskInfoModel;
import com.talvatia.pay.saas.model.DeskReserveModel;
import com.talvatia.pay.saas.model.MechanicModel;
import com.talvatia.pay.saas.utils.AppInfoUtils;
import com.talvatia.pay.saas.utils.StringHelp;
import com.talvatia.pay.translate.I18nUtils;

import java.util.ArrayList;
import java.util.List;

/** Opens the app's dialogs. */
public class DialogUtils {

    /**
     * Syncs the shop's menu from the server into the local database, with the loading overlay when
     * show is set; the callback hears whether it worked.
     */
    public static void updateProduct(Activity activity, boolean show, Callback callback) {
        if (show) {
            ActivityManager.getInstance().showDialog(I18nUtils.getString(R.string.zheng_zai_geng_xin_shang_pin));
        }
        // The sync flag is raised before the request and lowered first thing in the callback,
        // whatever the outcome, so it is set only while the request is out.
        ProductSyncManager.getInstance().setSync(true);
        DataManager.getInstance().loadProductList(status -> {
            ProductSyncManager.getInstance().setSync(false);
            if (show) {
                ActivityManager.getInstance().dismissDialog();
            }
            // A success with no payload still reports success to the callback but saves nothing
            // and leaves updateMainProduct untouched; only a saved menu sets that flag.
            if (status.success && status.obj != null) {
                SqliteProductManager.getInstance().saveProducts(status.obj.types, status.obj.products);
                ActivityManager.getInstance().updateMainProduct = true;
            }
            if (callback != null) {
                callback.onCallback(status.success, status.msg, null);
            }
        });
    }

    /** A warning with OK and cancel; OK runs the listener. */
    public static AlertDialog showWarnDialog(Activity activity, String msg, DialogInterface.OnClickListener listener) {
        // No title and no cancel listener; the cancel button still appears with the default text
        // and simply closes the dialog.
        return showWarnDialog(activity, null, msg, null, listener);
    }

    public static AlertDialog showWarnDialog(Activity activity, String title, String msg,
                                             DialogInterface.OnClickListener cancelListener,
                                             DialogInterface.OnClickListener listener) {
        // Mind the order: this overload takes cancelListener before listener but passes listener
        // first, as the OK action, to the full version.
        return showWarnDialog(activity, title, msg, I18nUtils.getString(R.string.que_ding),
                I18nUtils.getString(R.string.qu_xiao), listener, cancelListener);
    }

    public static AlertDialog showWarnDialog(Activity activity, String title, String msg, String okText, String cancelText,
                                             DialogInterface.OnClickListener listener,
                                             DialogInterface.OnClickListener cancelListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(okText, listener);
        // A null cancelText leaves out the negative button, which showCurrentStockDialog relies on
        // to get an OK-only dialog.
        if (cancelText != null) {
            builder.setNegativeButton(cancelText, cancelListener);
        }
        return builder.show();
    }

    /** Asks for a password (title null = the default one); OK hands it to the listener. */
    public static void showPassWordDialog(Activity activity, boolean cancelable, PasswordDialog.OnPwdListener listener, String title) {
        // This helper only constructs and shows the dialog and returns nothing, so the caller
        // cannot dismiss it from outside.
        new PasswordDialog(activity, cancelable, title, listener).show();
    }

    /** Asks for the gas guns this device serves (their numbers, comma separated) and keeps them in the device settings. */
    public static void showBindGasGunDialog(Activity activity) {
        EditText input = new EditText(activity);
        // The field opens with the value already stored under "gasGun". OK stores the trimmed text
        // back and then saves the settings through AppSettingManager.
        input.setText(SSAppConfig.getDeviceConfig().getDevice("gasGun"));
        new AlertDialog.Builder(activity)
                .setTitle(R.string.config_item_gas_gun)
                .setView(input)
                .setPositiveButton(R.string.que_ding, (dialog, which) -> {
                    SSAppConfig.getDeviceConfig().setDevice("gasGun", input.getText().toString().trim());
                    AppSettingManager.INSTANCE.saveData(null);
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /** Shows the QR code of the text (the screen's width on each side) with its title under it. */
    public static AlertDialog showBarCodeDialog(Context context, String url, String title) {
        ViewTableQrCodeBinding view = ViewTableQrCodeBinding.inflate(LayoutInflater.from(context));
        // The bitmap is square, ViewHelps.widthPs on each side, and the binding's root goes to the
        // dialog unattached.
        view.barCodeIv.setImageBitmap(FyAbility.generateQRCode(url, ViewHelps.widthPs, ViewHelps.widthPs));
        view.tableNameTv.setText(title);
        return new AlertDialog.Builder(context).setView(view.getRoot()).show();
    }

    /** Asks to accept the privacy policy and the user agreement; the callback hears the answer. */
    public static void showLoginAgreementDialog(Activity activity, LoginAgreementDialog.AgreementCallback callback) {
        new LoginAgreementDialog(activity, callback).show();
    }

    /** The hidden environment switch (the server's address). */
    public static void showSwitchUrlDialog(Activity activity, SwitchUrlDialog.OnSwitchListener listener) {
        new SwitchUrlDialog(activity, listener).show();
    }

    /** Shows the stock plan in progress: its name and when it was created. */
    public static AlertDialog showCurrentStockDialog(Activity activity, View rootView, StockPlanModel plan) {
        // Only an OK button with no listener, because passing cancelText as null drops the
        // negative button.
        return showWarnDialog(activity, I18nUtils.getString(R.string.stock_current_plan),
                I18nUtils.getString(R.string.stock_current_plan_info, plan.getPlanName(), plan.getCreateTime()),
                I18nUtils.getString(R.string.que_ding), null, null, null);
    }

    /** Hears the item a picker dialog chose. */
    public interface OnSelectListener<T> {
        /**
         * Each picker calls this with the model at the tapped index, never with its label.
         */
        void onSelect(T model);
    }

    /** How to reach the shop's customer care. */
    public static void showCustomerCareDialog(Activity activity) {
        new AlertDialog.Builder(activity).setMessage(I18nUtils.getString(R.string.customer_care_info))
                .setPositiveButton(I18nUtils.getString(R.string.zhi_dao_le), null).show();
    }

    /**
     * The long-press menu of a desk in the desk list: enter (or open) it as a tap does, and for a
     * desk waiting to be cleared, clear it.
     */
    public static void showDeskListActionMenuDialog(FyBaseActivity activity, DeskInfoModel desk) {
        // names and actions grow in step, so the tapped index picks the matching Runnable. Item 0
        // is always enter or open, and item 1 exists only for a desk waiting to be cleared.
        List<String> names = new ArrayList<>();
        List<Runnable> actions = new ArrayList<>();
        names.add(I18nUtils.getString(desk.isFreeStatus() ? R.string.desk_action_open : R.string.desk_action_enter));
        // Either label posts the same DESK_SELECT message carrying the desk; isFreeStatus changes
        // only the wording.
        actions.add(() -> EventBusHelp.post(new ModelMessage<>(MessageType.DESK_SELECT, desk)));
        if (desk.isWaitClear()) {
            names.add(I18nUtils.getString(R.string.desk_action_clear));
            // On success UPDATE_DESK is posted; a failure only shows the server message.
            actions.add(() -> DataManager.getInstance().saasClearDesk(true, desk, status -> {
                if (status.success) {
                    EventBusHelp.post(new BaseMessage(MessageType.UPDATE_DESK));
                } else {
                    AppInfoUtils.toast(status.msg);
                }
            }));
        }
        // The desk's name is the title; a tap runs the Runnable at its index and the menu closes.
        new AlertDialog.Builder(activity).setTitle(desk.getTableNm())
                .setItems(names.toArray(new String[0]), (d, which) -> actions.get(which).run())
                .show();
    }

    /**
     * A remark of the given type ("11" table remark...): free text with the shop's common remarks
     * (arrayRes, -1 = none) to pick from; confirm hands it to the listener.
     */
    public static void showRemarkDialogByType(Activity activity, boolean showCommon, String type, int arrayRes,
                                              String remark, SelectRemarkDialog.RemarkListener listener) {
        // The common remarks are loaded only when showCommon is set and arrayRes is not -1.
        // Otherwise the dialog gets an empty array and offers free text alone.
        new SelectRemarkDialog(activity, showCommon && arrayRes != -1 ? activity.getResources().getStringArray(arrayRes) : new String[0],
                remark, listener).show();
    }

    /** Picks a cashier of the shop (only those in cashierIds when given); selectId starts chosen. */
    public static void selectCashierDialog(Activity activity, List<String> cashierIds, String selectId, boolean multi,
                                           OnSelectListener<CashierInfoModel> listener) {
        List<CashierInfoModel> list = new ArrayList<>();
        for (CashierInfoModel cashier : DataManager.getInstance().getCashierList()) {
            // A null cashierIds keeps every cashier; a list keeps only those whose id it contains,
            // so an empty list leaves the dialog with no items.
            if (cashierIds == null || cashierIds.contains(cashier.getCashierId())) {
                list.add(cashier);
            }
        }
        String[] names = new String[list.size()];
        // Stays -1 when no cashier matches selectId, which AlertDialog shows as nothing checked;
        // if ids repeat, the last match wins.
        int checked = -1;
        for (int i = 0; i < list.size(); i++) {
            names[i] = list.get(i).getCashierName();
            if (list.get(i).getCashierId().equals(selectId)) {
                checked = i;
            }
        }
        new AlertDialog.Builder(activity).setTitle(I18nUtils.getString(R.string.desk_opener_title))
                .setSingleChoiceItems(names, checked, (d, which) -> {
                    // Picking an item reports it and closes the dialog at once, with no confirm
                    // button.
                    listener.onSelect(list.get(which));
                    d.dismiss();
                }).show();
    }

    /** Picks a shop assistant (only those in mechanicIds when given). */
    public static void selectMechanicDialog(Activity activity, List<String> mechanicIds, OnSelectListener<MechanicModel> listener) {
        List<MechanicModel> list = new ArrayList<>();
        for (MechanicModel mechanic : DataManager.getInstance().getMechanicList()) {
            if (mechanicIds == null || mechanicIds.contains(mechanic.getMechanicId())) {
                list.add(mechanic);
            }
        }
        String[] names = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            names[i] = list.get(i).getUserName();
        }
        // setItems closes the dialog on a pick, so no dismiss is needed here, unlike the
        // single-choice cashier picker above.
        new AlertDialog.Builder(activity).setTitle(I18nUtils.getString(R.string.desk_opener_title))
                .setItems(names, (d, which) -> listener.onSelect(list.get(which))).show();
    }

    /**
     * The reservations of a free desk, earliest first. Choosing one fills the desk from it (guests,
     * reservation) before the desk opens; "without reservation" opens it as it is.
     */
    public static void showDeskReserveListDialog(Activity activity, DeskInfoModel desk, OnSelectListener<DeskInfoModel> listener) {
        List<DeskReserveModel> list = DeskStateManager.getInstance().getReserveTableList(desk.getTermId());
        // A null list from DeskStateManager counts as no reservations, leaving only the
        // open-without-reservation item.
        List<DeskReserveModel> reserves = list == null ? new ArrayList<>() : list;
        // One extra slot holds the open-without-reservation item at the end. With two
        // reservations, items 0 and 1 are those reservations and item 2 opens the desk unchanged.
        String[] names = new String[reserves.size() + 1];
        for (int i = 0; i < reserves.size(); i++) {
            DeskReserveModel reserve = reserves.get(i);
            // Each reservation is labelled by contact name and reserve time, in the order
            // DeskStateManager returns them.
            names[i] = reserve.getContactName() + "  " + reserve.getReserveTime();
        }
        names[reserves.size()] = I18nUtils.getString(R.string.desk_open_without_reserve);
        new AlertDialog.Builder(activity).setTitle(desk.getTableNm())
                .setItems(names, (d, which) -> {
                    // Only a reservation choice changes the desk, copying in the reservation, its
                    // number and its seat count. The listener then receives that same, now
                    // modified, desk object.
                    if (which < reserves.size()) {
                        DeskReserveModel reserve = reserves.get(which);
                        desk.setDeskReserveModel(reserve);
                        desk.setReserveNo(reserve.getReserveNo());
                        desk.setCurSeatNum(reserve.getSeatNum());
                    }
                    listener.onSelect(desk);
                }).show();
    }

    /** A desk and the child desks opened beside it: picks the one to enter. */
    public static void showDeskChildDialog(Activity activity, List<DeskInfoModel> desks, OnSelectListener<DeskInfoModel> listener) {
        String[] names = new String[desks.size()];
        for (int i = 0; i < desks.size(); i++) {
            DeskInfoModel desk = desks.get(i);
            // Each label reads the name, then guests over seats, then the formatted order amount
            // for a desk with an order, for example "A1  3/4" followed by that amount.
            names[i] = desk.getTableNm() + "  " + desk.getCurSeatNum() + "/" + desk.getSeatNum()
                    + (desk.isOrderStatus() ? "  " + StringHelp.formatSymbolMoneyFen(desk.getOrderAmt()) : "");
        }
        // No title; the tapped index picks the desk straight from the list passed in.
        new AlertDialog.Builder(activity).setItems(names, (d, which) -> listener.onSelect(desks.get(which))).show();
    }

    // ---- Ordering at a table ----

    /** Asks for a dish line's new count; the listener gets the line and the count. */
    public static void showProductUpdateCount(Activity activity, CartProductModel line, BiConsumer<CartProductModel, Double> listener) {
        android.widget.EditText countEt = new android.widget.EditText(activity);
        countEt.setId(R.id.productCountEt);
        countEt.setInputType(android.text.InputType.TYPE_CLASS_NUMBER | android.text.InputType.TYPE_NUMBER_FLAG_DECIMAL);
        countEt.setText(com.talvatia.pay.saas.utils.StringHelp.formatDoubleCount(line.getCount()));
        new AlertDialog.Builder(activity).setTitle(I18nUtils.getString(R.string.ordering_dish_count)).setView(countEt)
                .setPositiveButton(I18nUtils.getString(R.string.que_ding), (d, w) -> {
                    // Empty or unparsable text closes the dialog without calling the listener; any
                    // parsed count, zero included, is passed on as it is.
                    String text = countEt.getText().toString().trim();
                    if (!text.isEmpty()) {
                        double count;
                        try {
                            count = Double.parseDouble(text);
                        } catch (NumberFormatException e) {
                            return;
                        }
                        listener.accept(line, count);
                    }
                })
                .setNegativeButton(I18nUtils.getString(R.string.qu_xiao), null).show();
    }

    /** The actions of the order screen as a list; a tap runs one. */
    public static void showOrderActionsDialog(Activity activity, List<CartActionModel> actions, OrderActionsAdapter.OnOrderItemListener listener) {
        android.widget.ListView listView = new android.widget.ListView(activity);
        listView.setId(R.id.orderActionList);
        // The dialog is created before the adapter so that the item callback can dismiss it; it
        // closes before the listener runs.
        AlertDialog dialog = new AlertDialog.Builder(activity).setView(listView).create();
        listView.setAdapter(new OrderActionsAdapter(actions, model -> {
            dialog.dismiss();
            listener.onItemClick(model);
        }));
        dialog.show();
    }

    public static void showReturnProductDialog(Activity activity, CartProductModel line, ReturnProductDialog.ReturnProductListener listener) {
        new ReturnProductDialog(activity, line, listener).show();
    }

    public static void showSplitProductDialog(Activity activity, CartProductModel line, SplitProductDialog.SplitProductListener listener) {
        new SplitProductDialog(activity, line, listener).show();
    }

    /**
     * A dish's cashier discount: the rate (100 = full price; a free dish is 0) and a reason from the
     * shop's discount reasons. The listener gets the price calculation with no count left out.
     */
    public static void showProductDiscount(Activity activity, CartProductModel line, CartActionModel action, OnProductDiscountListener listener) {
        android.widget.EditText rateEt = new android.widget.EditText(activity);
        rateEt.setId(R.id.discountRateEt);
        rateEt.setInputType(android.text.InputType.TYPE_CLASS_NUMBER);
        rateEt.setHint(I18nUtils.getString(R.string.ordering_discount_rate));
        // The free-dish action starts the rate at "0". Other actions start blank and must be
        // filled in, because an empty field closes the dialog with no result.
        rateEt.setText(CartAction.PRODUCT_FREE.equals(action.actionId) ? "0" : "");
        new AlertDialog.Builder(activity).setTitle(action.text).setView(rateEt)
                .setPositiveButton(I18nUtils.getString(R.string.que_ding), (d, w) -> {
                    String text = rateEt.getText().toString().trim();
                    if (text.isEmpty()) {
                        return;
                    }
                    ProductAmtCale cale = new ProductAmtCale();
                    // ProductAmtCale gets the unit price from goodsPrice and the typed digits as
                    // discountPct, so typing 80 sets a discount percentage of 80.
                    cale.setProductAmt(BigDecimal.valueOf(line.getOrderProductModel().getGoodsPrice()));
                    cale.setDiscountPct(new BigDecimal(text));
                    listener.onProductDisCount(line, cale, 0, action.text);
                })
                .setNegativeButton(I18nUtils.getString(R.string.qu_xiao), null).show();
    }

    /** A question with reasons to pick from; the picked reason goes to the listener. */
    public static void showCancelReasonDialog(Activity activity, String message, String[] reasons, OnCancelReasonListener listener) {
        new AlertDialog.Builder(activity).setTitle(message)
                .setItems(reasons, (d, which) -> listener.onDialogClick(reasons[which], d))
                .setNegativeButton(I18nUtils.getString(R.string.qu_xiao), null).show();
    }

    /**
     * A single OK button, whose listener may be null to just close the dialog.
     */
    public static void showAlert(Activity activity, String message, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(activity).setMessage(message)
                .setPositiveButton(I18nUtils.getString(R.string.que_ding), listener).show();
    }

    public static void showNopaperDialog(Activity activity, NopaperDialog.OnSubitListener listener) {
        new NopaperDialog(activity, listener).show();
    }

    /**
     * The group-buying coupons verified on the desk's order, and a coupon code to verify on it: the
     * server looks the code up among the shop's coupons and keeps it on the order, where its deal
     * value counts as paid; a refused code's message is shown.
     */
    public static void showVerityCouponProduct(Activity activity, DeskInfoModel desk, boolean showAll) {
        // The local order is found by the desk's actionId and only supplies the already verified
        // coupons and the thirdOrderNo; the request itself uses the desk's orderNo.
        OrderModel order = SqliteProductManager.getInstance().findOrder(desk.getActionId());
        StringBuilder used = new StringBuilder();
        if (order != null) {
            // Each verified coupon becomes one line: platform title, deal title, and the deal
            // value through formatSymbolMoneyFen. With no local order or no lines, the message
            // says none are verified.
            for (GroupCouponCodeReqData.GroupCouponInfoReq coupon : order.getGroupCouponList()) {
                used.append(coupon.platformTitle).append("  ").append(coupon.dealTitle).append("  ")
                        .append(StringHelp.formatSymbolMoneyFen(coupon.dealValue)).append('\n');
            }
        }
        EditText codeEt = new EditText(activity);
        codeEt.setId(R.id.couponCodeEt);
        codeEt.setHint(I18nUtils.getString(R.string.ordering_coupon_code));
        new AlertDialog.Builder(activity).setTitle(I18nUtils.getString(R.string.ordering_coupon_check))
                .setMessage(used.length() > 0 ? used.toString().trim() : I18nUtils.getString(R.string.ordering_no_coupon))
                .setView(codeEt)
                .setPositiveButton(I18nUtils.getString(R.string.que_ding), (d, w) -> {
                    GroupCouponCodeReqData.GroupCouponInfoReq coupon = new GroupCouponCodeReqData.GroupCouponInfoReq();
                    coupon.couponCode = codeEt.getText().toString().trim();
                    coupon.counts = 1;
                    // An empty code closes the dialog and sends nothing; each request verifies one
                    // code with counts set to 1.
                    if (coupon.couponCode.isEmpty()) {
                        return;
                    }
                    GroupCouponCodeReqData data = new GroupCouponCodeReqData(coupon);
                    data.orderNo = desk.getOrderNo();
                    // thirdOrderNo comes from the local order when one was found, otherwise an
                    // empty string is sent.
                    data.thirdOrderNo = order == null ? "" : order.getThirdOrderNo();
                    DataManager.getInstance().verifyGroupCoupon(data, status -> {
                        if (status.success) {
                            // On success DESK_UPDATE_LOCAL is posted; a refusal only shows the
                            // server message, and the dialog has closed either way.
                            EventBusHelp.post(new BaseMessage(MessageType.DESK_UPDATE_LOCAL));
                        } else {
                            AppInfoUtils.toast(status.msg);
                        }
                    });
                })
                .setNegativeButton(I18nUtils.getString(R.string.qu_xiao), null).show();
    }

    /** The order's service fee ("01") or minimum charge (""). */
    public static void showFeeDetailDialog(String type, OrderModel order) {
        // Uses whichever activity ActivityManager reports as current, and does nothing when there
        // is none or no order.
        Activity activity = com.talvatia.pay.saas.ActivityManager.getInstance().getCurrentActivity();
        if (activity == null || order == null) {
            return;
        }
        new FeeDetailDialog(activity, type, order).show();
    }

    public static TaxFeeDetailDialog showTaxFeeDetailDialog(TaxInfo tax, OrderModel order) {
        // Built on the current activity like the fee detail, and returned already shown so the
        // caller can dismiss it.
        TaxFeeDetailDialog dialog = new TaxFeeDetailDialog(com.talvatia.pay.saas.ActivityManager.getInstance().getCurrentActivity(), tax, order);
        dialog.show();
        return dialog;
    }

    public static TaxFeeListDialog showTaxFeeListDialog(List<TaxInfo> taxList) {
        // The same pattern for a list of taxes: built on the current activity, shown, and
        // returned.
        TaxFeeListDialog dialog = new TaxFeeListDialog(com.talvatia.pay.saas.ActivityManager.getInstance().getCurrentActivity(), taxList);
        dialog.show();
        return dialog;
    }
}
