package com.talvatia.pay.saas.jarmodel;

import com.talvatia.pay.saas.model.BaseModel;

/** A dish line of an order. Minimal version: only what the desk area reads. */
public class OrderProductModel extends BaseModel {
    private String detailNo;
    private long goodsId;
    private String goodsName;
    private String detailType;
    private double goodsNumber;
    private long totalDisAmt;
    private String dishState;
    private DetailStandardModel detailStandardData;

    /** A returned (deleted) line. */
    public boolean isDelete() {
        return "2".equals(dishState);
    }

    /** A service or time fee line, not a dish. */
    public boolean isFeeProduct() {
        return "SERVICE_FEE".equals(detailType);
    }

    /** A meal-standard line. */
    public boolean isTableLevel() {
        return "STANDARD_GOODS".equals(detailType);
    }

    public DetailStandardModel getStandardModel() {
        return detailStandardData;
    }

    public String getDetailNo() {
        return detailNo;
    }

    public String getDetailType() {
        return detailType;
    }

    public long getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public double getGoodsNumber() {
        return goodsNumber;
    }

    public long getTotalDisAmt() {
        return totalDisAmt;
    }
}
