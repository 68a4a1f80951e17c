package com.talvatia.pay.saas.constants;

/** Constants of the product queries. */
public class DataConstants {

    /** Which products a product query screens for. */
    public enum SCREEN_PRODUCT {
        ALL_PRODUCT
    }
}
