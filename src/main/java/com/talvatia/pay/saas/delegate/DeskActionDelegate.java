package com.talvatia.pay.saas.delegate;

import com.talvatia.pay.saas.jarmodel.OrderModel;
import com.talvatia.pay.saas.jarmodel.member.MemberInfoModel;
import com.talvatia.pay.saas.manager.SqliteProductManager;

/** Desk work of the order screen. */
public class DeskActionDelegate {
    public interface OrderDisChangeListener {
        void callback(MemberInfoModel memberInfoModel);
    }

    /** Keeps the server's copy of the order in the local store, then goes on with the member. */
    public void refreshLocalDeskCache(OrderModel order, MemberInfoModel member, OrderDisChangeListener listener) {
        SqliteProductManager.getInstance().saveOrder(order);
        listener.callback(member);
    }
}
