/*
 * Has getters only: nothing in this class assigns cashierId or cashierName, so both stay null
 * until filled from outside.
 */
package com.talvatia.pay.saas.model;

/** A cashier of the shop. */
public class CashierInfoModel extends BaseModel {
    private String cashierId;
    private String cashierName;

    public String getCashierId() {
        return cashierId;
    }

    public String getCashierName() {
        return cashierName;
    }
}
