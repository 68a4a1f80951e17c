/*
 * Renders each action as a padded TextView built in code. The click listener is rebound on every
 * getView call, so a reused view reports the action now at its position.
 */
package com.talvatia.pay.saas.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvatia.pay.saas.model.CartActionModel;

import java.util.List;

/** The order screen's actions as a list of labels; a tap hands the action to the listener. */
public class OrderActionsAdapter extends BaseAdapter {
    public interface OnOrderItemListener {
        void onItemClick(CartActionModel actionModel);
    }

    /**
     * Kept by reference; the adapter counts and reads the caller's list as it stands.
     */
    private final List<CartActionModel> actions;
    private final OnOrderItemListener listener;

    public OrderActionsAdapter(List<CartActionModel> actions, OnOrderItemListener listener) {
        this.actions = actions;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return actions.size();
    }

    @Override
    public CartActionModel getItem(int position) {
        return actions.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a TextView can be reused; any other view is replaced.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
        CartActionModel action = actions.get(position);
        view.setPadding(32, 24, 32, 24);
        view.setText(action.text);
        view.setOnClickListener(v -> listener.onItemClick(action));
        return view;
    }
}
