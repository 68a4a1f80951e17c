package com.talvatia.saas.order.client.data.resp;

/** The result of pricing an order: what was paid and what is left to pay (fen). Minimal version. */
public class OrderDisCalcRspData {
    private final long realPayedAmt;
    private final long orderPayAmt;

    public OrderDisCalcRspData(long realPayedAmt, long orderPayAmt) {
        this.realPayedAmt = realPayedAmt;
        this.orderPayAmt = orderPayAmt;
    }

    public long getRealPayedAmt() {
        return realPayedAmt;
    }

    public long getOrderPayAmt() {
        return orderPayAmt;
    }
}
