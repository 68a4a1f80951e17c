package com.talvatia.pay.saas.params;

import com.talvatia.pay.saas.jarmodel.DetailStandardModel;
import com.talvatia.pay.saas.jarmodel.OrderCommissionModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A new order as sent to the server: its desk, guests, amounts (fen) and dish lines. Minimal
 * version for the desk area (the ordering area owns the full one).
 */
public class OrderParams extends BaseParams {
    private boolean heavy;
    private String tableTalvatiaId;
    private String tableTermName;
    private String tableRemarks;
    private long guestsCount;
    private boolean preOrder;
    private String mealCode;
    private String orderModel;
    private long cashierDisAmt;
    private long orderDisAmt;
    private double cashierDiscount;
    private String isPrintSettleList;
    private String buffetStartTimeLimit;
    private String buffetEndTimeLimit;
    private String hasNormalStandard;
    private List<OrderCommissionModel> commissionCalcList;
    public List<ProductParam> detailList = new ArrayList<>();

    /** One dish line of the order. */
    public static class ProductParam {
        private long detailNo;
        private String detailType;
        private String dishState;
        private String mealStdDelFlag;
        public double goodsCashierDiscount;
        private long cashierDisPrice;
        private long goodsMemberPrice;
        private long goodsPrice;
        public double goodsNumber;
        private DetailStandardModel detailStandardData;
        public long goodsId;
        private String goodsName;
        private String isFixedPriceGoods;
        private String dishPrintState;
        private String localCommissionDetailNo;
        /** Minutes booked on a time-fee line (-1 = open-ended). */
        private long timeNum;

        public long getDetailNo() {
            return detailNo;
        }

        public void setDetailNo(long detailNo) {
            this.detailNo = detailNo;
        }

        public String getDishState() {
            return dishState;
        }

        public void setDishState(String dishState) {
            this.dishState = dishState;
        }

        /** "1": the standard line is taken off the order. */
        public String getMealStdDelFlag() {
            return mealStdDelFlag;
        }

        public void setMealStdDelFlag(String mealStdDelFlag) {
            this.mealStdDelFlag = mealStdDelFlag;
        }

        public String getDetailType() {
            return detailType;
        }

        public void setDetailType(String detailType) {
            this.detailType = detailType;
        }

        public long getCashierDisPrice() {
            return cashierDisPrice;
        }

        public void setCashierDisPrice(long cashierDisPrice) {
            this.cashierDisPrice = cashierDisPrice;
        }

        public long getGoodsMemberPrice() {
            return goodsMemberPrice;
        }

        public void setGoodsMemberPrice(long goodsMemberPrice) {
            this.goodsMemberPrice = goodsMemberPrice;
        }

        public long getGoodsPrice() {
            return goodsPrice;
        }

        public void setGoodsPrice(long goodsPrice) {
            this.goodsPrice = goodsPrice;
        }

        public DetailStandardModel getDetailStandardData() {
            return detailStandardData;
        }

        public void setDetailStandardData(DetailStandardModel detailStandardData) {
            this.detailStandardData = detailStandardData;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getIsFixedPriceGoods() {
            return isFixedPriceGoods;
        }

        public void setIsFixedPriceGoods(String isFixedPriceGoods) {
            this.isFixedPriceGoods = isFixedPriceGoods;
        }

        public String getDishPrintState() {
            return dishPrintState;
        }

        public void setDishPrintState(String dishPrintState) {
            this.dishPrintState = dishPrintState;
        }

        public long getTimeNum() {
            return timeNum;
        }

        public void setTimeNum(long timeNum) {
            this.timeNum = timeNum;
        }

        public String getLocalCommissionDetailNo() {
            return localCommissionDetailNo;
        }
    }

    public void setHeavy(boolean heavy) {
        this.heavy = heavy;
    }

    public void setTableTalvatiaId(String tableTalvatiaId) {
        this.tableTalvatiaId = tableTalvatiaId;
    }

    public void setTableTermName(String tableTermName) {
        this.tableTermName = tableTermName;
    }

    public void setTableRemarks(String tableRemarks) {
        this.tableRemarks = tableRemarks;
    }

    public void setGuestsCount(long guestsCount) {
        this.guestsCount = guestsCount;
    }

    public void setPreOrder(boolean preOrder) {
        this.preOrder = preOrder;
    }

    public void setMealCode(String mealCode) {
        this.mealCode = mealCode;
    }

    public void setOrderModel(String orderModel) {
        this.orderModel = orderModel;
    }

    public void setCashierDisAmt(long cashierDisAmt) {
        this.cashierDisAmt = cashierDisAmt;
    }

    public void setOrderDisAmt(long orderDisAmt) {
        this.orderDisAmt = orderDisAmt;
    }

    public void setCashierDiscount(double cashierDiscount) {
        this.cashierDiscount = cashierDiscount;
    }

    public void setIsPrintSettleList(String isPrintSettleList) {
        this.isPrintSettleList = isPrintSettleList;
    }

    public void setBuffetStartTimeLimit(String buffetStartTimeLimit) {
        this.buffetStartTimeLimit = buffetStartTimeLimit;
    }

    public void setBuffetEndTimeLimit(String buffetEndTimeLimit) {
        this.buffetEndTimeLimit = buffetEndTimeLimit;
    }

    public void setHasNormalStandard(String hasNormalStandard) {
        this.hasNormalStandard = hasNormalStandard;
    }

    public List<OrderCommissionModel> getCommissionCalcList() {
        return commissionCalcList;
    }

    public void setCommissionCalcList(List<OrderCommissionModel> commissionCalcList) {
        this.commissionCalcList = commissionCalcList;
    }
}
