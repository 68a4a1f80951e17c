/*
 * Shows an order's number and the amount still to pay. toThere puts the order number and the table
 * id in the intent. initViews looks the order up in the local SQLite store by number, runs
 * AppCalcManager's order calculation on it, and reads shouldPayAmt from the result the manager
 * keeps.
 */
package com.talvatia.pay.saas.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.talvatia.pay.saas.R
import com.talvatia.pay.saas.calc.AppCalcManager
import com.talvatia.pay.saas.manager.SqliteProductManager
import com.talvatia.pay.saas.utils.StringHelp
import com.talvatia.pay.translate.I18nUtils

/** The cashier screen for an order: its number and the amount left to pay. */
class NewCasiherActivity : BaseActivity() {
    companion object {
        const val EXTRA_ORDER_NO = "orderNoStr"
        const val EXTRA_TABLE_ID = "tableTalvatiaId"

        fun toThere(activity: Activity, orderNoStr: String?, extra: Any?, tableTalvatiaId: String?) {
            val intent = Intent(activity, NewCasiherActivity::class.java)
            intent.putExtra(EXTRA_ORDER_NO, orderNoStr)
            intent.putExtra(EXTRA_TABLE_ID, tableTalvatiaId)
            activity.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_casiher)
    }

    override fun initViews() {
        // A missing extra becomes an empty string, so the label then shows only its prefix.
        val orderNoStr = intent.getStringExtra(EXTRA_ORDER_NO) ?: ""
        findViewById<TextView>(R.id.cashierOrderNoTv).text = I18nUtils.getString(R.string.ding_dan_hao_b) + orderNoStr
        val order = SqliteProductManager.getInstance().findOrder(orderNoStr)
        // orderCalc must run first: the amount is read from the manager's stored result, not from
        // a return value.
        AppCalcManager.getInstance().orderCalc(order)
        findViewById<TextView>(R.id.cashierPayAmtTv).text = I18nUtils.getString(R.string.ordering_to_pay) + " " +
                StringHelp.formatSymbolMoneyFen(AppCalcManager.getInstance().orderDisCalcRspData.shouldPayAmt)
    }
}
