package com.talvatia.pay.device.bean;

import java.util.ArrayList;
import java.util.List;

/** One ticket: its lines, top to bottom, and the paper's printable width in dots (384 on 58 mm paper, 576 on 80 mm). */
public class TicketPrintBean {
    private final List<AbstractLineBean> lineList = new ArrayList<>();
    private final int width;

    public TicketPrintBean(int width) {
        this.width = width;
    }

    public List<AbstractLineBean> getLineList() {
        return lineList;
    }

    public int getWidth() {
        return width;
    }
}
