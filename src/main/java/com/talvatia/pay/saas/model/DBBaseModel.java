package com.talvatia.pay.saas.model;

import java.io.Serializable;

/** A model kept in the local database, keyed by its id. */
public abstract class DBBaseModel implements Serializable {
    public abstract long getId();
}
