/*
 * Holds an outgoing order as plain mutable state: callers fill the order-level values through
 * setters and add ProductParam lines to the public detailList, which starts empty and is not
 * reassigned inside this class. Only orderNo, commissionCalcList and cashierDisList have getters,
 * so the other values are read back only through the fields themselves. Each ProductParam is a
 * separate per-line holder filled the same way, with getters on only some of its fields.
 */
package com.talvatia.pay.saas.params;

import com.talvatia.pay.saas.jarmodel.DetailStandardModel;
import com.talvatia.pay.saas.jarmodel.OrderCommissionModel;

import java.util.ArrayList;
import java.util.List;

/** An order as the app sends it to be created or printed: the table, people, dishes and amounts (fen). */
public class OrderParams extends BaseParams {
    /**
     * Each primitive field below starts at its Java default (false, 0 or 0.0) and each String at
     * null until its setter runs, so an unset value cannot be told apart from an explicit false or
     * zero.
     */
    private boolean heavy;
    /**
     * The table is held twice, as an id and as a display name, through independent setters, so a
     * caller moving an order to another table has to set both to keep them in step.
     */
    private String tableTalvatiaId;
    private String tableTermName;
    private String tableRemarks;
    private boolean preOrder;
    private long guestsCount;
    private String orderModel;
    /**
     * orderNo is the only order-level scalar with a getter, so it is the one value callers can
     * read back after filling the object; it stays 0 until set.
     */
    private long orderNo;
    /**
     * thirdOrderNo and parentOrderNo are Strings while orderNo is a long; no conversion or check
     * between them happens here.
     */
    private String thirdOrderNo;
    private String parentOrderNo;
    private String mealCode;
    private String hasNormalStandard;
    private String buffetStartTimeLimit;
    private String buffetEndTimeLimit;
    private boolean printConfirmTicket;
    /**
     * isPrintSettleList is a String flag while printConfirmTicket above is a boolean; the class
     * stores whatever text it is given and does not check it.
     */
    private String isPrintSettleList;
    private String verType;
    private String userMemo;
    /**
     * Amounts are whole longs, so a caller must round any fraction before setting them;
     * cashierDiscount is the only double and is neither derived from nor checked against
     * cashierDisAmt.
     */
    private long notInDiscountAmt;
    private long cashierDisAmt;
    private double cashierDiscount;
    private long cashReceivedAmt;
    private String payTypeExtra;
    private long payAmtExtra;
    private long orderDisAmt;
    /**
     * Left null until setCommissionCalcList runs, so getCommissionCalcList can return null, unlike
     * cashierDisList.
     */
    private List<OrderCommissionModel> commissionCalcList;
    /**
     * Public and created as an empty ArrayList, so callers can add lines at once; being non-final,
     * it can also be replaced wholesale from outside.
     */
    public List<ProductParam> detailList = new ArrayList<>();
    /**
     * Final and created empty with no setter, so entries are added only through the list
     * getCashierDisList hands out; its element type is Object, so no entry shape is enforced.
     */
    private final List<Object> cashierDisList = new ArrayList<>();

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

    public void setPreOrder(boolean preOrder) {
        this.preOrder = preOrder;
    }

    public void setGuestsCount(long guestsCount) {
        this.guestsCount = guestsCount;
    }

    public void setOrderModel(String orderModel) {
        this.orderModel = orderModel;
    }

    public void setOrderNo(long orderNo) {
        this.orderNo = orderNo;
    }

    public long getOrderNo() {
        return orderNo;
    }

    public void setThirdOrderNo(String thirdOrderNo) {
        this.thirdOrderNo = thirdOrderNo;
    }

    public void setParentOrderNo(String parentOrderNo) {
        this.parentOrderNo = parentOrderNo;
    }

    public void setMealCode(String mealCode) {
        this.mealCode = mealCode;
    }

    public void setHasNormalStandard(String hasNormalStandard) {
        this.hasNormalStandard = hasNormalStandard;
    }

    public void setBuffetStartTimeLimit(String buffetStartTimeLimit) {
        this.buffetStartTimeLimit = buffetStartTimeLimit;
    }

    public void setBuffetEndTimeLimit(String buffetEndTimeLimit) {
        this.buffetEndTimeLimit = buffetEndTimeLimit;
    }

    public void setPrintConfirmTicket(boolean printConfirmTicket) {
        this.printConfirmTicket = printConfirmTicket;
    }

    public void setIsPrintSettleList(String isPrintSettleList) {
        this.isPrintSettleList = isPrintSettleList;
    }

    public void setVerType(String verType) {
        this.verType = verType;
    }

    public void setUserMemo(String userMemo) {
        this.userMemo = userMemo;
    }

    public void setNotInDiscountAmt(long notInDiscountAmt) {
        this.notInDiscountAmt = notInDiscountAmt;
    }

    public void setCashierDisAmt(long cashierDisAmt) {
        this.cashierDisAmt = cashierDisAmt;
    }

    public void setCashierDiscount(double cashierDiscount) {
        this.cashierDiscount = cashierDiscount;
    }

    public void setCashReceivedAmt(long cashReceivedAmt) {
        this.cashReceivedAmt = cashReceivedAmt;
    }

    public void setPayTypeExtra(String payTypeExtra) {
        this.payTypeExtra = payTypeExtra;
    }

    public void setPayAmtExtra(long payAmtExtra) {
        this.payAmtExtra = payAmtExtra;
    }

    public void setOrderDisAmt(long orderDisAmt) {
        this.orderDisAmt = orderDisAmt;
    }

    /**
     * Returns the stored reference itself, so changes made through it alter this object's list.
     */
    public List<OrderCommissionModel> getCommissionCalcList() {
        return commissionCalcList;
    }

