/*
 * Shows a number entry dialog on the given activity; the title, hint, bounds, start value and
 * listener are fixed at construction. Each call to show builds a new dialog, so one instance can
 * be shown again. On OK the trimmed text goes through inBounds. Only a parsed number outside a
 * non-null bound blocks the listener.
 */
package com.talvatia.pay.saas.dialog;

import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.talvatia.pay.baselibrary.ui.FyBaseActivity;
import com.talvatia.pay.saas.R;
import com.talvatia.pay.saas.keyboard.KeyboardConfig;
import com.talvatia.pay.saas.keyboard.OnKeyboardListener;
import com.talvatia.pay.saas.utils.AppInfoUtils;
import com.talvatia.pay.translate.I18nUtils;

import java.math.BigDecimal;

/**
 * Asks for a number. OK hands the text to the listener and closes, unless the number lies outside
 * the config's bounds: then it says so and stays open.
 */
public class InputNumDialog {
    private final String title;
    private final String hint;
    private final KeyboardConfig config;
    private final String value;
    private final OnKeyboardListener listener;

    public InputNumDialog(String title, String hint, KeyboardConfig config, String value, OnKeyboardListener listener) {
        this.title = title;
        this.hint = hint;
        this.config = config;
        this.value = value;
        this.listener = listener;
    }

    public void show(FyBaseActivity activity) {
        BaseDialog dialog = new BaseDialog(activity);
        dialog.setContentView(R.layout.dialog_input_num);
        ((TextView) dialog.findViewById(R.id.titleTv)).setText(title);
        EditText numEt = dialog.findViewById(R.id.numEt);
        numEt.setHint(hint);
        // Plain TYPE_CLASS_NUMBER without decimal or signed flags, so the soft keyboard offers
        // digits only.
        numEt.setInputType(InputType.TYPE_CLASS_NUMBER);
        numEt.setText(value);
        dialog.findViewById(R.id.cancelBtn).setOnClickListener(v -> dialog.dismiss());
        dialog.findViewById(R.id.confirmBtn).setOnClickListener(v -> {
            String text = numEt.getText().toString().trim();
            if (!inBounds(text)) {
                // The message gets minValue and maxValue as they are, including null when one side
                // has no bound.
                AppInfoUtils.toast(I18nUtils.getString(R.string.input_num_out_of_range, config.minValue, config.maxValue));
                return;
            }
            // The dialog closes before the listener runs, and receives the trimmed text rather
            // than a parsed number.
            dialog.dismiss();
            listener.onKeyboardConfirm(text);
        });
        dialog.show();
    }

    /** Empty or unreadable text is left to the listener. */
    private boolean inBounds(String text) {
        if (TextUtils.isEmpty(text)) {
            return true;
        }
        try {
            BigDecimal number = new BigDecimal(text);
            // Compares with compareTo, which ignores scale. With bounds "1" and "100", "100.00"
            // passes and "0" fails. A null bound leaves that side open.
            return (config.minValue == null || number.compareTo(new BigDecimal(config.minValue)) >= 0)
                    && (config.maxValue == null || number.compareTo(new BigDecimal(config.maxValue)) <= 0);
        } catch (NumberFormatException e) {
            // A malformed bound string also throws here, so bad config lets any text through
            // rather than blocking it.
            return true;
        }
    }
}
