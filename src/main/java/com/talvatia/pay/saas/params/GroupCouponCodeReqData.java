/*
 * Wraps one group-coupon request for an order. The outer object holds the order numbers and an
 * aggregation flag, and the nested GroupCouponInfoReq holds the coupon's own fields.
 */
package com.talvatia.pay.saas.params;

public class GroupCouponCodeReqData {
    //第三方订单号
    public String thirdOrderNo;
    //收银订单号
    public long orderNo;
    /**
     * Starts as "1" on every new instance; the field is public, so callers may overwrite it.
     */
    public String aggregationCoupon = "1";
    public GroupCouponInfoReq groupCouponCodeReq = null;

    /**
     * Takes the coupon payload as its only argument; thirdOrderNo and orderNo stay null and 0
     * until assigned.
     */
    public GroupCouponCodeReqData(GroupCouponInfoReq groupCouponInfoRes) {
        groupCouponCodeReq = groupCouponInfoRes;
    }

    public static class GroupCouponInfoReq {
        public String couponCode;
        public long couponDiscountId;
        public int counts;
        public long dealValue;
        public String payType;
        public String couponType;
        //商品名称
        public String dealTitle;
        //调用来源渠道，"1004"表示一单支付
        public String receiptChannel;
        //平台标题
        public String platformTitle;
        //第三方用户id
        public String thirdOpenId = "";
        //第三方订单号
        public String thirdOrderId = "";
        //第三方uid可以为空
        public String thirdUserId = "";
        //核销token
        public String verifyToken;
        //商品id
        public long goodsId;
        //券金额
        public long couponBuyPrice;
        //第三方商品id
        public String thirdProductId;
        //券操作类型
        public String couponOperType;
        public String couponExtraInfo;
        //菜品类型
        public String dishGroupType = "";

        /**
         * Compares with the constant first, so a null receiptChannel yields false instead of
         * throwing.
         */
        public boolean isOneOrderPay() {
            return "1004".equals(receiptChannel);
        }
    }
}
