package com.talvatia.pay.saas.manager;

import com.talvatia.pay.saas.jarmodel.OrderModel;
import com.talvatia.pay.saas.model.DeskInfoModel;

/**
 * The order of the desk being served, kept between screens. Minimal version for the desk area
 * (the ordering area owns the full one).
 */
public class OrderCacheManager {
    private static OrderModel orderModel;
    private static DeskInfoModel deskModel;

    public static void setOrderModel(OrderModel order) {
        orderModel = order;
    }

    public static OrderModel getOrderModel() {
        return orderModel;
    }

    /** Drops what was kept for the previous desk. */
    public static void loadCacheBefour() {
        orderModel = null;
        deskModel = null;
    }

    /** Loads the desk's stored order (null while it has none). */
    public static void loadHeavyCache(DeskInfoModel desk) {
        deskModel = desk;
        orderModel = desk.isEmptyOrder() ? null : SqliteProductManager.getInstance().findOrder(desk.getActionId());
    }
}
