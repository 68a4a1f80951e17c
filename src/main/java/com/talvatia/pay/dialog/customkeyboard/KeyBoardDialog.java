/*
 * Builds a number-entry dialog in code: a title, a decimal number field and an OK text button,
 * stacked vertically on white. show stores the listener and refills the fields on every call, so
 * one instance can be reused with different titles and callbacks. confirm parses the field and
 * closes the dialog only when the text is a valid number.
 */
package com.talvatia.pay.dialog.customkeyboard;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.text.InputType;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvatia.pay.saas.R;
import com.talvatia.pay.translate.I18nUtils;

/** A number pad dialog: a title, the number field and OK, which hands on the number entered. */
public class KeyBoardDialog extends Dialog {
    public interface OnConfirmListener {
        void onConfirm(double value);
    }

    private final TextView titleTv;
    private final EditText numberEt;
    private OnConfirmListener listener;

    public KeyBoardDialog(Activity activity) {
        super(activity);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(24, 24, 24, 24);
        titleTv = new TextView(activity);
        titleTv.setTextColor(Color.BLACK);
        root.addView(titleTv);
        numberEt = new EditText(activity);
        // A number keyboard with a decimal point; no sign flag is set.
        numberEt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        root.addView(numberEt);
        TextView okTv = new TextView(activity);
        okTv.setId(R.id.submit);
        okTv.setText(I18nUtils.getString(R.string.que_ding));
        okTv.setGravity(Gravity.CENTER);
        okTv.setPadding(24, 24, 24, 24);
        // OK goes through confirm rather than dismissing directly, so invalid input keeps the
        // dialog open.
        okTv.setOnClickListener(v -> confirm());
        root.addView(okTv);
        setContentView(root);
    }

    /** Shows the pad with the title and the current value; OK with a number calls the listener. */
    public void show(String title, String value, OnConfirmListener listener) {
        this.listener = listener;
        titleTv.setText(title);
        numberEt.setText(value);
        show();
    }

    private void confirm() {
        double value;
        try {
            // The text is trimmed before parsing, so " 12.5 " gives 12.5; an empty field throws.
            value = Double.parseDouble(numberEt.getText().toString().trim());
        } catch (NumberFormatException e) {
            // When the text is not a number, the dialog stays open and the listener is not called.
            return;
        }
        // The dialog is closed before the listener receives the value.
        dismiss();
        if (listener != null) {
            listener.onConfirm(value);
        }
    }
}
