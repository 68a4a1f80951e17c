package com.talvatia.pay.saas.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.talvatia.pay.saas.R;

/** The app's plain dialogs: subclasses set their content in onCreate. */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context, R.style.base_dialog);
    }

    /** Subclasses look up views of their own layout, which are there once it is set. */
    @Override
    public <T extends View> T findViewById(int id) {
        return super.findViewById(id);
    }
}
