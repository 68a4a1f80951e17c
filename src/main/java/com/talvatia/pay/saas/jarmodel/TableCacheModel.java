package com.talvatia.pay.saas.jarmodel;

/** The cached state of one table's order, announced with event 73. */
public class TableCacheModel {
    private long orderNo;

    public long getOrderNo() {
        return orderNo;
    }
}
