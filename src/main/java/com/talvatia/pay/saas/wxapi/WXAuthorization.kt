package com.talvatia.pay.saas.wxapi

import android.app.Activity
import com.talvatia.pay.saas.R
import com.talvatia.pay.saas.utils.AppInfoUtils
import com.talvatia.pay.translate.I18nUtils
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * Asks WeChat to sign the user in (the WeChat SDK's SendAuth). WeChat answers through WXEntryActivity,
 * which posts the granted code. Without the WeChat app it says so.
 */
class WXAuthorization(activity: Activity) {
    private var api: IWXAPI? = WXAPIFactory.createWXAPI(activity, APP_ID, false).also { it.registerApp(APP_ID) }

    fun doAuthorizing() {
        val api = api ?: return
        if (!api.isWXAppInstalled) {
            toastNoWeChat()
            return
        }
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = "login"
        api.sendReq(req)
    }

    /** Sign-in by scanning a QR code with WeChat on another device; this build has none. */
    fun isScanLoginInProgress() = false

    fun release() {
        api?.detach()
        api = null
    }

    companion object {
        /** The app's id at WeChat, as WXEntryActivity registers it. */
        const val APP_ID = "appid"

        fun toastNoWeChat() = AppInfoUtils.toast(I18nUtils.getString(R.string.wx_not_installed))
    }
}
