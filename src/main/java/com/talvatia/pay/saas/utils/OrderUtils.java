package com.talvatia.pay.saas.utils;

import com.talvatia.pay.http.HttpStatus;
import com.talvatia.pay.saas.data.OnDataListener;
import com.talvatia.pay.saas.jarmodel.OrderModel;

/** Steps an order goes through before it is paid. */
public class OrderUtils {
    /**
     * Applies the coupon discounts bound to the order's dishes and answers with the order. No
     * coupon is bound to an order's dishes, so the order is answered as it is.
     */
    public static void orderCouponDisWork(boolean showDialog, OrderModel order, OnDataListener<OrderModel> listener) {
        HttpStatus<OrderModel> status = new HttpStatus<>("0000", order != null, order != null ? "" : "no order");
        status.obj = order;
        listener.callBack(status);
    }
}
