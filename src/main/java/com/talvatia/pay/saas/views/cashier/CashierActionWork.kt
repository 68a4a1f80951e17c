package com.talvatia.pay.saas.views.cashier

import android.app.Activity
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.talvatia.pay.saas.R
import com.talvatia.pay.saas.jarmodel.OrderModel
import com.talvatia.pay.saas.model.CartProductModel
import com.talvatia.pay.translate.I18nUtils

/** Checks the cashier makes before changing dishes of an order. */
class CashierActionWork {
    companion object {
        /**
         * An order paid in part by group coupons warns before a dish of it changes: the alert shows
         * and its confirm button runs the listener (true). Without such payments nothing shows (false).
         */
        fun checkGroupPayAlert(activity: Activity?, order: OrderModel?, line: CartProductModel?,
                               listener: DialogInterface.OnClickListener): Boolean {
            if (activity == null || order == null || order.groupUuidPayMap.isEmpty()) {
                return false
            }
            AlertDialog.Builder(activity)
                .setMessage(I18nUtils.getString(R.string.ordering_group_pay_alert))
                .setPositiveButton(I18nUtils.getString(R.string.que_ding), listener)
                .setNegativeButton(I18nUtils.getString(R.string.qu_xiao), null)
                .show()
            return true
        }
    }
}
