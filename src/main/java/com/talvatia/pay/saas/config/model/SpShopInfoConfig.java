package com.talvatia.pay.saas.config.model;

/** The shop's payment settings: whether amounts are wiped of small change, and how. */
public class SpShopInfoConfig extends BaseConfig {
    private boolean payZeroWiping;
    private String zeroWipingMethod = "07";

    public boolean isPayZeroWiping() {
        return payZeroWiping;
    }

    public String getZeroWipingMethod() {
        return zeroWipingMethod;
    }
}
