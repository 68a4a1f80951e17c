package com.talvatia.pay.saas.model;

import java.io.Serializable;

/** A cashier device of the shop: its serial number, terminal id and name. */
public class CashierDeviceModel implements Serializable {
    public String appSn;
    public String termId;
    public String termName;
}
