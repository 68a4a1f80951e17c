package com.talvatia.pay.saas.manager;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Orders this device must fetch from the server (by actionId). Minimal version for the desk area
 * (the ordering area owns the fetching).
 */
public class OrderManager {
    private static OrderManager instance;
    private final Set<String> pendingOrderNos = new LinkedHashSet<>();

    public static synchronized OrderManager getInstance() {
        if (instance == null) {
            instance = new OrderManager();
        }
        return instance;
    }

    public void insertOrderNo(String actionId) {
        pendingOrderNos.add(actionId);
    }

    public Set<String> getPendingOrderNos() {
        return pendingOrderNos;
    }
}