    public void setCommissionCalcList(List<OrderCommissionModel> commissionCalcList) {
        this.commissionCalcList = commissionCalcList;
    }

    /**
     * Hands out the internal list rather than a copy; this is the only way to fill it.
     */
    public List<Object> getCashierDisList() {
        return cashierDisList;
    }

    /** One dish line of a request: which goods, how many, at what price and discount. */
    public static class ProductParam {
        /**
         * goodsId and goodsNumber are public with no accessors; goodsNumber is a double, so a
         * fractional quantity is held exactly as the caller gives it.
         */
        public long goodsId;
        public double goodsNumber;
        /**
         * Starts at 100 rather than 0, so a line built without touching it carries 100; a caller
         * setting a per-line discount has to overwrite it.
         */
        public double goodsCashierDiscount = 100;
        /**
         * Starts as an empty list, so practice entries can be added without a null check.
         */
        public List<String> goodsPracticeList = new ArrayList<>();
        private String goodsName;
        /**
         * The five price fields are stored independently and none is computed from another here,
         * so keeping goodsPrice, goodsMemberPrice, cashierDisPrice and the two extra prices
         * consistent is up to the caller; the extra prices have setters only.
         */
        private long goodsPrice;
        private long goodsMemberPrice;
        private long cashierDisPrice;
        private long goodsExtraPrice;
        private long goodsExtraDisPrice;
        /**
         * detailNo can be read back; thirdDetailNo is a separate String with only a setter.
         */
        private long detailNo;
        private String thirdDetailNo;
        private String detailModel;
        private String detailType;
        /**
         * Dish states are free Strings; dishState and dishPrintState can be read back,
         * dishPayState cannot.
         */
        private String dishPayState;
        private String dishPrintState;
        private String dishState;
        private String dishCashierId;
        private String dishCashierMemo;
        private String disDiscountReason;
        private String promotionId;
        private String goodsPromotionWay;
        /**
         * Both flags are Strings with getters and setters; nothing here checks their values.
         */
        private String isFixedPriceGoods;
        private String mealStdDelFlag;
        /**
         * Typed as Object, so any commission value is accepted and stored unchanged.
         */
        private Object goodsEmployeeCommission;
        /**
         * Has a getter but no setter in this class, so through this class's own methods it stays
         * null.
         */
        private String localCommissionDetailNo;
        /** Minutes booked on a time-fee line (-1 = open-ended). */
        private long timeNum;
        /**
         * Stored and returned as the same reference; nothing here copies it.
         */
        private DetailStandardModel detailStandardData;

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public long getGoodsPrice() {
            return goodsPrice;
        }

        public void setGoodsPrice(long goodsPrice) {
            this.goodsPrice = goodsPrice;
        }

        public long getGoodsMemberPrice() {
            return goodsMemberPrice;
        }

        public void setGoodsMemberPrice(long goodsMemberPrice) {
            this.goodsMemberPrice = goodsMemberPrice;
        }

        public long getCashierDisPrice() {
            return cashierDisPrice;
        }

        public void setCashierDisPrice(long cashierDisPrice) {
            this.cashierDisPrice = cashierDisPrice;
        }

        public void setGoodsExtraPrice(long goodsExtraPrice) {
            this.goodsExtraPrice = goodsExtraPrice;
        }

        public void setGoodsExtraDisPrice(long goodsExtraDisPrice) {
            this.goodsExtraDisPrice = goodsExtraDisPrice;
        }

        public long getDetailNo() {
            return detailNo;
        }

        public void setDetailNo(long detailNo) {
            this.detailNo = detailNo;
        }

        public void setThirdDetailNo(String thirdDetailNo) {
            this.thirdDetailNo = thirdDetailNo;
        }

        public void setDetailModel(String detailModel) {
            this.detailModel = detailModel;
        }

        public String getDetailType() {
            return detailType;
        }

        public String getDishState() {
            return dishState;
        }

        /** "1": the standard line is taken off the order. */
        public String getMealStdDelFlag() {
            return mealStdDelFlag;
        }

        public String getIsFixedPriceGoods() {
            return isFixedPriceGoods;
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

        public void setDetailType(String detailType) {
            this.detailType = detailType;
        }

        public void setDishPayState(String dishPayState) {
            this.dishPayState = dishPayState;
        }

        public String getDishPrintState() {
            return dishPrintState;
        }

        public void setDishPrintState(String dishPrintState) {
            this.dishPrintState = dishPrintState;
        }

        public void setDishState(String dishState) {
            this.dishState = dishState;
        }

        public void setDishCashierId(String dishCashierId) {
            this.dishCashierId = dishCashierId;
        }

        public void setDishCashierMemo(String dishCashierMemo) {
            this.dishCashierMemo = dishCashierMemo;
        }

        public void setDisDiscountReason(String disDiscountReason) {
            this.disDiscountReason = disDiscountReason;
        }

        public void setPromotionId(String promotionId) {
            this.promotionId = promotionId;
        }

        public void setGoodsPromotionWay(String goodsPromotionWay) {
            this.goodsPromotionWay = goodsPromotionWay;
        }

        public void setIsFixedPriceGoods(String isFixedPriceGoods) {
            this.isFixedPriceGoods = isFixedPriceGoods;
        }

        public void setMealStdDelFlag(String mealStdDelFlag) {
            this.mealStdDelFlag = mealStdDelFlag;
        }

        public void setGoodsEmployeeCommission(Object goodsEmployeeCommission) {
            this.goodsEmployeeCommission = goodsEmployeeCommission;
        }

        public DetailStandardModel getDetailStandardData() {
            return detailStandardData;
        }

        public void setDetailStandardData(DetailStandardModel detailStandardData) {
            this.detailStandardData = detailStandardData;
        }
    }
}
