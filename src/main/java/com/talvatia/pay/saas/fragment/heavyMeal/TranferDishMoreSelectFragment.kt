package com.talvatia.pay.saas.fragment.heavyMeal

import com.talvatia.pay.saas.manager.SqliteProductManager
import com.talvatia.pay.saas.model.DeskInfoModel

/** Moves every dish of a desk's order that is neither returned nor paid to another ordering desk. */
class TranferDishMoreSelectFragment : TranferSingleDishFragment() {
    companion object {
        fun newInstance(desk: DeskInfoModel, orderVersion: String): TranferDishMoreSelectFragment {
            val fragment = TranferDishMoreSelectFragment()
            fragment.desk = desk
            fragment.orderVersion = orderVersion
            val order = SqliteProductManager.getInstance().findOrder(desk.actionId)
            fragment.dishActionIds = order?.detailList.orEmpty().filter { !it.isDelete && !it.isPayDone }.map { it.actionId }
            return fragment
        }
    }
}
