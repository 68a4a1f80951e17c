package com.talvatia.pay.saas.model;

/**
 * What the ordering scene shows for a product's stock: a product with a sale limit shows how many
 * are left (0 = sold out); one without a limit shows no count and never runs out.
 */
public class ProductOrderSceneShowCountModel {
    private final boolean limitSale;
    private final double showCount;

    public ProductOrderSceneShowCountModel(boolean limitSale, double showCount) {
        this.limitSale = limitSale;
        this.showCount = showCount;
    }

    public boolean isLimitSale() {
        return limitSale;
    }

    public boolean isNeedShowCount() {
        return limitSale;
    }

    public double getShowCount() {
        return showCount;
    }
}
