package com.talvatia.pay.saas.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;

import androidx.appcompat.app.AlertDialog;

import com.talvatia.pay.ability.FyAbility;
import com.talvatia.pay.dialog.utils.ViewHelps;
import com.talvatia.pay.saas.ActivityManager;
import com.talvatia.pay.saas.R;
import com.talvatia.pay.saas.data.DataManager;
import com.talvatia.pay.saas.databinding.ViewTableQrCodeBinding;
import com.talvatia.pay.saas.listener.Callback;
import com.talvatia.pay.saas.manager.SqliteProductManager;
import com.talvatia.pay.translate.I18nUtils;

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
        DataManager.getInstance().loadProductList(status -> {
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

    /** Shows the QR code of the text (the screen's width on each side) with its title under it. */
    public static AlertDialog showBarCodeDialog(Context context, String url, String title) {
        ViewTableQrCodeBinding view = ViewTableQrCodeBinding.inflate(LayoutInflater.from(context));
        view.barCodeIv.setImageBitmap(FyAbility.generateQRCode(url, ViewHelps.widthPs, ViewHelps.widthPs));
        view.tableNameTv.setText(title);
        return new AlertDialog.Builder(context).setView(view.getRoot()).show();
    }
}
