package com.talvatia.pay.saas.route

import android.app.Activity
import com.talvatia.pay.saas.wxapi.WXAuthorization
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/** Opens screens outside the app. */
object FyRoute {
    /** Router hook for screens opened by route; the screens read their extras themselves, so nothing is injected. */
    fun inject(activity: Activity) {
    }

    /** WeChat mini programs the app opens, by their program name. */
    enum class WXMiniApp(val userName: String) {
        /** Shop registration of the OEM build. */
        KM_ZHU_CHE("km_zhu_che")
    }

    /** Opens the mini program in WeChat; false when WeChat is absent. */
    fun startMiniApp(activity: Activity, app: WXMiniApp): Boolean {
        val api = WXAPIFactory.createWXAPI(activity, WXAuthorization.APP_ID, false)
        if (!api.isWXAppInstalled) {
            WXAuthorization.toastNoWeChat()
            return false
        }
        val req = WXLaunchMiniProgram.Req()
        req.userName = app.userName
        return api.sendReq(req)
    }
}
