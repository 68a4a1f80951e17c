package com.talvatia.pay.saas.jarmodel;

import java.io.Serializable;

/** One payment of an order; amounts in fen. realPayAmt is what stays paid after refunds. */
public class OrderPayModel implements Serializable {
    private String payType;
    private String payTypeName;
    private long payAmt;
    private long realPayAmt;
    private long refundAmt;

    public String getPayType() {
        return payType;
    }

    public String getPayTypeName() {
        return payTypeName;
    }

    public long getPayAmt() {
        return payAmt;
    }

    public long getRealPayAmt() {
        return realPayAmt;
    }

    public long getRefundAmt() {
        return refundAmt;
    }

    /** Part or all of this payment went back to the customer. */
    public boolean isRefund() {
        return refundAmt > 0;
    }
}
