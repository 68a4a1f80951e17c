package com.talvatia.pay.saas.jarmodel;

import com.talvatia.pay.saas.R;
import com.talvatia.pay.saas.jarmodel.member.MemberInfoModel;
import com.talvatia.pay.saas.model.OfferPriceModel;
import com.talvatia.pay.saas.model.OrderRefundDetailModel;
import com.talvatia.pay.saas.model.PriceModel;
import com.talvatia.pay.saas.model.PricePayTypeModel;
import com.talvatia.pay.saas.model.PriceTitleModel;
import com.talvatia.pay.saas.params.GroupCouponCodeReqData;
import com.talvatia.pay.translate.I18nUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An order as the server keeps it: its table, people, dishes (detailList) and amounts in fen.
 * The server's answer is parsed into it and it is stored whole in the local database by orderNo.
 * orderState: "00" open, "01" paid, "02" cancelled; the order lists also show "03" meal ready,
 * "04" finished, "05" refunded, "06" waiting for the shop to accept, "07" customer asked to cancel,
 * "08" payment abnormal. heavy: a dine-in (desk) order; else orderType "02" counter, "03" delivery,
 * "04" group buy.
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
    /** The shop's taxes as worked out on the order's lines. */
    private List<OrderTaxModel> taxList;
    /** The group-buying coupons verified on the order; their deal values count as paid. */
    private List<GroupCouponCodeReqData.GroupCouponInfoReq> groupCouponList;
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
    private String shopId;
    private String orderType;
    private boolean dmfOrder;
    private boolean cellOrder;
    private String invoiceStatus;
    private String expressStatus;
    private String marketGroupStatus;
    private String finshTm;
    private String refundTm;
    private String refundCashierId;
    private String orderCancelReason;
    private long orderAmt;
    private long goodsTotalAmt;
    private long orderRealAmt;
    private long orderInAmt;
    private long packagePriceDisAmt;
    private List<OrderDisModel> disList;
    private List<OrderFeeModel> feeList;
    private List<OrderPayModel> payList;
    private List<OrderRefundModel> refundList;
    private OrderDisData orderDisData;
    private OrderRefundApply orderRefundApply;
    private transient List<PriceModel> priceList;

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

    public void setIsOrderLocked(String isOrderLocked) {
        this.isOrderLocked = isOrderLocked;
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

    public List<OrderTaxModel> getTaxList() {
        return taxList == null ? new ArrayList<>() : taxList;
    }

    public List<GroupCouponCodeReqData.GroupCouponInfoReq> getGroupCouponList() {
        return groupCouponList == null ? new ArrayList<>() : groupCouponList;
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
            if ((withReturned || !detail.isDelete()) && !detail.isFeeProduct() && !detail.isTableChargeProduct() && !detail.isTableLevel()) {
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
        return "00".equals(orderState);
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

    /** An order-level discount: amount in fen, category one of OfferPriceModel's DISCOUNT_*. */
    public static class OrderDisModel implements Serializable {
        private String name;
        private long disAmt;
        private int discountCategory;
    }

    /** A fee or tax added to the order. */
    public static class OrderFeeModel implements Serializable {
        private String name;
        private long feeAmt;
    }

    /** A tax of the order: its amount (fen), extra when it comes on top of the prices. */
    public static class OrderTaxModel implements Serializable {
        private String taxName;
        private long taxAmt;
        private boolean extra;

        public String getTaxName() {
            return taxName;
        }

        public long getTaxAmt() {
            return taxAmt;
        }

        public boolean isExtra() {
            return extra;
        }
    }

    /** A returned dish and the money paid back for it. */
    public static class OrderRefundModel implements Serializable {
        private String goodsName;
        private double backNumber;
        private long refundAmt;
    }

    /** The cashier's whole-order discounts. */
    public static class OrderDisData implements Serializable {
        private List<CashierDis> cashierDisList;

        public List<CashierDis> getCashierDisList() {
            return cashierDisList;
        }
    }

    public static class CashierDis implements Serializable {
        private String cashierDiscountName;
        private long cashierDiscountAmt;

        public String getCashierDiscountName() {
            return cashierDiscountName;
        }

        public long getCashierDiscountAmt() {
            return cashierDiscountAmt;
        }
    }

    /** The customer's request for a refund. */
    public static class OrderRefundApply implements Serializable {
        private String refundReason;

        public String getRefundReason() {
            return refundReason;
        }
    }

    public String getShopId() {
        return shopId;
    }

    public String getOrderState() {
        return orderState;
    }

    public String getOrderType() {
        return orderType;
    }

    public boolean isMarketGroupOrder() {
        return "04".equals(orderType);
    }

    public String getMarketGroupStatus() {
        return marketGroupStatus;
    }

    public boolean isDeliveryOrder() {
        return "03".equals(orderType);
    }

    /** A delivery rider is on the way. */
    public boolean isExpressing() {
        return "1".equals(expressStatus);
    }

    public boolean isDmfOrder() {
        return dmfOrder;
    }

    /** Paid on account (credit). */
    public boolean isCellOrder() {
        return cellOrder;
    }

    public boolean isRefundOrder() {
        return "05".equals(orderState);
    }

    /** Paid and kept (not refunded or cancelled), and no invoice drawn yet. */
    public boolean isCanDrawInvoice() {
        return isPaid() && !"1".equals(invoiceStatus);
    }

    /** Paid, whether the meal is still being made, ready or finished. */
    public boolean isPaid() {
        return "01".equals(orderState) || "03".equals(orderState) || "04".equals(orderState);
    }

    public String getFinshTm() {
        return finshTm;
    }

    public String getRefundTm() {
        return refundTm;
    }

    public String getRefundCashierId() {
        return refundCashierId;
    }

    public String getOrderCancelReason() {
        return orderCancelReason == null ? "" : orderCancelReason;
    }

    public OrderRefundApply getOrderRefundApply() {
        return orderRefundApply;
    }

    public OrderDisData getOrderDisData() {
        return orderDisData;
    }

    public long getOrderAmt() {
        return orderAmt;
    }

    public long getOrderRealAmt() {
        return orderRealAmt;
    }

    public long getOrderInAmt() {
        return orderInAmt;
    }

    public long getPackagePriceDisAmt() {
        return packagePriceDisAmt;
    }

    /** The dishes as the lists show them. */
    public List<OrderProductModel> getTmList() {
        return getDetailList();
    }

    public List<PriceModel> getOrderDetailDisplayList() {
        return getPriceList();
    }

    /**
     * The dishes, then the price rows: original total (key orderAmt), goods total (goodsTotalAmt),
     * the discounts (negative, with their category), the amount due (orderRealAmt), then the fee
     * section (title key taxFee), the payments (key payType) and the refund list.
     */
    public List<PriceModel> getPriceList() {
        if (priceList != null) {
            return priceList;
        }
        List<PriceModel> list = new ArrayList<>(getDetailList());
        list.add(new OfferPriceModel("orderAmt", I18nUtils.getString(R.string.od_origin_total), orderAmt));
        list.add(new OfferPriceModel("goodsTotalAmt", I18nUtils.getString(R.string.od_goods_total), goodsTotalAmt));
        if (disList != null) {
            for (OrderDisModel dis : disList) {
                OfferPriceModel row = new OfferPriceModel(dis.name, -dis.disAmt);
                row.discountCategory = dis.discountCategory;
                list.add(row);
            }
        }
        list.add(new OfferPriceModel("orderRealAmt", I18nUtils.getString(R.string.od_amount_due), orderRealAmt));
        if (feeList != null && !feeList.isEmpty()) {
            list.add(new PriceTitleModel(I18nUtils.getString(R.string.od_fees_title), "taxFee"));
            for (OrderFeeModel fee : feeList) {
                list.add(new OfferPriceModel(fee.name, fee.feeAmt));
            }
        }
        if (payList != null && !payList.isEmpty()) {
            list.add(new PriceTitleModel(I18nUtils.getString(R.string.od_payments_title), "payType"));
            for (OrderPayModel pay : payList) {
                list.add(new PricePayTypeModel(pay.getPayTypeName(), pay.getRealPayAmt(), pay));
            }
        }
        if (refundList != null && !refundList.isEmpty()) {
            list.add(new PriceTitleModel(I18nUtils.getString(R.string.tui_kuan_qing_dan), null));
            for (OrderRefundModel refund : refundList) {
                list.add(new OrderRefundDetailModel(refund.goodsName, refund.backNumber));
                list.add(new OfferPriceModel(refund.goodsName, -refund.refundAmt));
            }
        }
        priceList = list;
        return list;
    }
}
