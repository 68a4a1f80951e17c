package com.talvatia.pay.saas.manager;

import com.talvatia.pay.device.SSDeviceManager;
import com.talvatia.pay.device.bean.QrcodeBean;
import com.talvatia.pay.device.bean.SimpleLineBean;
import com.talvatia.pay.device.bean.TicketPrintBean;
import com.talvatia.pay.saas.R;
import com.talvatia.pay.saas.calc.AppCalcManager;
import com.talvatia.pay.saas.jarmodel.OrderModel;
import com.talvatia.pay.saas.jarmodel.OrderProductModel;
import com.talvatia.pay.saas.model.DeskInfoModel;
import com.talvatia.pay.saas.utils.StringHelp;
import com.talvatia.pay.translate.I18nUtils;

import java.util.List;

/**
 * Tickets of a table's order printed on this device's own printers (through the device layer's
 * ticket queue): the kitchen ticket, the customer ticket, the pre-bill and the table's QR code.
 */
public class PrintManager {
    private static final int PAPER_WIDTH = 384;
    private static PrintManager instance;

    public static synchronized PrintManager getInstance() {
        if (instance == null) {
            instance = new PrintManager();
        }
        return instance;
    }

    /** The kitchen ticket of the whole order for the action (a hurry, a call or a reprint). */
    public void printHeavyOrder(String actionId, OrderModel order) {
        printHeavyOrder(actionId, order, null, false);
    }

    /** The kitchen ticket of the order's lines (only those in detailNos when given). */
    public void printHeavyOrder(String actionId, OrderModel order, List<Long> detailNos, boolean withPrice) {
        TicketPrintBean ticket = header(order);
        for (OrderProductModel line : order.getDetailList()) {
            if (line.isDelete() || (detailNos != null && !detailNos.contains(line.getDetailNo()))) {
                continue;
            }
            ticket.getLineList().add(new SimpleLineBean(dishLine(line, withPrice)));
        }
        print(ticket);
    }

    /** A dish's name and count, and its amount when withPrice. */
    private static String dishLine(OrderProductModel line, boolean withPrice) {
        return line.getProductSpecName() + "  x" + StringHelp.formatDoubleCount(line.getGoodsNumber())
                + (withPrice ? "  " + StringHelp.formatSymbolMoneyFen(Math.round(line.getCashierDisPrice() * line.getGoodsNumber())) : "");
    }

    /** The customer ticket: the dishes with their amounts and what is left to pay. */
    public void printCustomerOrder(OrderModel order) {
        printOrder(order, false);
    }

    /** The order's bill: the dishes with their amounts and what is left to pay. */
    public void printOrder(OrderModel order, boolean isPay) {
        TicketPrintBean ticket = header(order);
        for (OrderProductModel line : order.getDetailList()) {
            if (line.isDelete()) {
                continue;
            }
            ticket.getLineList().add(new SimpleLineBean(dishLine(line, true)));
        }
        AppCalcManager.getInstance().orderCalc(order);
        ticket.getLineList().add(new SimpleLineBean(I18nUtils.getString(R.string.ordering_to_pay) + " "
                + StringHelp.formatSymbolMoneyFen(AppCalcManager.getInstance().getOrderDisCalcRspData().getShouldPayAmt())));
        print(ticket);
    }

    /** The table's name and its ordering QR code. */
    public void printTableCustomQrCode(DeskInfoModel desk) {
        TicketPrintBean ticket = new TicketPrintBean(PAPER_WIDTH);
        ticket.getLineList().add(new SimpleLineBean(desk.getTableNm()));
        ticket.getLineList().add(new QrcodeBean(desk.getTableQrCodeUrl()));
        print(ticket);
    }

    private TicketPrintBean header(OrderModel order) {
        TicketPrintBean ticket = new TicketPrintBean(PAPER_WIDTH);
        ticket.getLineList().add(new SimpleLineBean(order.getTableTermName() == null ? "" : order.getTableTermName()));
        ticket.getLineList().add(new SimpleLineBean(I18nUtils.getString(R.string.ding_dan_hao_b) + order.getOrderNoStr()));
        return ticket;
    }

    private void print(TicketPrintBean ticket) {
        SSDeviceManager.getInstance().getTicketTask().execute(ticket);
    }
}
