/*
 * Parameters for adding goods to an existing order. They cover which order (orderNo, thirdOrderNo,
 * parentOrderNo), table data, a cashier amount, a user memo, goods lines as
 * OrderParams.ProductParam entries, and optional commission calculations. Most fields start at
 * zero or empty, and the three public print and progress flags start switched on.
 */
package com.talvatia.pay.saas.params;

import com.talvatia.pay.saas.jarmodel.OrderCommissionModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 加菜时的参数
 */
public class OrderAddProductParams extends BaseParams {
    private String thirdOrderNo;

    /**
     * Defaults to 0 and the getter returns a primitive, so 0 is what callers see when no order
     * number was supplied.
     */
    private long orderNo = 0;

    private String parentOrderNo = "";

    private boolean isPreOrder = false;
    //桌位id
    private String tableTalvatiaId = "";
    //桌位名称
    private String tableTermName = "";
    private long cashierDisAmt;

    private String userMemo = "";

    /**
     * Public and initialised to an empty list so goods lines can be appended directly; it has no
     * getter or setter.
     */
    public List<OrderParams.ProductParam> detailList = new ArrayList<>();

    /**
     * Has no default, unlike most reference fields here, so getCommissionCalcList returns null
     * until the setter is called.
     */
    private List<OrderCommissionModel> commissionCalcList;
    /**
     * These flags are public and default to true, so a caller must set them false explicitly to
     * turn them off.
     */
    public boolean isPrintBackTicket = true;
    public boolean isPrintCustomerTicket = true;
    public boolean showProgress = true;

    public List<OrderCommissionModel> getCommissionCalcList() {
        return commissionCalcList;
    }

    public void setCommissionCalcList(List<OrderCommissionModel> commissionCalcList) {
        this.commissionCalcList = commissionCalcList;
    }

    public long getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(long orderNo) {
        this.orderNo = orderNo;
    }

    public boolean isPreOrder() {
        return isPreOrder;
    }

    public void setPreOrder(boolean preOrder) {
        isPreOrder = preOrder;
    }

    public String getTableTalvatiaId() {
        return tableTalvatiaId;
    }

    public void setTableTalvatiaId(String tableTalvatiaId) {
        this.tableTalvatiaId = tableTalvatiaId;
    }

    public String getTableTermName() {
        return tableTermName;
    }

    public void setTableTermName(String tableTermName) {
        this.tableTermName = tableTermName;
    }

    public long getCashierDisAmt() {
        return cashierDisAmt;
    }

    public void setCashierDisAmt(long cashierDisAmt) {
        this.cashierDisAmt = cashierDisAmt;
    }

    public String getUserMemo() {
        return userMemo;
    }

    public void setUserMemo(String userMemo) {
        this.userMemo = userMemo;
    }

    public String getThirdOrderNo() {
        return thirdOrderNo;
    }

    public void setThirdOrderNo(String thirdOrderNo) {
        this.thirdOrderNo = thirdOrderNo;
    }

    public String getParentOrderNo() {
        return parentOrderNo;
    }

    public void setParentOrderNo(String parentOrderNo) {
        this.parentOrderNo = parentOrderNo;
    }
}
