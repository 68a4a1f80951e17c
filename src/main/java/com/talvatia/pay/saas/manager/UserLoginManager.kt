package com.talvatia.pay.saas.manager

import com.talvatia.pay.saas.ActivityManager
import com.talvatia.pay.saas.R
import com.talvatia.pay.saas.activity.BaseActivity
import com.talvatia.pay.saas.data.DataManager
import com.talvatia.pay.saas.data.OnDataListener
import com.talvatia.pay.saas.dialog.DialogUtils
import com.talvatia.pay.saas.listener.Callback
import com.talvatia.pay.saas.login.LoginCtrl
import com.talvatia.pay.saas.model.UserModel
import com.talvatia.pay.translate.I18nUtils

/** Logs users in against the server and keeps what the login gives. */
object UserLoginManager {
    /** The push channel's id of this device, sent with the login. */
    const val SAVE_PUSH_DEVICE_ID = "SAVE_PUSH_DEVICE_ID"

    /**
     * Password login (the password as lower-case MD5 hex). Without disabledHttpDialog the loading
     * overlay shows until the answer; disabledHttpDialog and isQuickLogin also confirm the server's
     * SAAS100001 and SAAS100002 prompts.
     */
    fun login(account: String, pwd: String, disabledHttpDialog: Boolean, isQuickLogin: Boolean, l: OnDataListener<UserModel>?) {
        showLoading(disabledHttpDialog)
        DataManager.getInstance().login(account, pwd, disabledHttpDialog, isQuickLogin) { keepUser(it, l) }
    }

    /** Login with a code sent by SMS (bizId from the send), or with the loginCode right after registering. */
    fun loginByMobile(disabledHttpDialog: Boolean, isQuickLogin: Boolean, mobile: String, code: String, bizId: String?,
                      busiModel: String?, loginCode: String?, l: OnDataListener<UserModel>?) {
        showLoading(disabledHttpDialog)
        DataManager.getInstance().loginByCode(mobile, null, code, bizId, busiModel, loginCode, disabledHttpDialog, isQuickLogin) { keepUser(it, l) }
    }

    /** As loginByMobile, with an e-mailed code. */
    fun loginByEmail(disabledHttpDialog: Boolean, isQuickLogin: Boolean, email: String, code: String, bizId: String?,
                     busiModel: String?, loginCode: String?, l: OnDataListener<UserModel>?) {
        showLoading(disabledHttpDialog)
        DataManager.getInstance().loginByCode(null, email, code, bizId, busiModel, loginCode, disabledHttpDialog, isQuickLogin) { keepUser(it, l) }
    }

    /** After a login: loads the new shop's products; the callback hears whether that worked. */
    fun loginSuccessUpdateProduct(activity: BaseActivity, callback: Callback<String>) {
        DialogUtils.updateProduct(activity, true) { ok, msg, _ -> callback.onCallback(ok, msg, null) }
    }

    private fun showLoading(disabled: Boolean) {
        if (!disabled) {
            ActivityManager.getInstance().showDialog(I18nUtils.getString(R.string.zheng_zai_deng_lu_zhong))
        }
    }

    /** A logged-in user becomes the cached user, and its shop the app's shop. */
    private fun keepUser(status: com.talvatia.pay.http.HttpStatus<UserModel>, l: OnDataListener<UserModel>?) {
        if (status.success && status.obj != null) {
            LoginCtrl.getInstance().userModel = status.obj
            LoginCtrl.getInstance().saveUserInfo()
        }
        l?.callBack(status)
    }
}
