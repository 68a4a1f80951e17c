package com.talvatia.pay.saas.model;

import com.talvatia.pay.saas.jarmodel.OrderModel;

import java.util.List;

/** A hurry (isHurriyDish) or call of dish lines of an order, by detail numbers. */
public class HurryDishParam {
    public boolean isHurriyDish;
    public OrderModel orderModel;
    public List<Long> detailNos;
    public List<Long> packageSubProductDetailNos;
    public List<String> thirdDetailNos;
}
