package com.talvatia.pay.saas.model;

/** The menu entry an action was verified against. */
public class VerifyMenuModel {
    public final String action;

    public VerifyMenuModel(String action) {
        this.action = action;
    }
}
