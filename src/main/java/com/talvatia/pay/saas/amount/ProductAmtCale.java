package com.talvatia.pay.saas.amount;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * A dish price under a cashier discount: the price (fen) and the rate (100 = none, 80 = 80%) give
 * the discounted price; a fixed new price gives the rate back.
 */
public class ProductAmtCale {
    private BigDecimal productAmt = BigDecimal.ZERO;
    private BigDecimal discountPct = BigDecimal.valueOf(100);
    private BigDecimal discountAmt;

    public void setProductAmt(BigDecimal productAmt) {
        this.productAmt = productAmt;
    }

    /** Sets the rate; the discounted price follows from it. */
    public void setDiscountPct(BigDecimal discountPct) {
        this.discountPct = discountPct;
        this.discountAmt = null;
    }

    /** Sets the discounted price; the rate follows from it. */
    public void setDiscountAmt(BigDecimal discountAmt) {
        this.discountAmt = discountAmt;
        this.discountPct = productAmt.signum() == 0 ? BigDecimal.valueOf(100)
                : discountAmt.multiply(BigDecimal.valueOf(100)).divide(productAmt, 2, RoundingMode.HALF_UP);
    }

    /** The discounted price in fen, never null. */
    public BigDecimal getDiscountAmt() {
        if (discountAmt != null) {
            return discountAmt;
        }
        return productAmt.multiply(discountPct).divide(BigDecimal.valueOf(100), 0, RoundingMode.HALF_UP);
    }

    public String getDiscountPctStr() {
        return discountPct.stripTrailingZeros().toPlainString();
    }
}
