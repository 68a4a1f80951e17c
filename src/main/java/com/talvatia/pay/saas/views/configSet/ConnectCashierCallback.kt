package com.talvatia.pay.saas.views.configSet

import com.talvatia.pay.http.HttpCallback
import com.talvatia.pay.http.HttpStatus
import com.talvatia.pay.saas.R
import com.talvatia.pay.saas.config.KeyClassName
import com.talvatia.pay.saas.manager.AppSettingManager
import com.talvatia.pay.saas.utils.AppInfoUtils
import com.talvatia.pay.translate.I18nUtils
import org.json.JSONObject

/**
 * Hears the main cashier's answer to the connection test. When it answers, its IP becomes the
 * row's setting and is saved in the device settings, the row shows it and the input closes;
 * otherwise the input stays open to correct the address.
 */
class ConnectCashierCallback(
    private val input: String?,
    private val fieldNameValue: LinkedHashMap<String, Any>?,
    private val paramsKey: String,
    private val rightTextView: RightTextView
) : HttpCallback() {

    override fun onResponse(status: HttpStatus<Any>) {
        if (!status.success) {
            AppInfoUtils.toast(I18nUtils.getString(R.string.cashier_connect_failed, status.msg ?: ""))
            return
        }
        val host = input ?: ""
        fieldNameValue?.put(paramsKey, host)
        AppSettingManager.saveData(JSONObject().put(KeyClassName.deviceInfo, JSONObject().put(paramsKey, host)))
        rightTextView.textView.text = host
        rightTextView.inputHostDialog?.dismiss()
        AppInfoUtils.toast(I18nUtils.getString(R.string.cashier_connected))
    }
}
