/*
 * A QR-code ticket line: the text to encode and its alignment, centred unless changed.
 */
package com.talvatia.pay.device.bean;

import com.talvatia.pay.device.constants.TicketAlign;

/** A QR code of qrcoddeStr. */
public class QrcodeBean extends AbstractLineBean {
    /**
     * When this is null or empty, the network printer leaves the line out.
     */
    public String qrcoddeStr;
    public TicketAlign align = TicketAlign.CENTER;

    public QrcodeBean(String qrcoddeStr) {
        this.qrcoddeStr = qrcoddeStr;
    }

    @Override
    public int getType() {
        return TYPE_QRCODE;
    }
}
