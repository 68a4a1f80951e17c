/*
 * Each show builds a new AlertDialog: an edit field holding the current remark, then one tappable
 * row per common remark. Confirm passes the field text with isChecked false to remarkListener, and
 * the cancel button calls cancel.
 */
package com.talvatia.pay.saas.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvatia.pay.saas.R;
import com.talvatia.pay.translate.I18nUtils;

/** A remark: typed, or one of the common remarks tapped into the text; confirm hands it on. */
public class SelectRemarkDialog {
    public interface RemarkListener {
        void remarkListener(String value, boolean isChecked);

        void cancel();
    }

    private final Activity activity;
    private final String[] commonRemarks;
    private final String remark;
    private final RemarkListener listener;

    public SelectRemarkDialog(Activity activity, String[] commonRemarks, String remark, RemarkListener listener) {
        this.activity = activity;
        this.commonRemarks = commonRemarks;
        this.remark = remark;
        this.listener = listener;
    }

    public void show() {
        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        // Padding is in pixels, not dp.
        box.setPadding(32, 16, 32, 16);
        EditText input = new EditText(activity);
        input.setId(R.id.remarkEt);
        input.setText(remark);
        box.addView(input);
        // commonRemarks must not be null; an empty array shows only the field.
        for (String common : commonRemarks) {
            TextView tv = new TextView(activity);
            tv.setText(common);
            tv.setPadding(0, 12, 0, 12);
            // A tap replaces the field's whole text with that remark instead of adding to it.
            tv.setOnClickListener(v -> input.setText(common));
            box.addView(tv);
        }
        new AlertDialog.Builder(activity)
                .setView(box)
                .setPositiveButton(I18nUtils.getString(R.string.que_ding), (d, w) -> listener.remarkListener(input.getText().toString(), false))
                .setNegativeButton(I18nUtils.getString(R.string.qu_xiao), (d, w) -> listener.cancel())
                .show();
    }
}
