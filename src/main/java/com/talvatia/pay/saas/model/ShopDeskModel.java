package com.talvatia.pay.saas.model;

/** A table of the shop as the visible-tables choice lists it: its terminal id and name. */
public class ShopDeskModel {
    public String termId;
    public String tableNm;
}
