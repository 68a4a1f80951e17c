package com.talvatia.pay.device.bean;

import com.talvatia.pay.device.constants.TicketTextSize;

/** One line of a ticket. Its type: 0 text, 1 columns, 2 QR code, 3 image, 4 bar code. */
public abstract class AbstractLineBean {
    public static final int TYPE_TEXT = 0;
    public static final int TYPE_COLUMN = 1;
    public static final int TYPE_QRCODE = 2;
    public static final int TYPE_IMAGE = 3;
    public static final int TYPE_BARCODE = 4;

    /** The text size; a line without one is left off by the P5 printer. */
    public TicketTextSize textSize = TicketTextSize.NORMAL;

    public abstract int getType();
}
