package com.talvatia.pay.saas.model;

/** A section title in a price list; key names the section (e.g. taxFee, payType). */
public class PriceTitleModel extends PriceModel {
    private final String title;
    private final String key;

    public PriceTitleModel(String title, String key) {
        this.title = title;
        this.key = key;
    }

    public String getTitle() {
        return title;
    }

    public String getKey() {
        return key;
    }

    @Override
    public int getType() {
        return 0;
    }
}
