package com.talvatia.pay.saas.data;

import com.talvatia.pay.saas.jarmodel.OrderModel;

/** Texts for codes the server sends. */
public class ConstHelps {
    /** The order's eating mode, shown only when it isn't plain dine-in ("" or "01"). */
    public static String getEatTypeStr(OrderModel order) {
        if (order == null || order.getOrderModel() == null || "".equals(order.getOrderModel()) || "01".equals(order.getOrderModel())) {
            return "";
        }
        return order.getOrderModel();
    }
}
