package com.talvatia.pay.saas.listener;

import androidx.recyclerview.widget.RecyclerView;

import com.talvatia.pay.saas.model.ProductModel;

/** An action button of a product row (view id) in the manager scenes. */
public interface OnItemActionListener {
    void onItemAction(RecyclerView.Adapter<?> adapter, int id, ProductModel model, int index);
}
