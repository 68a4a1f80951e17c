package com.talvatia.pay.saas.listener;

import androidx.recyclerview.widget.RecyclerView;

/** A tap on a list row, with the row's position and its adapter (may be null). */
public interface OnItemClickListener {
    void onItemClick(int position, RecyclerView.Adapter adapter);
}
