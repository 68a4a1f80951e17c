package com.talvatia.pay.saas.listener;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A product list row's taps: tap, long press, the count box, and the minus/plus buttons. */
public interface OnItemMultiClickListener {
    void onItemClick(int index, View view);

    void onItemLongClick(RecyclerView.Adapter<?> adapter, int index);

    void onItemInputCountClick(int index);

    void onItemDeleteOrAddClick(int index, boolean isDelete);
}
