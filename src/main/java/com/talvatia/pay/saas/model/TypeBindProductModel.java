/*
 * Pairs a product type id with a goods id, both fixed at construction, recording that the product
 * belongs to that type.
 */
package com.talvatia.pay.saas.model;

/** A product's membership of a product type. */
public class TypeBindProductModel {
    private final long typeId;
    private final long goodsId;

    public TypeBindProductModel(long typeId, long goodsId) {
        this.typeId = typeId;
        this.goodsId = goodsId;
    }

    public long getTypeId() {
        return typeId;
    }

    public long getGoodsId() {
        return goodsId;
    }
}
