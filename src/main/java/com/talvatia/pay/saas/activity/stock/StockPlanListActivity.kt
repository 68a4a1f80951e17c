/*
 * Shows the shared stock plan layout and sets its title to the check-audit string; no other view
 * is wired here.
 */
package com.talvatia.pay.saas.activity.stock

import android.os.Bundle
import android.widget.TextView
import com.talvatia.pay.saas.R
import com.talvatia.pay.saas.activity.BaseActivity

/** The shop's stock plans. */
class StockPlanListActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_stock_plan)
    }

    override fun initViews() {
        findViewById<TextView>(R.id.stockTitleTv).setText(R.string.stock_menu_pro_check_audit)
    }
}
