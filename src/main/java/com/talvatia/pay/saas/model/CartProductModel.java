package com.talvatia.pay.saas.model;

import com.talvatia.pay.saas.jarmodel.OrderProductModel;

import java.io.Serializable;
import java.util.UUID;

/**
 * One line of the cart: a dish of the order (orderProductModel), or a new dish not sent yet
 * (productModel, newOrder), or a group header row (groupHeader, groupHeaderName) of the order list.
 */
public class CartProductModel implements Serializable {
    private OrderProductModel orderProductModel;
    private ProductModel productModel;
    private double count;
    private final String uuid = UUID.randomUUID().toString();
    private boolean groupHeader;
    private boolean newOrder;
    public String groupHeaderName;

    /** A line of the order as the server has it. */
    public CartProductModel(OrderProductModel orderProductModel) {
        this.orderProductModel = orderProductModel;
        this.count = orderProductModel.getGoodsNumber();
    }

    /** A new line: the product and how many. */
    public CartProductModel(ProductModel productModel, double count) {
        this.productModel = productModel;
        this.count = count;
        this.newOrder = true;
    }

    private CartProductModel() {
    }

    public static CartProductModel createGroupHeader(String name) {
        CartProductModel header = new CartProductModel();
        header.groupHeader = true;
        header.groupHeaderName = name;
        return header;
    }

    public OrderProductModel getOrderProductModel() {
        return orderProductModel;
    }

    public ProductModel getProductModel() {
        return productModel;
    }

    public double getCount() {
        return count;
    }

    public void setCount(double count) {
        this.count = count;
    }

    public String getUuid() {
        return uuid;
    }

    public long getGoodsId() {
        if (orderProductModel != null) {
            return orderProductModel.getGoodsId();
        }
        return productModel != null ? productModel.getGoodsId() : 0;
    }

    public boolean isGroupHeader() {
        return groupHeader;
    }

    public boolean isNewOrder() {
        return newOrder;
    }
}
