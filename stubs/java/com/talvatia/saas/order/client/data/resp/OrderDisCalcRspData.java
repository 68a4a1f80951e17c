// Stand-in for the order calculation SDK's result (com.talvatia.saas.order.client.data.resp), written
// for this project from its callers; not the vendor's code.
package com.talvatia.saas.order.client.data.resp;

import com.talvatia.saas.order.client.tax.model.TaxInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * An order's amounts in fen: needPayAmt before discounts, shouldPayAmt what is left to pay, and
 * the taxes (totalTax in all, totalExtraTax the part added on top of the prices, taxList each one).
 */
public class OrderDisCalcRspData {
    private long needPayAmt;
    private long shouldPayAmt;
    private long totalTax;
    private long totalExtraTax;
    private List<TaxInfo> taxList = new ArrayList<>();
    private long realPayedAmt;
    private long orderPayAmt;

    /** A desk's order in short: what was paid and what is left to pay. */
    public OrderDisCalcRspData(long realPayedAmt, long orderPayAmt) {
        this.realPayedAmt = realPayedAmt;
        this.orderPayAmt = orderPayAmt;
    }

    public OrderDisCalcRspData(long needPayAmt, long shouldPayAmt, List<TaxInfo> taxList) {
        this.needPayAmt = needPayAmt;
        this.shouldPayAmt = shouldPayAmt;
        this.taxList = taxList;
        for (TaxInfo tax : taxList) {
            totalTax += tax.getTaxAmt();
            if (tax.isExtra()) {
                totalExtraTax += tax.getTaxAmt();
            }
        }
    }

    public long getNeedPayAmt() {
        return needPayAmt;
    }

    public long getShouldPayAmt() {
        return shouldPayAmt;
    }

    public long getTotalTax() {
        return totalTax;
    }

    public long getTotalExtraTax() {
        return totalExtraTax;
    }

    public List<TaxInfo> getTaxList() {
        return taxList;
    }

    public long getRealPayedAmt() {
        return realPayedAmt;
    }

    public long getOrderPayAmt() {
        return orderPayAmt;
    }
}
