package com.talvatia.pay.saas.model;

/** A dish coupon applied to one cart line: how many of the line it covers. */
public class CartCouponModel {
    public double maxDisNum;
}
