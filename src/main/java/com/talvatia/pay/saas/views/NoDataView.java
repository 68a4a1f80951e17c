package com.talvatia.pay.saas.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.talvatia.pay.saas.R;

/** Shown in place of an empty list. */
public class NoDataView extends AppCompatTextView {
    public NoDataView(Context context) {
        this(context, null);
    }

    public NoDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setText(R.string.no_data_view_text);
    }
}
