package com.talvatia.pay.saas.jarmodel;

import com.talvatia.pay.saas.R;
import com.talvatia.pay.saas.model.OfferPriceModel;
import com.talvatia.pay.saas.model.OrderRefundDetailModel;
import com.talvatia.pay.saas.model.PriceModel;
import com.talvatia.pay.saas.model.PricePayTypeModel;
import com.talvatia.pay.saas.model.PriceTitleModel;
import com.talvatia.pay.translate.I18nUtils;

import com.talvatia.pay.saas.model.MemberInfoModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * An order as the server's order list and order detail give it; amounts in fen. The order-detail
 * area's members: the ordering area writes the full model.
 * orderStatus: "00" waiting for the shop to accept, "01" unpaid, "02" paid, "03" meal ready,
 * "04" finished, "05" refunded, "06" cancelled, "07" customer asked to cancel, "08" payment
 * abnormal. orderType: "01" dine-in (desk), "02" counter, "03" delivery, "04" group buy.
 */
public class OrderModel implements Serializable {
    private long orderNo;
    private String orderNoStr;
    private String shopId;
    private String orderStatus;
    private String orderType;
    private boolean dmfOrder;
    private boolean cellOrder;
    private String invoiceStatus;
    private String expressStatus;
    private String marketGroupStatus;
    private String crtTmStr;
    private String finshTm;
    private String recUpdTm;
    private String refundTm;
    private String cashierId;
    private String openCashierId;
    private String refundCashierId;
    private String userMemo;
    private String tableTermName;
    private String mealCode;
    private String orderCancelReason;
    private long orderAmt;
    private long goodsTotalAmt;
    private long orderDisAmt;
    private long orderRealAmt;
    private long orderInAmt;
    private long packagePriceDisAmt;
    private List<OrderProductModel> detailList;
    private List<OrderDisModel> disList;
    private List<OrderFeeModel> feeList;
    private List<OrderPayModel> payList;
    private List<OrderRefundModel> refundList;
    private OrderDisData orderDisData;
    private OrderRefundApply orderRefundApply;
    private transient List<PriceModel> priceList;
    // A desk's order (desk area's members).
    private String thirdOrderNo = "";
    private String accountId = "";
    private String tableTalvatiaId;
    /** The eating model of the desk's area ("02": pay first). */
    private String orderModel = "00";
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
    public MemberInfoModel memberInfo;
    private List<OrderProductModel> wxAppNotPayDetailList;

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

    public long getOrderNo() {
        return orderNo;
    }

    public String getOrderNoStr() {
        return orderNoStr == null ? String.valueOf(orderNo) : orderNoStr;
    }

    public String getShopId() {
        return shopId;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getOrderType() {
        return orderType;
    }

    public boolean isHeavyOrder() {
        return "01".equals(orderType);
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

    public boolean isCanPay() {
        return "01".equals(orderStatus);
    }

    public boolean isRefundOrder() {
        return "05".equals(orderStatus);
    }

    /** Paid and kept (not refunded or cancelled), and no invoice drawn yet. */
    public boolean isCanDrawInvoice() {
        return isPaid() && !"1".equals(invoiceStatus);
    }

    /** Paid, whether the meal is still being made, ready or finished. */
    public boolean isPaid() {
        return "02".equals(orderStatus) || "03".equals(orderStatus) || "04".equals(orderStatus);
    }

    public String getCrtTmStr() {
        return crtTmStr;
    }

    public String getFinshTm() {
        return finshTm;
    }

    public String getRecUpdTm() {
        return recUpdTm;
    }

    public String getRefundTm() {
        return refundTm;
    }

    public String getCashierId() {
        return cashierId;
    }

    public String getOpenCashierId() {
        return openCashierId;
    }

    public String getRefundCashierId() {
        return refundCashierId;
    }

    public String getUserMemo() {
        return userMemo;
    }

    public String getTableTermName() {
        return tableTermName;
    }

    public String getMealCode() {
        return mealCode;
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

    public long getOrderDisAmt() {
        return orderDisAmt;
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

    public List<OrderProductModel> getDetailList() {
        if (detailList == null) {
            detailList = new ArrayList<>();
        }
        return detailList;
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

    public boolean isCancelOrder() {
        return "06".equals(orderStatus);
    }

    public boolean isDoneOrder() {
        return "04".equals(orderStatus);
    }

    public boolean isMinCostCanceled() {
        return "1".equals(isMinCostCanceled);
    }

    /** A buffet order with a dining end. */
    public boolean isTableLevelTimeLimit() {
        return buffetEndTimeLimit != null && !buffetEndTimeLimit.isEmpty();
    }

    /** The order includes the standard (no-standard) menu. */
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

    /** Dishes ordered (standard and fee lines aside). */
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

    public List<OrderProductModel> getWxAppNotPayDetailList() {
        return wxAppNotPayDetailList == null ? new ArrayList<>() : wxAppNotPayDetailList;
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
}
