/*
 * Shows a single number field under the product spec name, starting at 1. OK passes the parsed
 * number to the listener, and cancel only closes the dialog.
 */
package com.talvatia.pay.saas.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.InputType;
import android.widget.EditText;

import com.talvatia.pay.saas.R;
import com.talvatia.pay.saas.model.CartProductModel;
import com.talvatia.pay.saas.utils.StringHelp;
import com.talvatia.pay.translate.I18nUtils;

/** Splitting a dish line: how many of it go to a line of their own. */
public class SplitProductDialog {
    public interface SplitProductListener {
        void callBack(Double number);
    }

    private final AlertDialog dialog;

    public SplitProductDialog(Activity activity, CartProductModel line, SplitProductListener listener) {
        EditText countEt = new EditText(activity);
        countEt.setId(R.id.splitCountEt);
        // Digits only, so whole units are split and no sign or decimal point can be typed.
        countEt.setInputType(InputType.TYPE_CLASS_NUMBER);
        countEt.setText("1");
        dialog = new AlertDialog.Builder(activity)
                .setTitle(line.getOrderProductModel().getProductSpecName())
                .setView(countEt)
                .setPositiveButton(I18nUtils.getString(R.string.que_ding), (d, w) -> {
                    String text = countEt.getText().toString().trim();
                    // A cleared field sends the line's whole count, e.g. 4 for a line of 4; typing
                    // 2 sends 2.0.
                    listener.callBack(StringHelp.isEmpty(text) ? line.getCount() : Double.parseDouble(text));
                })
                .setNegativeButton(I18nUtils.getString(R.string.qu_xiao), null)
                .create();
    }

    public void show() {
        dialog.show();
    }
}
