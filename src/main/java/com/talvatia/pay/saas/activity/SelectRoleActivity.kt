/*
 * Lists the logged-in user's roles and continues login from the row tapped. If a shop came in the
 * intent, it is written into the user, LMAppConfig.shopId and the saved login before the list is
 * built. Each role flag on the user adds one text row with its delete button hidden. A tap
 * finishes the login screens when fromLogin is set, then calls LoginDelegate.updateProduct. Back
 * either finishes the screen or, when canBack is not set, asks for a second press to leave the
 * app.
 */
package com.talvatia.pay.saas.activity

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talvatia.pay.baselibrary.util.AppGlobals
import com.talvatia.pay.saas.ActivityManager
import com.talvatia.pay.saas.LMAppConfig
import com.talvatia.pay.saas.R
import com.talvatia.pay.saas.activity.login.LoginDelegate
import com.talvatia.pay.saas.adapter.QuickAdapter
import com.talvatia.pay.saas.login.LoginCtrl
import com.talvatia.pay.saas.model.ShopInfoModel
import com.talvatia.pay.saas.utils.RecyclerViewUitl
import com.talvatia.pay.translate.I18nUtils

/**
 * After login on a phone POS: the roles the logged-in user has (shop manager, stock keeper); the chosen
 * one (in the chosen shop, when one is given) opens the home screen, closing the login screen when
 * it came from there.
 */
class SelectRoleActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_list)
    }

    override fun initViews() {
        findViewById<TextView>(R.id.titleTv).setText(R.string.login_choose_role)
        // With no logged-in user, initViews returns before the list gets an adapter.
        val user = LoginCtrl.getInstance().userModel ?: return
        val shop = intent.getSerializableExtra(EXTRA_SHOP) as ShopInfoModel?
        if (shop != null) {
            user.shopId = shop.shopId
            user.shopName = shop.shopName
            LMAppConfig.shopId = shop.shopId
            // The chosen shop is saved with the login info, not only kept in memory.
            LoginCtrl.getInstance().saveUserInfo()
        }
        // Rows follow the order shop, stock, cashier; a user with none of the three flags gets an
        // empty list.
        val roles = mutableListOf<Int>()
        if (user.isShopRole) roles.add(R.string.login_role_shop)
        if (user.isStockRole) roles.add(R.string.login_role_stock)
        if (user.isCashierRole) roles.add(R.string.login_role_cashier)
        val listRv = findViewById<RecyclerView>(R.id.listRv)
        RecyclerViewUitl.setVertcal(listRv)
        listRv.adapter = object : QuickAdapter<Int>(roles) {
            override fun getLayoutId(viewType: Int) = R.layout.item_text

            override fun convert(holder: VH, data: Int, position: Int) {
                holder.setText(R.id.nameTv, I18nUtils.getString(data))
                holder.getView<android.view.View>(R.id.deleteBtn).visibility = android.view.View.GONE
                holder.itemView.setOnClickListener {
                    // Login screens are finished by class through ActivityManager; screens of
                    // other classes stay open.
                    if (intent.getBooleanExtra(EXTRA_FROM_LOGIN, false)) {
                        ActivityManager.getInstance().removeActivity(AppGlobals.loginAct)
                    }
                    LoginDelegate(this@SelectRoleActivity).updateProduct()
                }
            }
        }
    }

    /** Back is offered only when canBack is set (a shop was chosen before). */
    override fun onBackAction(): Boolean {
        if (intent.getBooleanExtra(EXTRA_CAN_BACK, false)) {
            return super.onBackAction()
        }
        // Returns false after the prompt; BaseActivity.onBackPressed ignores the value either way.
        onExitPrompt()
        return false
    }

    companion object {
        private const val EXTRA_SHOP = "shop"
        private const val EXTRA_CAN_BACK = "canBack"
        private const val EXTRA_FROM_LOGIN = "fromLogin"

        /**
         * shop may be null, and a null extra leaves the user's shop unchanged in initViews.
         */
        fun toThere(activity: BaseActivity, shop: ShopInfoModel?, canBack: Boolean, fromLogin: Boolean) {
            activity.startActivity(Intent(activity, SelectRoleActivity::class.java)
                .putExtra(EXTRA_SHOP, shop).putExtra(EXTRA_CAN_BACK, canBack).putExtra(EXTRA_FROM_LOGIN, fromLogin))
        }
    }
}
