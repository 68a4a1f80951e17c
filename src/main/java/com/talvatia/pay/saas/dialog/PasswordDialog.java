/*
 * Shows the dialog_password layout with a title and a masked field. Confirm passes non-empty text
 * to OnPwdListener.passwordCallback, and the cancel button closes without calling it. The views
 * are wired in onCreate, so the title and listener must be given to the constructor.
 */
package com.talvatia.pay.saas.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvatia.pay.saas.R;
import com.talvatia.pay.saas.utils.AppInfoUtils;
import com.talvatia.pay.translate.I18nUtils;

/** Asks for a password; OK hands the entered text to the listener. */
public class PasswordDialog extends BaseDialog {
    private final String title;
    private final OnPwdListener listener;

    public interface OnPwdListener {
        void passwordCallback(String password);
    }

    public PasswordDialog(Activity activity, boolean cancelable, String title, OnPwdListener listener) {
        super(activity);
        // Decides whether back and taps outside may close the dialog; the cancel button closes it
        // either way.
        setCancelable(cancelable);
        this.title = title;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_password);
        TextView titleTv = findViewById(R.id.titleTv);
        // A null or empty title falls back to the default password title.
        titleTv.setText(TextUtils.isEmpty(title) ? I18nUtils.getString(R.string.password_dialog_title) : title);
        EditText passwordEt = findViewById(R.id.passwordEt);
        passwordEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        findViewById(R.id.cancelBtn).setOnClickListener(v -> dismiss());
        findViewById(R.id.confirmBtn).setOnClickListener(v -> {
            String password = passwordEt.getText().toString();
            // Empty input shows a toast and leaves the dialog open.
            if (TextUtils.isEmpty(password)) {
                AppInfoUtils.toast(I18nUtils.getString(R.string.login_pwd_cannot_null));
                return;
            }
            // The dialog is closed first, so the callback runs with it already gone.
            dismiss();
            listener.passwordCallback(password);
        });
    }
}
