// Stand-in for the order calculation SDK's tax item (com.talvatia.saas.order.client.tax.model),
// written for this project from its callers; not the vendor's code.
package com.talvatia.saas.order.client.tax.model;

/** One tax or surcharge of an order: its name, amount (fen) and whether it comes on top of the prices. */
public class TaxInfo {
    private final String taxName;
    private final long taxAmt;
    private final boolean extra;

    public TaxInfo(String taxName, long taxAmt, boolean extra) {
        this.taxName = taxName;
        this.taxAmt = taxAmt;
        this.extra = extra;
    }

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
