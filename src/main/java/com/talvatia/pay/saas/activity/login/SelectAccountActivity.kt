/*
 * Drives the WeChat account screen through a LoginDelegate that holds the WeChat login info read
 * from the intent. The account list comes from getWxBindAccounts for the openId. Both tapping a
 * row and the bind button hand off to the delegate's wxLogin or wxLoginBindAccount.
 */
package com.talvatia.pay.saas.activity.login

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talvatia.pay.saas.R
import com.talvatia.pay.saas.activity.BaseActivity
import com.talvatia.pay.saas.adapter.QuickAdapter
import com.talvatia.pay.saas.data.DataManager
import com.talvatia.pay.saas.model.UserModel
import com.talvatia.pay.saas.model.WxLoginInfo
import com.talvatia.pay.saas.utils.AppInfoUtils
import com.talvatia.pay.saas.utils.Convert
import com.talvatia.pay.saas.utils.RecyclerViewUitl
import com.talvatia.pay.translate.I18nUtils

/**
 * After a WeChat sign-in: the accounts bound to the WeChat user, as the server lists them; tapping one
 * logs in as it. The form below binds another account (with its login password, or without one).
 */
class SelectAccountActivity : BaseActivity() {
    /**
     * Created first in initViews, so it exists before any click handler can run.
     */
    private lateinit var loginDelegate: LoginDelegate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_account)
    }

    override fun initViews() {
        loginDelegate = LoginDelegate(this)
        // Without the info extra the screen stops here: no title, list or bind handler is set.
        val info = intent.getSerializableExtra(EXTRA_INFO) as WxLoginInfo? ?: return
        loginDelegate.wxLoginInfo = info
        findViewById<TextView>(R.id.titleTv).setText(
            if (intent.getBooleanExtra(EXTRA_BOUND, false)) R.string.login_wx_bound else R.string.login_choose_account)
        val listRv = findViewById<RecyclerView>(R.id.listRv)
        RecyclerViewUitl.setVertcal(listRv)
        DataManager.getInstance().getWxBindAccounts(info.openId) { status ->
            if (!status.success) {
                AppInfoUtils.toast(status.msg)
                return@getWxBindAccounts
            }
            listRv.adapter = object : QuickAdapter<UserModel>(status.obj ?: listOf()) {
                override fun getLayoutId(viewType: Int) = R.layout.item_text

                override fun convert(holder: VH, data: UserModel, position: Int) {
                    // A row reads like "cashier1 - Front (Main)": login name, user name and shop
                    // name.
                    holder.setText(R.id.nameTv, data.loginName + " - " + data.username + " (" + data.shopName + ")")
                    holder.getView<View>(R.id.deleteBtn).visibility = View.GONE
                    // The !! requires the openId to be set; the list was requested with the same
                    // value.
                    holder.itemView.setOnClickListener { loginDelegate.wxLogin(info.openId!!, data.loginName, null, true) }
                }
            }
        }
        findViewById<View>(R.id.bindBtn).setOnClickListener {
            // The account is trimmed but the password is not, so spaces count as part of the
            // password.
            val account = findViewById<EditText>(R.id.bindAccountEt).text.toString().trim()
            val pwd = findViewById<EditText>(R.id.bindPwdEt).text.toString()
            if (account.isEmpty()) {
                toast(I18nUtils.getString(R.string.qing_shu_ru_zhang_hao))
                return@setOnClickListener
            }
            // An empty password is sent as an empty string; any other password is sent as its
            // lowercase MD5 hex digest.
            loginDelegate.wxLoginBindAccount(account, if (pwd.isEmpty()) "" else Convert.MD5EncodeToHex(pwd).lowercase(), null, null)
        }
    }

    companion object {
        private const val EXTRA_INFO = "wxLoginInfo"
        private const val EXTRA_BOUND = "bound"

        /** bound: an account was just bound, and the list shows it. */
        @JvmStatic
        fun toThere(activity: BaseActivity, info: WxLoginInfo?, bound: Boolean) {
            // info may be null, in which case initViews returns early.
            activity.startActivity(Intent(activity, SelectAccountActivity::class.java).putExtra(EXTRA_INFO, info).putExtra(EXTRA_BOUND, bound))
        }
    }
}
