/*
 * Wraps one AlertDialog built in the constructor: the no-paper message, a print-again button that
 * calls the listener's onConfirm, and a negative button with no listener, which only closes it.
 * show can be called again on the same instance to reuse that dialog.
 */
package com.talvatia.pay.saas.dialog;

import android.app.Activity;
import android.app.AlertDialog;

import com.talvatia.pay.saas.R;
import com.talvatia.pay.translate.I18nUtils;

/** Tells that the printer ran out of paper; confirming prints the ticket again. */
public class NopaperDialog {
    public interface OnSubitListener {
        void onConfirm();
    }

    private final AlertDialog dialog;

    public NopaperDialog(Activity activity, OnSubitListener listener) {
        dialog = new AlertDialog.Builder(activity)
                .setMessage(I18nUtils.getString(R.string.ordering_no_paper))
                .setPositiveButton(I18nUtils.getString(R.string.ordering_print_again), (d, w) -> listener.onConfirm())
                .setNegativeButton(I18nUtils.getString(R.string.qu_xiao), null)
                .create();
    }

    public void show() {
        dialog.show();
    }
}
