/*
 * Shows a dialog that takes the customer's numeric payment code and sends it to the server to pay
 * the order. On success it closes or recreates the activity.
 */
package com.talvatia.pay.saas.manager;

import android.app.Activity;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.talvatia.pay.saas.R;
import com.talvatia.pay.saas.data.DataManager;
import com.talvatia.pay.saas.utils.AppInfoUtils;
import com.talvatia.pay.translate.I18nUtils;

/** Payments by the customer's payment code, which the scanner types into the code field. */
public class ScanCodeManager {

    /**
     * Takes the customer's payment code for an unpaid QR-pay (DMF) order and pays the order with
     * it. Once paid the screen closes (closeOnPaid) or reloads.
     */
    public static void payDmfOrder(Activity activity, String orderNoStr, boolean closeOnPaid) {
        EditText codeEt = new EditText(activity);
        // The fixed id lets other code find the field by its view id.
        codeEt.setId(R.id.dmfAuthCodeEt);
        codeEt.setInputType(InputType.TYPE_CLASS_NUMBER);
        codeEt.setHint(I18nUtils.getString(R.string.od_scan_pay_code));
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(I18nUtils.getString(R.string.od_action_face_pay))
                .setView(codeEt)
                .setNegativeButton(I18nUtils.getString(R.string.cancel), null)
                .setPositiveButton(I18nUtils.getString(R.string.confirm), null)
                .create();
        // The confirm click is replaced once the dialog shows, so an empty code leaves the dialog
        // open instead of the builder's default dismiss.
        dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            String code = codeEt.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                AppInfoUtils.toast(I18nUtils.getString(R.string.od_scan_pay_code));
                return;
            }
            dialog.dismiss();
            // orderNoStr must be a decimal number; Long.parseLong throws on anything else.
            DataManager.getInstance().payOrder(Long.parseLong(orderNoStr), "dmf", code, status -> {
                AppInfoUtils.toast(status.success ? I18nUtils.getString(R.string.od_pay_success) : status.msg);
                // A failure only shows the server's message; a finishing activity is left alone.
                if (!status.success || activity.isFinishing()) {
                    return;
                }
                if (closeOnPaid) {
                    activity.finish();
                } else {
                    // recreate rebuilds the screen, so it shows the order again after payment.
                    activity.recreate();
                }
            });
        }));
        dialog.show();
    }
}
