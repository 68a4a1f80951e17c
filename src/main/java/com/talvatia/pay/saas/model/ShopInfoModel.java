package com.talvatia.pay.saas.model;

import java.io.Serializable;

/** A shop the logged-in account can work in. */
public class ShopInfoModel implements Serializable {
    public String shopId;
    public String shopName;
    public String shopLogo;
}
