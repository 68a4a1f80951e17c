package com.talvatia.pay.saas.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.talvatia.pay.saas.R;

/** The empty state of a list or page: a centred message. */
public class NoDataView extends AppCompatTextView {
    public NoDataView(Context context) {
        this(context, null);
    }

    public NoDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        int pad = (int) (24 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        setTextColor(getResources().getColor(R.color.color_333, null));
    }

    public void setNoDataTv(String text) {
        setText(text);
    }
}
