package com.talvatia.pay.saas.params;

import java.util.ArrayList;
import java.util.List;

/** A change to dish lines of an order (count, price or discount): the order, table and the changed lines. */
public class ProductDiscountParams extends BaseParams {
    private long orderNo;
    private String thirdOrderNo;
    private String tableTalvatiaId;
    private String tableTermName;
    /** How many of the line stay out of the discount. */
    private double notDiscountProductNum;
    private String newThirdDetailNo;
    private final List<OrderParams.ProductParam> detailList = new ArrayList<>();

    public void setOrderNo(long orderNo) {
        this.orderNo = orderNo;
    }

    public void setThirdOrderNo(String thirdOrderNo) {
        this.thirdOrderNo = thirdOrderNo;
    }

    public void setTableTalvatiaId(String tableTalvatiaId) {
        this.tableTalvatiaId = tableTalvatiaId;
    }

    public void setTableTermName(String tableTermName) {
        this.tableTermName = tableTermName;
    }

    public void setNotDiscountProductNum(double notDiscountProductNum) {
        this.notDiscountProductNum = notDiscountProductNum;
    }

    public void setNewThirdDetailNo(String newThirdDetailNo) {
        this.newThirdDetailNo = newThirdDetailNo;
    }

    public List<OrderParams.ProductParam> getDetailList() {
        return detailList;
    }
}
