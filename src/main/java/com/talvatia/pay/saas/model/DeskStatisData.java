package com.talvatia.pay.saas.model;

/** Figures over all desks, cleared whenever the desk list changes. */
public class DeskStatisData {
    public long count;
    public long amt;

    public void reset() {
        count = 0;
        amt = 0;
    }
}
