package com.talvatia.pay.saas.manager

import com.talvatia.pay.saas.jarmodel.OrderModel
import com.talvatia.pay.saas.model.DeskInfoModel

/** The order of the table being worked on, kept in memory between screens. */
object OrderCacheManager {
    var orderModel: OrderModel? = null
        private set

    fun setOrderModel(order: OrderModel?) {
        orderModel = order
    }

    /** Drops the order held for the previous table. */
    fun loadCacheBefour() {
        orderModel = null
    }

    /** Holds the desk's order as the local database has it. */
    fun loadHeavyCache(desk: DeskInfoModel) {
        orderModel = if (desk.isEmptyOrder) null else SqliteProductManager.getInstance().findOrder(desk.actionId)
    }
}
