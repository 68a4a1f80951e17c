package com.talvatia.pay.saas.manager;

import com.talvatia.pay.saas.data.DataManager;
import com.talvatia.pay.saas.jarmodel.OrderModel;

import java.util.LinkedHashSet;
import java.util.Set;

/** Hands news of an order to the one screen listening to it (only for the order it listens to). */
public class OrderManager {
    public interface OnOrderListener {
        void onOrderInfo(OrderModel orderModel);
    }

    private static OrderManager instance;
    private String listenerOrderId;
    private OnOrderListener listener;
    private final Set<String> pendingOrderNos = new LinkedHashSet<>();

    public static synchronized OrderManager getInstance() {
        if (instance == null) {
            instance = new OrderManager();
        }
        return instance;
    }

    public void setListenerOrderId(String actionId) {
        this.listenerOrderId = actionId;
    }

    public void setOnOrderListener(OnOrderListener listener) {
        this.listener = listener;
    }

    public void removeListener() {
        listener = null;
        listenerOrderId = null;
    }

    /** A fresh copy of an order: the listener hears it when it is the order listened to. */
    public void notifyOrder(OrderModel order) {
        if (listener != null && order != null && order.getActionId().equals(listenerOrderId)) {
            listener.onOrderInfo(order);
        }
    }

    /** An order this device must fetch from the server again (by actionId): it is fetched now. */
    public void insertOrderNo(String actionId) {
        if (pendingOrderNos.add(actionId)) {
            // Fetched once; the call stores it, and the desk's state follows the order.
            DataManager.getInstance().getOrderInfoSaveNoCheck(actionId, status -> pendingOrderNos.remove(actionId));
        }
    }

    public Set<String> getPendingOrderNos() {
        return pendingOrderNos;
    }
}
