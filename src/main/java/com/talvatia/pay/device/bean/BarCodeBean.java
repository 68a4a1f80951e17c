package com.talvatia.pay.device.bean;

import com.talvatia.pay.device.constants.TicketAlign;

/** A CODE 128 bar code of content, barHeight dots high. */
public class BarCodeBean extends AbstractLineBean {
    public String content;
    public int barHeight = 80;
    public TicketAlign align = TicketAlign.CENTER;

    public BarCodeBean(String content) {
        this.content = content;
    }

    @Override
    public int getType() {
        return TYPE_BARCODE;
    }
}
