/*
 * An image ticket line: the bitmap and where it sits across the paper.
 */
package com.talvatia.pay.device.bean;

import android.graphics.Bitmap;

import com.talvatia.pay.device.constants.TicketAlign;

/** An image line. */
public class TicketImageBean extends AbstractLineBean {
    /**
     * The network printer turns dark, opaque pixels into dots and prints nothing for a null image.
     */
    public Bitmap image;
    public TicketAlign align = TicketAlign.LEFT;

    public TicketImageBean(Bitmap image, TicketAlign align) {
        this.image = image;
        this.align = align;
    }

    @Override
    public int getType() {
        return TYPE_IMAGE;
    }
}
