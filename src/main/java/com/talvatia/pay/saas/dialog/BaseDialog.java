package com.talvatia.pay.saas.dialog;

import android.app.Dialog;
import android.content.Context;

/** The app's plain dialogs. */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
    }
}
