package com.talvatia.pay.saas.model;

import com.talvatia.pay.saas.jarmodel.OrderPayModel;

/** A payment row of a price list (key payType), with the payment it shows. */
public class PricePayTypeModel extends OfferPriceModel {
    private final OrderPayModel orderPayModel;

    public PricePayTypeModel(String name, long price, OrderPayModel orderPayModel) {
        super("payType", name, price);
        this.orderPayModel = orderPayModel;
    }

    public OrderPayModel getOrderPayModel() {
        return orderPayModel;
    }

    @Override
    public int getType() {
        return 5;
    }
}
