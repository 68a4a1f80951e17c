/*
 * A horizontal row built in code. A title sits at the left, a value fills the remaining width with
 * its text aligned to the end, and a hidden extra text sits at the right until setTestShowable
 * shows it. The title comes from the itemTitle XML attribute or from setTitle. The value and the
 * extra text are reached through their getters to set text or click handlers.
 */
package com.talvatia.pay.saas.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.talvatia.pay.saas.R;

/** A row of the account page: a title, its value and an optional action on the right. */
public class EditItemView extends LinearLayout {
    private final TextView titleTv;
    private final TextView contentTv;
    private final TextView testTv;

    public EditItemView(Context context) {
        this(context, null);
    }

    public EditItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = getResources().getDimensionPixelSize(R.dimen.margin_5);
        // Every side gets twice the margin_5 dimension.
        setPadding(pad * 2, pad * 2, pad * 2, pad * 2);
        titleTv = new TextView(context);
        titleTv.setTextColor(0xFF333333);
        contentTv = new TextView(context);
        contentTv.setTextColor(ContextCompat.getColor(context, R.color.setting_value_color));
        contentTv.setGravity(Gravity.END);
        testTv = new TextView(context);
        testTv.setTextColor(ContextCompat.getColor(context, R.color.nav_color));
        testTv.setPadding(pad * 2, 0, 0, 0);
        testTv.setVisibility(GONE);
        addView(titleTv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Width 0 with weight 1 makes the value take all space between the title and the extra
        // text, which pushes the extra text to the right edge.
        addView(contentTv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(testTv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // With null attrs, as from the one-argument constructor, the attribute reads as null and
        // the title stays empty.
        android.content.res.TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.EditItemView);
        titleTv.setText(ta.getString(R.styleable.EditItemView_itemTitle));
        ta.recycle();
    }

    public void setTitle(String title) {
        titleTv.setText(title);
    }

    public void setContentText(String text) {
        contentTv.setText(text);
    }

    public TextView getContentTv() {
        return contentTv;
    }

    /** Shows the action on the right. */
    public void setTestShowable(boolean show) {
        testTv.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public TextView getTestTv() {
        return testTv;
    }
}
