package com.talvatia.pay.saas.dialog;

import android.content.DialogInterface;

/** The reason picked in a cancel-reason dialog (the dialog is handed on to be closed). */
public interface OnCancelReasonListener {
    void onDialogClick(String code, DialogInterface dialogInterface);
}
