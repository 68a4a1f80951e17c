/*
 * Builds the shop picker once the base activity calls initViews: the list is filled only when the
 * shop request succeeds, and each row shows the shop name and, when tapped, opens
 * SelectRoleActivity for that shop.
 */
package com.talvatia.pay.saas.activity

import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talvatia.pay.saas.R
import com.talvatia.pay.saas.adapter.QuickAdapter
import com.talvatia.pay.saas.data.DataManager
import com.talvatia.pay.saas.model.ShopInfoModel
import com.talvatia.pay.saas.utils.AppInfoUtils
import com.talvatia.pay.saas.utils.RecyclerViewUitl

/** After login on a phone POS: the merchant's shops, as the server lists them; the chosen one goes on to the role. */
class SelectShopActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_list)
    }

    override fun initViews() {
        findViewById<TextView>(R.id.titleTv).setText(R.string.login_choose_shop)
        val listRv = findViewById<RecyclerView>(R.id.listRv)
        RecyclerViewUitl.setVertcal(listRv)
        // On failure the server message is toasted and the list stays empty; on success a null
        // shop list becomes an empty one, so the adapter never gets null.
        DataManager.getInstance().loadSPShopList(true) { status ->
            if (!status.success) {
                AppInfoUtils.toast(status.msg)
                return@loadSPShopList
            }
            listRv.adapter = object : QuickAdapter<ShopInfoModel>(status.obj ?: listOf()) {
                override fun getLayoutId(viewType: Int) = R.layout.item_text

                override fun convert(holder: VH, data: ShopInfoModel, position: Int) {
                    holder.setText(R.id.nameTv, data.shopName)
                    // The shared row layout has a delete button that this list hides.
                    holder.getView<android.view.View>(R.id.deleteBtn).visibility = android.view.View.GONE
                    holder.itemView.setOnClickListener { SelectRoleActivity.toThere(this@SelectShopActivity, data, true, true) }
                }
            }
        }
    }
}
