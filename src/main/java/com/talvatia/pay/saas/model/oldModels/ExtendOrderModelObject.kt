package com.talvatia.pay.saas.model.oldModels

import com.talvatia.pay.saas.R
import com.talvatia.pay.saas.jarmodel.OrderModel
import com.talvatia.pay.translate.I18nUtils

/** Texts the screens show for an order. */
object ExtendOrderModelObject {

    /**
     * What tells the order apart where it is served: the table of a dine-in order, the meal code
     * of a counter order, else the kind of order. withLabel puts the kind's name in front.
     */
    @JvmStatic
    fun getOrderTagForUi(model: OrderModel, withLabel: Boolean): String {
        val tag = when {
            model.isHeavyOrder -> model.tableTermName.orEmpty()
            !model.mealCode.isNullOrEmpty() -> model.mealCode
            model.isDeliveryOrder -> I18nUtils.getString(R.string.od_type_delivery)
            model.isMarketGroupOrder -> I18nUtils.getString(R.string.od_type_group)
            else -> ""
        }
        if (!withLabel || tag.isEmpty()) {
            return tag
        }
        return getOrderTypeName(model) + " " + tag
    }

    @JvmStatic
    fun getOrderTypeName(model: OrderModel): String = I18nUtils.getString(
        when (model.orderType) {
            "01" -> R.string.od_type_dine_in
            "03" -> R.string.od_type_delivery
            "04" -> R.string.od_type_group
            else -> R.string.od_type_counter
        }
    )

    /** The group buy's state: "1" forming, "2" formed, "3" failed. */
    @JvmStatic
    fun getMarkGroupStatus(model: OrderModel): String = when (model.marketGroupStatus) {
        "1" -> I18nUtils.getString(R.string.od_group_forming)
        "2" -> I18nUtils.getString(R.string.od_group_formed)
        "3" -> I18nUtils.getString(R.string.od_group_failed)
        else -> ""
    }
}
