package com.talvatia.pay.device.constants;

/** Where a ticket line sits across the paper. */
public enum TicketAlign {
    LEFT(0),
    CENTER(1),
    RIGHT(2);

    private final int val;

    TicketAlign(int val) {
        this.val = val;
    }

    public int getVal() {
        return val;
    }
}
