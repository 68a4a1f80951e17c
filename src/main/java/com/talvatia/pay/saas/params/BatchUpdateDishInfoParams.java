/*
 * Carries one request to update several goods lines of an order at once. The order is identified
 * by orderNo and/or thirdOrderNo, and each line to change is a GoodsDetail in detailList. Two
 * flags go with it: whether the change is made through the pad, and whether a third-party notice
 * is sent, which is on by default.
 */
package com.talvatia.pay.saas.params;

import java.util.ArrayList;
import java.util.List;

public class BatchUpdateDishInfoParams extends BaseParams {
    private String orderNo;
    private String thirdOrderNo;
    //是否通过pad操作
    private boolean oprByPad;
    //是否发送第三方通知，默认true
    private boolean sendNotice = true;

    /**
     * Public and pre-filled with an empty mutable list, so callers can add details directly
     * without the setter. setDetailList replaces the reference, so passing null there makes the
     * getter return null.
     */
    public List<GoodsDetail> detailList = new ArrayList<>();

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getThirdOrderNo() {
        return thirdOrderNo;
    }

    public void setThirdOrderNo(String thirdOrderNo) {
        this.thirdOrderNo = thirdOrderNo;
    }

    public boolean isOprByPad() {
        return oprByPad;
    }

    public void setOprByPad(boolean oprByPad) {
        this.oprByPad = oprByPad;
    }

    public boolean isSendNotice() {
        return sendNotice;
    }

    public void setSendNotice(boolean sendNotice) {
        this.sendNotice = sendNotice;
    }

    public List<GoodsDetail> getDetailList() {
        return detailList;
    }

    public void setDetailList(List<GoodsDetail> detailList) {
        this.detailList = detailList;
    }

    /**
     * One goods line to update. The no-argument constructor leaves detailNo at 0 and both strings
     * null. The two-argument constructor sets only detailNo and cancelMinCostFlag, leaving
     * thirdDetailNo null.
     */
    public static class GoodsDetail {
        //商品详情流水号
        private long detailNo;
        private String thirdDetailNo;
        private String cancelMinCostFlag;

        public GoodsDetail() {
        }

        public GoodsDetail(long detailNo, String cancelMinCostFlag) {
            this.detailNo = detailNo;
            this.cancelMinCostFlag = cancelMinCostFlag;
        }

        public long getDetailNo() {
            return detailNo;
        }

        public void setDetailNo(long detailNo) {
            this.detailNo = detailNo;
        }

        public String getThirdDetailNo() {
            return thirdDetailNo;
        }

        public void setThirdDetailNo(String thirdDetailNo) {
            this.thirdDetailNo = thirdDetailNo;
        }

        public String getCancelMinCostFlag() {
            return cancelMinCostFlag;
        }

        public void setCancelMinCostFlag(String cancelMinCostFlag) {
            this.cancelMinCostFlag = cancelMinCostFlag;
        }
    }
}
