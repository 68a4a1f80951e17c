/*
 * Builds a dialog titled with the product spec name, holding a count field prefilled with the
 * line's count and a reason field. OK parses the count and passes it to the listener, capped at
 * the line's count, with the reason text and isForceCancel false; cancel only closes it.
 */
package com.talvatia.pay.saas.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.talvatia.pay.saas.R;
import com.talvatia.pay.saas.model.CartProductModel;
import com.talvatia.pay.saas.utils.StringHelp;
import com.talvatia.pay.translate.I18nUtils;

/** Returning a dish: how many (at most the line's count, all of it to start with) and why. */
public class ReturnProductDialog {
    public interface ReturnProductListener {
        void callBack(Double number, String reason, boolean isForceCancel);
    }

    private final AlertDialog dialog;

    public ReturnProductDialog(Activity activity, CartProductModel line, ReturnProductListener listener) {
        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        EditText countEt = new EditText(activity);
        countEt.setId(R.id.returnCountEt);
        // Decimal input lets part of a unit be returned, such as 0.5; no sign key is enabled.
        countEt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        countEt.setText(StringHelp.formatDoubleCount(line.getCount()));
        EditText reasonEt = new EditText(activity);
        reasonEt.setId(R.id.returnReasonEt);
        reasonEt.setHint(I18nUtils.getString(R.string.ordering_return_reason));
        box.addView(countEt);
        box.addView(reasonEt);
        dialog = new AlertDialog.Builder(activity)
                .setTitle(line.getOrderProductModel().getProductSpecName())
                .setView(box)
                .setPositiveButton(I18nUtils.getString(R.string.que_ding), (d, w) -> {
                    String text = countEt.getText().toString().trim();
                    double count;
                    try {
                        // Empty or unparsable text counts as 0, so a bad entry returns nothing
                        // instead of throwing.
                        count = StringHelp.isEmpty(text) ? 0 : Double.parseDouble(text);
                    } catch (NumberFormatException e) {
                        count = 0;
                    }
                    // Example: a line count of 3 with 5 typed sends 3; 1.5 typed sends 1.5. The
                    // reason may be empty.
                    listener.callBack(Math.min(count, line.getCount()), reasonEt.getText().toString(), false);
                })
                .setNegativeButton(I18nUtils.getString(R.string.qu_xiao), null)
                .create();
    }

    public void show() {
        dialog.show();
    }
}
