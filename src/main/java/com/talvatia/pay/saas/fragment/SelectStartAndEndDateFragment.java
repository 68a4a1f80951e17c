/*
 * Builds its views in code: two date fields, prefilled with newInstance's values, and an OK text.
 * OK parses both with a strict yyyy-MM-dd format. When both parse and the start is not after the
 * end, it passes the trimmed strings to the listener and closes; otherwise a toast shows and the
 * dialog stays open.
 */
package com.talvatia.pay.saas.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.talvatia.pay.saas.R;
import com.talvatia.pay.saas.utils.AppInfoUtils;
import com.talvatia.pay.translate.I18nUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/** Picks a date range (yyyy-MM-dd): start and end, the start not after the end. */
public class SelectStartAndEndDateFragment extends AppCompatDialogFragment {
    public interface SelectDateListener {
        void selectTimeCallBack(String startTime, String endTime);
    }

    private String startTime;
    private String endTime;
    private SelectDateListener listener;
    private EditText startEt;
    private EditText endEt;

    /**
     * Either value may be null, which leaves its field empty.
     */
    public static SelectStartAndEndDateFragment newInstance(String startTime, String endTime) {
        SelectStartAndEndDateFragment fragment = new SelectStartAndEndDateFragment();
        fragment.startTime = startTime;
        fragment.endTime = endTime;
        return fragment;
    }

    public void setSelectDateListener(SelectDateListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        // Padding is in pixels.
        root.setPadding(24, 24, 24, 24);
        startEt = dateField(root, startTime);
        endEt = dateField(root, endTime);
        TextView okTv = new TextView(requireContext());
        okTv.setId(R.id.submit);
        okTv.setText(I18nUtils.getString(R.string.que_ding));
        okTv.setGravity(Gravity.CENTER);
        okTv.setPadding(24, 24, 24, 24);
        okTv.setOnClickListener(v -> confirm());
        root.addView(okTv);
        return root;
    }

    private EditText dateField(LinearLayout root, String value) {
        EditText et = new EditText(requireContext());
        // The date input type gives a keyboard with digits and separators; confirm still checks
        // the text.
        et.setInputType(InputType.TYPE_CLASS_DATETIME | InputType.TYPE_DATETIME_VARIATION_DATE);
        et.setHint("yyyy-MM-dd");
        et.setText(value);
        root.addView(et);
        return et;
    }

    private void confirm() {
        String start = startEt.getText().toString().trim();
        String end = endEt.getText().toString().trim();
        // Locale.US fixes the digits and format whatever the device language.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        // Strict parsing rejects an out-of-range day or month, such as month 13, instead of
        // rolling it into the next year.
        format.setLenient(false);
        try {
            // Equal dates pass because after is false, so the same day in both fields gives a
            // one-day range.
            if (format.parse(start).after(format.parse(end))) {
                AppInfoUtils.toast(I18nUtils.getString(R.string.sell_time_date_invalid));
                return;
            }
        } catch (ParseException e) {
            AppInfoUtils.toast(I18nUtils.getString(R.string.sell_time_date_invalid));
            return;
        }
        // Without a listener the dialog still closes.
        if (listener != null) {
            listener.selectTimeCallBack(start, end);
        }
        dismiss();
    }
}
