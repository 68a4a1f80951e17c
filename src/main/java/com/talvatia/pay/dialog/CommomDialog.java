/*
 * Shows a dialog built from the dialog_commom layout, with a message, a check box and two buttons,
 * set up through chainable setters. Both buttons call the same onClick, which tells the listener
 * whether the positive button was pressed and then dismisses. The check box is shown only when it
 * has a label, and its state counts only while it is shown.
 */
package com.talvatia.pay.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvatia.pay.saas.R;

/**
 * A confirmation: a message, an optional check box and up to two buttons; the listener hears which
 * button closed it.
 */
public class CommomDialog extends Dialog implements View.OnClickListener {
    private final TextView contentTv;
    private final CheckBox checkBox;
    private final TextView positiveBtn;
    private final TextView negativeBtn;
    private onDialogDismissListener listener;

    public interface onDialogDismissListener {
        void onDismissClick(Dialog dialog, boolean isPositive);
    }

    public CommomDialog(Context context) {
        this(context, "");
    }

    public CommomDialog(Context context, String content) {
        super(context, R.style.Dialog);
        setContentView(R.layout.dialog_commom);
        contentTv = findViewById(R.id.commom_content_tv);
        checkBox = findViewById(R.id.commom_check_box);
        positiveBtn = findViewById(R.id.commom_positive_btn);
        negativeBtn = findViewById(R.id.commom_negative_btn);
        positiveBtn.setOnClickListener(this);
        negativeBtn.setOnClickListener(this);
        setContent(content);
    }

    public CommomDialog setContent(String content) {
        contentTv.setText(content);
        return this;
    }

    /** The confirming button's text; null hides it. */
    public CommomDialog setPositiveButton(String text) {
        // GONE rather than INVISIBLE, so the hidden button takes no room in the layout.
        positiveBtn.setVisibility(text == null ? View.GONE : View.VISIBLE);
        if (text != null) {
            positiveBtn.setText(text);
        }
        return this;
    }

    public CommomDialog setNegativeButton(String text) {
        negativeBtn.setVisibility(text == null ? View.GONE : View.VISIBLE);
        if (text != null) {
            negativeBtn.setText(text);
        }
        return this;
    }

    public CommomDialog setListener(onDialogDismissListener listener) {
        this.listener = listener;
        return this;
    }

    public CommomDialog setCheckBoxText(String text) {
        // An empty or null label hides the box, but the text is still set.
        checkBox.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        checkBox.setText(text);
        return this;
    }

    public boolean isCheckBoxChecked() {
        // A hidden box reads as unchecked, even if it was ticked before it was hidden.
        return checkBox.getVisibility() == View.VISIBLE && checkBox.isChecked();
    }

    @Override
    public void onClick(View v) {
        // Any click that is not on the positive button, meaning the negative one, is reported as
        // negative.
        boolean positive = v == positiveBtn;
        if (listener != null) {
            listener.onDismissClick(this, positive);
        }
        // Dismisses after the listener returns, whether or not a listener is set.
        dismiss();
    }
}
