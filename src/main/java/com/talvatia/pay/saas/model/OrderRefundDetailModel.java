/*
 * Holds a returned dish's name and returned quantity for a price list's refund rows, both fixed at
 * construction.
 */
package com.talvatia.pay.saas.model;

/** A returned dish in a price list's refund section. */
public class OrderRefundDetailModel extends PriceModel {
    private final String goodsName;
    /**
     * A double, so a fractional quantity such as 0.5 fits.
     */
    private final double backNumber;

    public OrderRefundDetailModel(String goodsName, double backNumber) {
        this.goodsName = goodsName;
        this.backNumber = backNumber;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public double getBackNumber() {
        return backNumber;
    }

    /**
     * Type 3 marks this row kind in a price list; the other price rows shown use 0, 4 and 5.
     */
    @Override
    public int getType() {
        return 3;
    }
}
