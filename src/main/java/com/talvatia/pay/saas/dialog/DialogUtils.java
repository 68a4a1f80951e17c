package com.talvatia.pay.saas.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;

import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.talvatia.pay.ability.FyAbility;
import com.talvatia.pay.dialog.utils.ViewHelps;
import com.talvatia.pay.saas.ActivityManager;
import com.talvatia.pay.saas.R;
import com.talvatia.pay.saas.config.SSAppConfig;
import com.talvatia.pay.saas.data.DataManager;
import com.talvatia.pay.saas.databinding.ViewTableQrCodeBinding;
import com.talvatia.pay.saas.listener.Callback;
import com.talvatia.pay.saas.manager.AppSettingManager;
import com.talvatia.pay.saas.manager.ProductSyncManager;
import com.talvatia.pay.saas.manager.SqliteProductManager;
import com.talvatia.pay.translate.I18nUtils;
import com.talvatia.pay.baselibrary.Messaage.BaseMessage;
import com.talvatia.pay.baselibrary.ui.FyBaseActivity;
import com.talvatia.pay.baselibrary.util.EventBusHelp;
import com.talvatia.pay.saas.manager.DeskStateManager;
import com.talvatia.pay.saas.message.ModelMessage;
import com.talvatia.pay.saas.model.CashierInfoModel;
import com.talvatia.pay.saas.model.DeskInfoModel;
import com.talvatia.pay.saas.model.DeskReserveModel;
import com.talvatia.pay.saas.model.MechanicModel;
import com.talvatia.pay.saas.utils.AppInfoUtils;
import com.talvatia.pay.saas.utils.StringHelp;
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
        ProductSyncManager.getInstance().setSync(true);
        DataManager.getInstance().loadProductList(status -> {
            ProductSyncManager.getInstance().setSync(false);
            if (show) {
                ActivityManager.getInstance().dismissDialog();
            }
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
        return showWarnDialog(activity, null, msg, null, listener);
    }

    public static AlertDialog showWarnDialog(Activity activity, String title, String msg,
                                             DialogInterface.OnClickListener cancelListener,
                                             DialogInterface.OnClickListener listener) {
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
        if (cancelText != null) {
            builder.setNegativeButton(cancelText, cancelListener);
        }
        return builder.show();
    }

    /** Asks for a password (title null = the default one); OK hands it to the listener. */
    public static void showPassWordDialog(Activity activity, boolean cancelable, PasswordDialog.OnPwdListener listener, String title) {
        new PasswordDialog(activity, cancelable, title, listener).show();
    }

    /** Asks for the gas guns this device serves (their numbers, comma separated) and keeps them in the device settings. */
    public static void showBindGasGunDialog(Activity activity) {
        EditText input = new EditText(activity);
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

    /** Hears the item a picker dialog chose. */
    public interface OnSelectListener<T> {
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
        List<String> names = new ArrayList<>();
        List<Runnable> actions = new ArrayList<>();
        names.add(I18nUtils.getString(desk.isFreeStatus() ? R.string.desk_action_open : R.string.desk_action_enter));
        actions.add(() -> EventBusHelp.post(new ModelMessage<>(21, desk)));
        if (desk.isWaitClear()) {
            names.add(I18nUtils.getString(R.string.desk_action_clear));
            actions.add(() -> DataManager.getInstance().saasClearDesk(true, desk, status -> {
                if (status.success) {
                    EventBusHelp.post(new BaseMessage(20));
                } else {
                    AppInfoUtils.toast(status.msg);
                }
            }));
        }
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
        new SelectRemarkDialog(activity, showCommon && arrayRes != -1 ? activity.getResources().getStringArray(arrayRes) : new String[0],
                remark, listener).show();
    }

    /** Picks a cashier of the shop (only those in cashierIds when given); selectId starts chosen. */
    public static void selectCashierDialog(Activity activity, List<String> cashierIds, String selectId, boolean multi,
                                           OnSelectListener<CashierInfoModel> listener) {
        List<CashierInfoModel> list = new ArrayList<>();
        for (CashierInfoModel cashier : DataManager.getInstance().getCashierList()) {
            if (cashierIds == null || cashierIds.contains(cashier.getCashierId())) {
                list.add(cashier);
            }
        }
        String[] names = new String[list.size()];
        int checked = -1;
        for (int i = 0; i < list.size(); i++) {
            names[i] = list.get(i).getCashierName();
            if (list.get(i).getCashierId().equals(selectId)) {
                checked = i;
            }
        }
        new AlertDialog.Builder(activity).setTitle(I18nUtils.getString(R.string.desk_opener_title))
                .setSingleChoiceItems(names, checked, (d, which) -> {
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
        new AlertDialog.Builder(activity).setTitle(I18nUtils.getString(R.string.desk_opener_title))
                .setItems(names, (d, which) -> listener.onSelect(list.get(which))).show();
    }

    /**
     * The reservations of a free desk, earliest first. Choosing one fills the desk from it (guests,
     * reservation) before the desk opens; "without reservation" opens it as it is.
     */
    public static void showDeskReserveListDialog(Activity activity, DeskInfoModel desk, OnSelectListener<DeskInfoModel> listener) {
        List<DeskReserveModel> list = DeskStateManager.getInstance().getReserveTableList(desk.getTermId());
        List<DeskReserveModel> reserves = list == null ? new ArrayList<>() : list;
        String[] names = new String[reserves.size() + 1];
        for (int i = 0; i < reserves.size(); i++) {
            DeskReserveModel reserve = reserves.get(i);
            names[i] = reserve.getContactName() + "  " + reserve.getReserveTime();
        }
        names[reserves.size()] = I18nUtils.getString(R.string.desk_open_without_reserve);
        new AlertDialog.Builder(activity).setTitle(desk.getTableNm())
                .setItems(names, (d, which) -> {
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
            names[i] = desk.getTableNm() + "  " + desk.getCurSeatNum() + "/" + desk.getSeatNum()
                    + (desk.isOrderStatus() ? "  " + StringHelp.formatSymbolMoneyFen(desk.getOrderAmt()) : "");
        }
        new AlertDialog.Builder(activity).setItems(names, (d, which) -> listener.onSelect(desks.get(which))).show();
    }
}
