package com.talvatia.pay.saas.model;

import java.io.Serializable;

/** One line of the cart: a product and how many. */
public class CartProductModel implements Serializable {
    private final ProductModel productModel;
    private double count;

    public CartProductModel(ProductModel productModel, double count) {
        this.productModel = productModel;
        this.count = count;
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

    public long getGoodsId() {
        return productModel != null ? productModel.getGoodsId() : 0;
    }
}
