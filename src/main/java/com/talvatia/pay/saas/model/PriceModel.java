package com.talvatia.pay.saas.model;

import java.io.Serializable;

/** A row of a price list; its type tells how it is shown. */
public abstract class PriceModel implements Serializable {
    public abstract int getType();
}
