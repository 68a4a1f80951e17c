package com.talvatia.pay.saas.calc;

import com.talvatia.pay.saas.jarmodel.OrderModel;
import com.talvatia.pay.saas.model.MemberInfoModel;
import com.talvatia.saas.order.client.data.resp.OrderDisCalcRspData;

/** Prices orders. Minimal version for the desk area (the ordering area owns the full one). */
public class AppCalcManager {
    private static AppCalcManager instance;
    private MemberInfoModel memberInfoModel;

    public static synchronized AppCalcManager getInstance() {
        if (instance == null) {
            instance = new AppCalcManager();
        }
        return instance;
    }

    /** The member chosen for the order being made, or null. */
    public MemberInfoModel getMemberInfoModel() {
        return memberInfoModel;
    }

    public void setMemberInfoModel(MemberInfoModel memberInfoModel) {
        this.memberInfoModel = memberInfoModel;
    }

    /** A desk's order: paid so far, and its amount less what was paid. */
    public OrderDisCalcRspData tableOrderCalc(OrderModel order) {
        return new OrderDisCalcRspData(order.getPayedAmt(), order.getOrderDisAmt() - order.getPayedAmt());
    }
}
