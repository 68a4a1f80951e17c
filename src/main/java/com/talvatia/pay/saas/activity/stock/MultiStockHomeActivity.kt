/*
 * Shows the stock menu as a three-column grid and sends each tap to the matching stock screen. The
 * items come from MultiStockMenuModel.getList(), and the click handler compares the tapped item
 * against PRE_CHECK, PRO_CHECK and PRO_CHECK_AUDIT. PRE_CHECK and PRO_CHECK_AUDIT open their list
 * screens directly. PRO_CHECK first asks DataManager for the current stock plan: if there is none
 * it opens plan creation, otherwise it shows that plan in a dialog.
 */
package com.talvatia.pay.saas.activity.stock

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.elvishew.xlog.XLog
import com.talvatia.pay.saas.R
import com.talvatia.pay.saas.activity.BaseActivity
import com.talvatia.pay.saas.adapter.QuickAdapter
import com.talvatia.pay.saas.data.DataManager
import com.talvatia.pay.saas.dialog.DialogUtils
import com.talvatia.pay.saas.login.LoginCtrl
import com.talvatia.pay.saas.model.MultiStockMenuModel
import com.talvatia.pay.saas.model.StockPlanModel

/**
 * 类描述：多仓首页
 */
class MultiStockHomeActivity : BaseActivity() {

    private lateinit var rvMultiMenu: RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        // The layout is inflated before the base onCreate runs, so that rv_multi_menu already
        // exists whenever initViews looks it up.
        setContentView(R.layout.activity_multi_stock_home)
        super.onCreate(savedInstanceState)
        useScannerKey = false
        LoginCtrl.getInstance().userModel.permissionMenuList
    }

    override fun initViews() {
        rvMultiMenu = findViewById(R.id.rv_multi_menu)
        rvMultiMenu.layoutManager = GridLayoutManager(this, 3)
        rvMultiMenu.adapter = object : QuickAdapter<MultiStockMenuModel>(MultiStockMenuModel.getList()) {
            override fun getLayoutId(viewType: Int): Int {
                return R.layout.item_multi_stock_menu
            }

            override fun convert(holder: VH, data: MultiStockMenuModel, position: Int) {
                holder.getView<TextView>(R.id.tv_name).text = data.menuName
                holder.getView<ImageView>(R.id.iv_menu_icon).setImageResource(data.imgResId)

                holder.itemView.setOnClickListener {
                    // Items other than the three matched constants do nothing when tapped.
                    when (data) {
                        MultiStockMenuModel.PRE_CHECK -> startActivity(PreStockListActivity::class.java)
                        MultiStockMenuModel.PRO_CHECK -> checkCurrentPlan()
                        MultiStockMenuModel.PRO_CHECK_AUDIT -> startActivity(StockPlanListActivity::class.java)
                        else -> {}
                    }

                }
            }
        }

        //获取计划列表
        this.getStockPlanList()
    }

    /**
     * The callback's obj is null when no plan is current. Any non-null value is cast to
     * StockPlanModel, so a value of another type would throw ClassCastException.
     */
    private fun checkCurrentPlan() {

        DataManager.getInstance().getCurrentStockPlan {
            XLog.d("currentPlan: ${it.obj}")
            if (it.obj == null) {
                startActivity(StockPlanCreateActivity::class.java)
            } else {
                DialogUtils.showCurrentStockDialog(this, this.mRootView, it.obj as StockPlanModel)
            }
        }
    }

    private fun getStockPlanList() {

    }
}
