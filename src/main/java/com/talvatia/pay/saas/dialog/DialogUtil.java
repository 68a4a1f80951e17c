package com.talvatia.pay.saas.dialog;

import android.app.Activity;
import android.content.DialogInterface;

/** Opens HintDialog with up to two buttons: submit (the 4th argument) and cancel (the 5th). */
public class DialogUtil {

    public static HintDialog showHintDialog(Activity activity, String title, String content, String submitTxt,
                                            String cancelTxt, HintDialog.HintCallBack callBack) {
        HintDialog dialog = new HintDialog(activity, content == null ? "" : content, callBack, 0);
        if (title != null && !title.isEmpty()) {
            dialog.setMTitleTxt(title);
        }
        dialog.setSumbitBtnTxt(submitTxt);
        dialog.setCancelBtnTxt(cancelTxt);
        dialog.show();
        return dialog;
    }

    /** As above; the listener hears BUTTON_POSITIVE for submit and BUTTON_NEGATIVE for cancel. */
    public static HintDialog showHintDialog(Activity activity, String title, String content, String submitTxt,
                                            String cancelTxt, DialogInterface.OnClickListener listener) {
        return showHintDialog(activity, title, content, submitTxt, cancelTxt, (HintDialog.HintCallBack) (dialog, isSumbit) -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onClick(dialog, isSumbit ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE);
            }
        });
    }
}
