/*
 * Collects settings through chainable setters and builds the dialog only when showAsDialog runs.
 * It builds a large value label, a NumKeyboardView configured from the stored input type, limits
 * and first-key behaviour, and an AlertDialog with a confirm button. The keypad writes into the
 * value label, and getSecondTitleLeftBottomNum reads it back. Confirming does not close the
 * dialog; the listener must call dismissWithAnimation or destory. Each show rebuilds the views and
 * first closes any dialog still showing.
 */
package com.talvatia.pay.dialog.customkeyboard;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvatia.pay.saas.R;
import com.talvatia.pay.saas.keyboard.KeyboardConfig;
import com.talvatia.pay.saas.keyboard.NumKeyboardView;
import com.talvatia.pay.translate.I18nUtils;

/**
 * A number dialog: a title, the number typed on its keypad (min..max, whole or decimal) and a
 * confirm button that hands the dialog to the confirm listener.
 */
public class MyNumberDialog {
    public interface OnKeyBoardClickListener {
        void onClick(MyNumberDialog dialog);
    }

    private final Activity activity;
    private SceneType sceneType;
    private boolean firstSelected;
    private boolean decimal;
    /**
     * The limits are kept as strings and passed unchanged to KeyboardConfig; the maximum starts
     * empty.
     */
    private String minNumber = "0";
    private String maxNumber = "";
    private String title = "";
    private String value = "";
    private OnKeyBoardClickListener confirmListener;
    private AlertDialog dialog;
    private TextView valueTv;

    public MyNumberDialog(Activity activity) {
        this.activity = activity;
    }

    public MyNumberDialog changeSceneType(SceneType sceneType) {
        this.sceneType = sceneType;
        return this;
    }

    /** The first key replaces the number shown. */
    public MyNumberDialog setEtFirstSelected(boolean firstSelected) {
        this.firstSelected = firstSelected;
        return this;
    }

    /**
     * Passing true turns decimal input off, and false changes nothing. If setIsDecimalInput is
     * called afterwards, it sets the value again.
     */
    public MyNumberDialog setNoShowPoint(boolean noShowPoint) {
        if (noShowPoint) {
            decimal = false;
        }
        return this;
    }

    public MyNumberDialog setIsDecimalInput(boolean decimal) {
        this.decimal = decimal;
        return this;
    }

    public MyNumberDialog setMinNumber(String minNumber) {
        this.minNumber = minNumber;
        return this;
    }

    public MyNumberDialog setMaxNumber(String maxNumber) {
        this.maxNumber = maxNumber;
        return this;
    }

    public MyNumberDialog setFirstTitleLeftName(String title) {
        this.title = title;
        return this;
    }

    public MyNumberDialog setEtSecondTitleLeftResult(String value) {
        this.value = value;
        return this;
    }

    public MyNumberDialog setConfirmClickListener(OnKeyBoardClickListener listener) {
        this.confirmListener = listener;
        return this;
    }

    /** The number typed. */
    public String getSecondTitleLeftBottomNum() {
        // Before the first show there is no label, so the value from setEtSecondTitleLeftResult is
        // returned; after that, the label's current text.
        return valueTv == null ? value : valueTv.getText().toString();
    }

    public NumKeyboardView getKeyboardView() {
        // Null before the first show. The keypad is found by the id given to it in showAsDialog.
        return dialog == null ? null : (NumKeyboardView) dialog.findViewById(R.id.numKeyboardView);
    }

    /** The dialog's form (a pop-up); there is one form. */
    public MyNumberDialog creat(KeyBoardDialogType type) {
        // The type is ignored and nothing is built here; showAsDialog builds the views.
        return this;
    }

    public void showWithDialog() {
        showAsDialog();
    }

    public void showAsDialog() {
        // A dialog from an earlier show is closed before its fields are replaced.
        dismissWithAnimation();
        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setPadding(32, 32, 32, 32);
        valueTv = new TextView(activity);
        valueTv.setTextSize(24);
        valueTv.setText(value);
        box.addView(valueTv);
        NumKeyboardView keyboard = new NumKeyboardView(activity);
        keyboard.setId(R.id.numKeyboardView);
        KeyboardConfig config = new KeyboardConfig()
                .setInputType(decimal ? KeyboardConfig.TextInputType.DECIMAL : KeyboardConfig.TextInputType.INT)
                .setMinValue(minNumber)
                .setMaxValue(maxNumber);
        config.isFirstInputClear = firstSelected;
        // The keypad's own confirm key is hidden because the AlertDialog's positive button
        // confirms instead.
        config.showConfirm = false;
        keyboard.config = config;
        keyboard.initView();
        // The keypad writes its input into valueTv, which getSecondTitleLeftBottomNum reads.
        keyboard.setListenerTextView(valueTv, null);
        box.addView(keyboard);
        dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setView(box)
                .setPositiveButton(I18nUtils.getString(R.string.que_ding), null)
                .create();
        // The button's click listener is replaced only after show, because getButton returns null
        // until the dialog is shown. Passing null to setPositiveButton alone would let AlertDialog
        // close on every click.
        dialog.show();
        // Confirming leaves closing to the listener (dismissWithAnimation).
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            if (confirmListener != null) {
                confirmListener.onClick(this);
            }
        });
    }

    public void dismissWithAnimation() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Also drops the dialog and the listener. A later showAsDialog still works, but confirming
     * does nothing until a new listener is set.
     */
    public void destory() {
        dismissWithAnimation();
        dialog = null;
        confirmListener = null;
    }
}
