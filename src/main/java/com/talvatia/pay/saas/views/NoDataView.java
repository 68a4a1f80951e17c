package com.talvatia.pay.saas.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.talvatia.pay.saas.R;

/** The empty state of a list: a short line saying there is nothing to show. */
public class NoDataView extends AppCompatTextView {
    /** A tap on the empty state (e.g. to load the data). */
    public interface OnNoDataListener {
        void onLoad();
    }

    private OnNoDataListener listener;

    public NoDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setPadding(0, 48, 0, 48);
        if (getText().length() == 0) {
            setText(R.string.no_data_view_text);
        }
        setOnClickListener(v -> {
            if (listener != null) {
                listener.onLoad();
            }
        });
    }

    public void setListener(OnNoDataListener listener) {
        this.listener = listener;
    }

    public void setNoDataTv(String text) {
        setText(text);
    }
}
