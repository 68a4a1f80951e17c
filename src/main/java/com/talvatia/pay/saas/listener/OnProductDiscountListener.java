package com.talvatia.pay.saas.listener;

import com.talvatia.pay.saas.amount.ProductAmtCale;
import com.talvatia.pay.saas.model.CartProductModel;

/** The discount chosen for a dish line: the new price calculation, how many stay out of it, and why. */
public interface OnProductDiscountListener {
    void onProductDisCount(CartProductModel cardModel, ProductAmtCale data, double discountNumber, String reason);
}
