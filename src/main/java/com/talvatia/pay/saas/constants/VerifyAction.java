package com.talvatia.pay.saas.constants;

/** Actions that go through ActivityManager.verifyMenuAction before they run. */
public enum VerifyAction {
    /** Paying an order at its table. */
    OrderPayOrder
}
