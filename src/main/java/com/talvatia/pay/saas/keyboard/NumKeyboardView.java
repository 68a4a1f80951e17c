/*
 * initView lays out keys from config in a three-column grid, and setListenerTextView binds the
 * TextView to edit and the confirm listener. Each tap goes through press, which builds the next
 * text and writes it back only if it passes the checks. Set config before both calls, since they
 * read it.
 */
package com.talvatia.pay.saas.keyboard;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.GridLayout;
import android.widget.TextView;

import java.math.BigDecimal;

/**
 * A number keypad that edits a TextView: digits, point (decimal input), delete and, when the
 * config shows it, confirm. A key that would leave the number above maxValue is refused.
 */
public class NumKeyboardView extends GridLayout {
    public static final String KEY_DELETE = "⌫";
    public static final String KEY_CONFIRM = "OK";
    public KeyboardConfig config = new KeyboardConfig();
    private TextView textView;
    private OnKeyboardListener listener;
    private boolean firstInput;

    public NumKeyboardView(Context context) {
        this(context, null);
    }

    public NumKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColumnCount(3);
    }

    /** Builds the keys for the current config. */
    public void initView() {
        removeAllViews();
        // In integer mode the slot left of 0 is an empty key with no click handler, so the digits
        // keep their grid places.
        String[] keys = {"1", "2", "3", "4", "5", "6", "7", "8", "9",
                config.inputType == KeyboardConfig.TextInputType.DECIMAL ? "." : "", "0", KEY_DELETE};
        for (String key : keys) {
            addKey(key);
        }
        if (config.showConfirm) {
            addKey(KEY_CONFIRM);
        }
    }

    private void addKey(String key) {
        TextView tv = new TextView(getContext());
        tv.setText(key);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(20);
        tv.setMinWidth(120);
        tv.setMinHeight(90);
        if (!key.isEmpty()) {
            tv.setOnClickListener(v -> press(key));
        }
        addView(tv);
    }

    /** The keys edit tv; confirm hands its text to l. */
    public void setListenerTextView(TextView tv, OnKeyboardListener l) {
        textView = tv;
        listener = l;
        firstInput = config.isFirstInputClear;
    }

    public void press(String key) {
        // Taps before a TextView is bound do nothing.
        if (textView == null) {
            return;
        }
        String text = textView.getText().toString();
        if (KEY_CONFIRM.equals(key)) {
            if (listener != null) {
                listener.onKeyboardConfirm(text);
            }
            return;
        }
        // Any editing key clears the flag, delete included, so a delete on pre-filled text leaves
        // it empty. Confirm returns earlier and leaves the flag set.
        if (firstInput) {
            firstInput = false;
            text = "";
        }
        String next;
        if (KEY_DELETE.equals(key)) {
            next = text.isEmpty() ? "" : text.substring(0, text.length() - 1);
        } else if (".".equals(key) && text.contains(".")) {
            return;
        } else {
            // A lone "0" is replaced by the next digit, so "0" then "5" gives "5", while "0" then
            // "." gives "0.".
            next = "0".equals(text) && !".".equals(key) ? key : text + key;
        }
        // Typing "9" after "12" with maxValue "100" is refused because 129 > 100, and the shown
        // text stays as it was. A bare "." is never parsed, since BigDecimal would reject it.
        if (!next.isEmpty() && !".".equals(next) && !TextUtils.isEmpty(config.maxValue)
                && new BigDecimal(next).compareTo(new BigDecimal(config.maxValue)) > 0) {
            return;
        }
        textView.setText(next);
    }
}
