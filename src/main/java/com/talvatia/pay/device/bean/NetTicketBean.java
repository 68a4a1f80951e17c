package com.talvatia.pay.device.bean;

import java.util.LinkedHashMap;
import java.util.Map;

/** Tickets for one network printer (printId: its UUID, or NetworkTicketPrint.MAIN_TICKET), printed in the map's order. */
public class NetTicketBean {
    public String printId;
    public Map<String, TicketPrintBean> beans = new LinkedHashMap<>();

    public NetTicketBean(String printId) {
        this.printId = printId;
    }
}
