package com.talvatia.pay.saas.views.recyclerview;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Spaces the cells of a grid by the divider drawable's size (half on each side of a cell). */
public class GridItemDecoration extends RecyclerView.ItemDecoration {
    private final int horizontal;
    private final int vertical;

    public GridItemDecoration(Context context, Drawable divider) {
        horizontal = divider == null ? 0 : Math.max(divider.getIntrinsicWidth(), 0) / 2;
        vertical = divider == null ? 0 : Math.max(divider.getIntrinsicHeight(), 0) / 2;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(horizontal, vertical, horizontal, vertical);
    }
}
