package com.talvatia.pay.saas.config.model;

/** This terminal's display settings: picture mode ("01" with pictures, "04" without) and product text. */
public class TermInfoConfig extends BaseConfig {
    private String showPicType = "01";
    private boolean productTextBold;
    private float productTextSize = 14;

    public String getShowPicType() {
        return showPicType;
    }

    public boolean isProductTextBold() {
        return productTextBold;
    }

    public float getProductTextSize() {
        return productTextSize;
    }
}
