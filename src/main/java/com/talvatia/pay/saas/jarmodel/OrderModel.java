package com.talvatia.pay.saas.jarmodel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An order as the server keeps it: its table, people, dishes (detailList) and amounts in fen.
 * The server's answer is parsed into it and it is stored whole in the local database by orderNo.
 */
public class OrderModel implements Serializable {
    private long orderNo;
    private String orderNoStr;
    private String thirdOrderNo = "";
    private String parentOrderNo = "";
    private String openCashierId;
    private String cashierId;
    private String userMemo = "";
    private String tableTalvatiaId;
    private String tableTermName;
    private String tableRemarks = "";
    private String memberOpenId;
    private String mealCode;
    private String crtTmStr;
    private String orderModel = "";
    private String isOrderLocked = "0";
    private String isPrintSettleList = "";
    private String buffetStartTimeLimit;
    private String buffetEndTimeLimit;
    private List<OrderProductModel> detailList = new ArrayList<>();
    private List<OrderProductModel> wxAppNotPayDetailList = new ArrayList<>();
    private Map<String, Object> groupUuidPayMap = new HashMap<>();
    private long offlineOrderVersion;
    private long multiTotalPayAmt;
    private long minFeeAmt;
    private long cashierDisAmt;
    private double cashierDiscount = 100;
    private double productCount;
    private double refundProductCount;
    private long guestsCount;
    private boolean parentOrder;
    private boolean minCostCanceled;
    private boolean openMultiPay;
    private boolean heavyOrder = true;
    private boolean doneOrder;
    private boolean barPrint;
    private boolean hasDefaultStandard;
    /** Service fee of the order (fen), set by the service-price calculation. */
    public long serviceFree;
    public boolean needPrint;
    public OrderProductModel minFeeModel;
    public OrderProductModel tableServiceFeeModel;

    /** The order's key in the local store and for order pushes: its number as text. */
    public String getActionId() {
        return String.valueOf(orderNo);
    }

    public long getOrderNo() {
        return orderNo;
    }

    public String getOrderNoStr() {
        return orderNoStr != null ? orderNoStr : String.valueOf(orderNo);
    }

    public String getThirdOrderNo() {
        return thirdOrderNo;
    }

    public String getParentOrderNo() {
        return parentOrderNo;
    }

    public String getOpenCashierId() {
        return openCashierId;
    }

    public String getCashierId() {
        return cashierId;
    }

    public String getUserMemo() {
        return userMemo;
    }

    public String getTableTalvatiaId() {
        return tableTalvatiaId;
    }

    public String getTableTermName() {
        return tableTermName;
    }

    public String getTableRemarks() {
        return tableRemarks;
    }

    public String getMemberOpenId() {
        return memberOpenId;
    }

    public String getMealCode() {
        return mealCode;
    }

    public String getCrtTmStr() {
        return crtTmStr;
    }

    /** The eating mode of the order. */
    public String getOrderModel() {
        return orderModel;
    }

    public String getIsOrderLocked() {
        return isOrderLocked;
    }

    public String getIsPrintSettleList() {
        return isPrintSettleList;
    }

    public String getBuffetStartTimeLimit() {
        return buffetStartTimeLimit;
    }

    public String getBuffetEndTimeLimit() {
        return buffetEndTimeLimit;
    }

    public List<OrderProductModel> getDetailList() {
        return detailList;
    }

    public List<OrderProductModel> getWxAppNotPayDetailList() {
        return wxAppNotPayDetailList;
    }

    public Map<String, Object> getGroupUuidPayMap() {
        return groupUuidPayMap;
    }

    public long getOfflineOrderVersion() {
        return offlineOrderVersion;
    }

    public long getMultiTotalPayAmt() {
        return multiTotalPayAmt;
    }

    public long getMinFeeAmt() {
        return minFeeAmt;
    }

    public long getCashierDisAmt() {
        return cashierDisAmt;
    }

    public double getCashierDiscount() {
        return cashierDiscount;
    }

    public double getProductCount() {
        return productCount;
    }

    public double getRefundProductCount() {
        return refundProductCount;
    }

    public long getGuestsCount() {
        return guestsCount;
    }

    public boolean isParentOrder() {
        return parentOrder;
    }

    public boolean isMinCostCanceled() {
        return minCostCanceled;
    }

    public boolean isOpenMultiPay() {
        return openMultiPay;
    }

    public boolean isHeavyOrder() {
        return heavyOrder;
    }

    public boolean isDoneOrder() {
        return doneOrder;
    }

    public boolean isBarPrint() {
        return barPrint;
    }

    public boolean isHasDefaultStandard() {
        return hasDefaultStandard;
    }
}
