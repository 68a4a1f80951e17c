/*
 * Static helpers that give a RecyclerView its layout manager, either a vertical list that is not
 * reversed or a grid with the given column count, each built from the view's own context.
 */
package com.talvatia.pay.saas.utils;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewUitl {

    public static void setVertcal(RecyclerView rv) {
        rv.setLayoutManager(new LinearLayoutManager(rv.getContext(), RecyclerView.VERTICAL, false));
    }

    public static void setGrid(RecyclerView rv, int spanCount) {
        rv.setLayoutManager(new GridLayoutManager(rv.getContext(), spanCount));
    }
}
