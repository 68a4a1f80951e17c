/*
 * Lists the three tiles of the multi-warehouse stock home, each pairing a string resource for its
 * name with a mipmap image.
 */
package com.talvatia.pay.saas.model

import com.talvatia.pay.saas.R
import com.talvatia.pay.translate.I18nUtils

/** The tiles of the multi-warehouse stock home. */
enum class MultiStockMenuModel(private val nameRes: Int, val imgResId: Int) {
    PRE_CHECK(R.string.stock_menu_pre_check, R.mipmap.ic_stock_pre_check),
    PRO_CHECK(R.string.stock_menu_pro_check, R.mipmap.ic_stock_plan),
    PRO_CHECK_AUDIT(R.string.stock_menu_pro_check_audit, R.mipmap.ic_stock_plan_audit);

    /**
     * Looked up through I18nUtils on every read rather than stored when the enum loads.
     */
    val menuName: String
        get() = I18nUtils.getString(nameRes)

    companion object {
        // JvmStatic lets Java call getList() on the class; values() builds a new array each time,
        // so each call returns a fresh list in declaration order.
        @JvmStatic
        fun getList(): List<MultiStockMenuModel> = values().toList()
    }
}
