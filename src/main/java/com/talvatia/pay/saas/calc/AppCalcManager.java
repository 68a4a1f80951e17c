package com.talvatia.pay.saas.calc;

import com.talvatia.pay.saas.jarmodel.OrderModel;
import com.talvatia.pay.saas.jarmodel.OrderProductModel;
import com.talvatia.pay.saas.jarmodel.member.MemberInfoModel;
import com.talvatia.saas.order.client.data.resp.OrderDisCalcRspData;
import com.talvatia.saas.order.client.tax.model.TaxInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The amounts of the order on screen, in fen: orderCalc adds up the dish lines that are not
 * returned (price x count before discounts, and each line's discounted price x count), adds the
 * service fee and the order's extra taxes (an included tax is already in the prices), takes off what
 * was already paid, and wipes the small change by the shop's method ("07" = keep every fen; any other
 * method drops the fen below one jiao). The taxes are the order's, as the server worked them out on
 * its lines.
 */
public class AppCalcManager {
    private static AppCalcManager instance;
    private MemberInfoModel memberInfoModel;
    private String wipeZeroType = "07";
    private OrderDisCalcRspData orderDisCalcRspData;

    public static synchronized AppCalcManager getInstance() {
        if (instance == null) {
            instance = new AppCalcManager();
        }
        return instance;
    }

    public MemberInfoModel getMemberInfoModel() {
        return memberInfoModel;
    }

    public void setMemberInfoModel(MemberInfoModel memberInfoModel) {
        this.memberInfoModel = memberInfoModel;
    }

    public void setWipeZeroType(String wipeZeroType) {
        this.wipeZeroType = wipeZeroType;
    }

    public void orderCalc(OrderModel order) {
        long needPay = 0;
        long paid = 0;
        List<TaxInfo> taxes = new ArrayList<>();
        if (order != null) {
            for (OrderProductModel line : order.getDetailList()) {
                if (line.isDelete()) {
                    continue;
                }
                needPay += Math.round(line.getGoodsPrice() * line.getGoodsNumber());
                paid += Math.round(line.getCashierDisPrice() * line.getGoodsNumber());
            }
            paid += order.serviceFree + extraTax(order) - order.getMultiTotalPayAmt();
            for (OrderModel.OrderTaxModel tax : order.getTaxList()) {
                taxes.add(new TaxInfo(tax.getTaxName(), tax.getTaxAmt(), tax.isExtra()));
            }
        }
        if (!"07".equals(wipeZeroType)) {
            paid -= paid % 10;
        }
        orderDisCalcRspData = new OrderDisCalcRspData(needPay, Math.max(paid, 0), taxes);
    }

    /** Calculates for the order with this member bound to it. */
    public void orderCalc(MemberInfoModel member, OrderModel order, boolean withSeatFee) {
        memberInfoModel = member;
        orderCalc(order);
    }

    public OrderDisCalcRspData getOrderDisCalcRspData() {
        return orderDisCalcRspData;
    }

    /** Recalculates for the order loaded on screen (nothing without one). */
    public void loadOrderInfo(OrderModel order, Object listener) {
        if (order != null) {
            orderCalc(order);
        }
    }

    /** A desk's order: paid so far, and its amount with its extra taxes less what was paid. */
    public OrderDisCalcRspData tableOrderCalc(OrderModel order) {
        return new OrderDisCalcRspData(order.getPayedAmt(), order.getOrderDisAmt() + extraTax(order) - order.getPayedAmt());
    }

    /** The order's taxes added on top of its prices (an included tax is already in them). */
    private static long extraTax(OrderModel order) {
        long extra = 0;
        for (OrderModel.OrderTaxModel tax : order.getTaxList()) {
            if (tax.isExtra()) {
                extra += tax.getTaxAmt();
            }
        }
        return extra;
    }
}
