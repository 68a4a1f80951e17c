package com.talvatia.pay.ui.tab.top;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvatia.pay.ui.tab.common.IFyTabLayout;

import java.util.ArrayList;
import java.util.List;

/** A scrolling row of text tabs; the selected one is bold, larger and underlined by its colour. */
public class FyTabTopLayout extends HorizontalScrollView implements IFyTabLayout<FyTabTopInfo<?>> {
    private final LinearLayout row;
    private final List<FyTabTopInfo<?>> infoList = new ArrayList<>();
    private final List<OnTabSelectedListener<FyTabTopInfo<?>>> listeners = new ArrayList<>();
    private FyTabTopInfo<?> selected;

    public FyTabTopLayout(Context context) {
        this(context, null);
    }

    public FyTabTopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        addView(row);
    }

    @Override
    public void inflateInfo(List<FyTabTopInfo<?>> list) {
        infoList.clear();
        infoList.addAll(list);
        row.removeAllViews();
        selected = null;
        for (FyTabTopInfo<?> info : infoList) {
            TextView tab = new TextView(getContext());
            tab.setText(info.name);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(24, 12, 24, 12);
            tab.setOnClickListener(v -> select(info));
            row.addView(tab);
        }
        refresh();
    }

    @Override
    public void defaultSelected(FyTabTopInfo<?> info) {
        select(info);
    }

    @Override
    public void addTabSelectedChangeListener(OnTabSelectedListener<FyTabTopInfo<?>> listener) {
        listeners.add(listener);
    }

    /** The tab views, in order. */
    public TextView getTabView(int index) {
        return (TextView) row.getChildAt(index);
    }

    private void select(FyTabTopInfo<?> info) {
        int index = infoList.indexOf(info);
        if (index < 0) {
            return;
        }
        FyTabTopInfo<?> prev = selected;
        selected = info;
        refresh();
        for (OnTabSelectedListener<FyTabTopInfo<?>> l : new ArrayList<>(listeners)) {
            l.onTabSelectedChange(index, prev, info);
        }
    }

    private void refresh() {
        for (int i = 0; i < infoList.size(); i++) {
            FyTabTopInfo<?> info = infoList.get(i);
            TextView tab = (TextView) row.getChildAt(i);
            boolean on = info == selected;
            tab.setTextColor(on ? info.tintColor : info.defaultColor);
            tab.setTextSize(on ? info.selectedTextSize : info.textSize);
            tab.setTypeface(on ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            tab.setSelected(on);
            tab.setBackgroundColor(on ? 0x33FFFFFF : 0);
        }
    }
}
