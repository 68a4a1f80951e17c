package com.talvatia.pay.saas.jarmodel;

import com.talvatia.pay.saas.jarmodel.member.MemberInfoModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An order as the server keeps it: its table, people, dishes (detailList) and amounts in fen.
 * The server's answer is parsed into it and it is stored whole in the local database by orderNo.
 * orderState: "00" open, "01" paid, "02" cancelled.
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
    private String orderState = "00";
    private String accountId = "";
    private String isMinCostCanceled = "0";
    private String hasNormalStandard = "0";
    private String memberNickName;
    private String recUpdTm;
    private long orderDisAmt;
    private long payedAmt;
    private long orderDepositAmt;
    private boolean heavy = true;
    public MemberInfoModel memberInfo;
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
    private long guestsCount;
    private boolean parentOrder;
    private boolean openMultiPay;
    private boolean barPrint;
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
        return detailList == null ? new ArrayList<>() : detailList;
    }

    public List<OrderProductModel> getWxAppNotPayDetailList() {
        return wxAppNotPayDetailList == null ? new ArrayList<>() : wxAppNotPayDetailList;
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

    /** How many dishes were ordered, returned ones included (fee and standard lines aside). */
    public double getProductCount() {
        return countDishes(true);
    }

    /** How many of the dishes were returned. */
    public double getRefundProductCount() {
        return countDishes(true) - countDishes(false);
    }

    /** How many dishes the order holds now (returned ones aside). */
    public double getTotalDishCount() {
        return countDishes(false);
    }

    private double countDishes(boolean withReturned) {
        double count = 0;
        for (OrderProductModel detail : getDetailList()) {
            if ((withReturned || !detail.isDelete()) && !detail.isFeeProduct() && !detail.isTableLevel()) {
                count += detail.getGoodsNumber();
            }
        }
        return count;
    }

    public boolean hasNotConfirmDish() {
        return false;
    }

    public boolean isAllFinshDish() {
        return false;
    }

    public double getFinishedDishCount() {
        return 0;
    }

    public String getAccountId() {
        return accountId;
    }

    public long getOrderDisAmt() {
        return orderDisAmt;
    }

    public long getPayedAmt() {
        return payedAmt;
    }

    public long getOrderDepositAmt() {
        return orderDepositAmt;
    }

    public String getMemberNickName() {
        return memberNickName;
    }

    public String getRecUpdTm() {
        return recUpdTm;
    }

    public long getGuestsCount() {
        return guestsCount;
    }

    public boolean isParentOrder() {
        return parentOrder;
    }

    public boolean isMinCostCanceled() {
        return "1".equals(isMinCostCanceled);
    }

    public boolean isOpenMultiPay() {
        return openMultiPay;
    }

    public boolean isHeavyOrder() {
        return heavy;
    }

    public boolean isCancelOrder() {
        return "02".equals(orderState);
    }

    public boolean isDoneOrder() {
        return "01".equals(orderState);
    }

    public boolean isCanPay() {
        return !isCancelOrder() && !isDoneOrder();
    }

    public boolean isTableLevelTimeLimit() {
        return buffetEndTimeLimit != null && !buffetEndTimeLimit.isEmpty();
    }

    public boolean isBarPrint() {
        return barPrint;
    }

    public boolean hasDefaultStandard() {
        return "1".equals(hasNormalStandard);
    }
}
