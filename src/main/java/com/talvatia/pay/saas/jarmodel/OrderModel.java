package com.talvatia.pay.saas.jarmodel;

import com.talvatia.pay.saas.model.BaseModel;
import com.talvatia.pay.saas.model.MemberInfoModel;

import java.util.ArrayList;
import java.util.List;

/**
 * An order as the server keeps it. Minimal version for the desk area (the ordering area owns the
 * full model): states, amounts (fen) and dish lines that the desk grid reads.
 */
public class OrderModel extends BaseModel {
    private long orderNo;
    private String thirdOrderNo = "";
    private String accountId = "";
    private String tableTalvatiaId;
    private String orderModel = "00";
    /** 00 open, 01 paid, 02 cancelled. */
    private String orderState = "00";
    private boolean heavy = true;
    private long orderDisAmt;
    private long cashierDisAmt;
    private long payedAmt;
    private long orderDepositAmt;
    private long guestsCount;
    private String isOrderLocked = "0";
    private String isPrintSettleList = "0";
    private String isMinCostCanceled = "0";
    private String hasNormalStandard = "0";
    private String buffetStartTimeLimit;
    private String buffetEndTimeLimit;
    private String memberNickName;
    private String recUpdTm;
    public MemberInfoModel memberInfo;
    private List<OrderProductModel> detailList = new ArrayList<>();
    private List<OrderProductModel> wxAppNotPayDetailList = new ArrayList<>();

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

    public boolean isMinCostCanceled() {
        return "1".equals(isMinCostCanceled);
    }

    public boolean isTableLevelTimeLimit() {
        return buffetEndTimeLimit != null && !buffetEndTimeLimit.isEmpty();
    }

    public boolean hasDefaultStandard() {
        return "1".equals(hasNormalStandard);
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

    public double getTotalDishCount() {
        double count = 0;
        for (OrderProductModel detail : getDetailList()) {
            if (!detail.isDelete() && !detail.isFeeProduct() && !detail.isTableLevel()) {
                count += detail.getGoodsNumber();
            }
        }
        return count;
    }

    public double getProductCount() {
        return getTotalDishCount();
    }

    public List<OrderProductModel> getDetailList() {
        return detailList == null ? new ArrayList<>() : detailList;
    }

    public List<OrderProductModel> getWxAppNotPayDetailList() {
        return wxAppNotPayDetailList == null ? new ArrayList<>() : wxAppNotPayDetailList;
    }

    public long getOrderNo() {
        return orderNo;
    }

    public String getActionId() {
        return orderNo + "";
    }

    public String getThirdOrderNo() {
        return thirdOrderNo;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getTableTalvatiaId() {
        return tableTalvatiaId;
    }

    public String getOrderModel() {
        return orderModel;
    }

    public long getOrderDisAmt() {
        return orderDisAmt;
    }

    public long getCashierDisAmt() {
        return cashierDisAmt;
    }

    public long getPayedAmt() {
        return payedAmt;
    }

    public long getOrderDepositAmt() {
        return orderDepositAmt;
    }

    public long getGuestsCount() {
        return guestsCount;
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

    public String getMemberNickName() {
        return memberNickName;
    }

    public String getRecUpdTm() {
        return recUpdTm;
    }
}
