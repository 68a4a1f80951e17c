package com.talvatia.pay.device.constants;

/**
 * The size of a ticket line's text: its point size on the LANDI P5's printer and its ESC/POS
 * character magnification (1 = normal, 2 = double width and height) on a network printer.
 */
public enum TicketTextSize {
    NORMAL(24f, 1),
    LARGE(32f, 2);

    private final float liandiP5TextSize;
    private final int magnification;

    TicketTextSize(float liandiP5TextSize, int magnification) {
        this.liandiP5TextSize = liandiP5TextSize;
        this.magnification = magnification;
    }

    public float getLiandiP5TextSize() {
        return liandiP5TextSize;
    }

    public int getMagnification() {
        return magnification;
    }
}
