package com.talvatia.pay.saas.manager;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Desks whose order changed on the server and must be fetched again (orderNo -> termId). Minimal
 * version for the desk area (the ordering area owns the fetching).
 */
public class OrderDisManager {
    private static OrderDisManager instance;
    private final Map<Long, String> works = new LinkedHashMap<>();

    public static synchronized OrderDisManager getInstance() {
        if (instance == null) {
            instance = new OrderDisManager();
        }
        return instance;
    }

    public void addWork(long orderNo, String termId) {
        works.put(orderNo, termId);
    }

    public Map<Long, String> getWorks() {
        return works;
    }
}
