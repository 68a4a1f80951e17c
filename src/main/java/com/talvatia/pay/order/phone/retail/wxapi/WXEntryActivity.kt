/*
 * Handles OpenSDK callbacks in a short-lived activity: onCreate and onNewIntent pass each incoming
 * intent to the IWXAPI handler, which calls back onReq or onResp on this object. onResp turns
 * three known error codes into toasts. For a successful login response it shows a dialog and posts
 * the authorization code as a WxLoginCodeMessage on the event bus. Both callbacks end by finishing
 * the activity.
 */
package com.talvatia.pay.order.phone.retail.wxapi

import android.content.Intent
import android.os.Bundle

import com.talvatia.pay.baselibrary.util.EventBusHelp
import com.talvatia.pay.order.phone.retail.R
import com.talvatia.pay.saas.ActivityManager
import com.talvatia.pay.saas.activity.BaseActivity
import com.talvatia.pay.saas.message.WxLoginCodeMessage
import com.talvatia.pay.saas.utils.AppInfoUtils
import com.talvatia.pay.translate.I18nUtils
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class WXEntryActivity : BaseActivity(), IWXAPIEventHandler {
    private var api: IWXAPI? = null
    override fun initViews() {}
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The handler is kept in the field so that onNewIntent can reuse it for intents that
        // arrive later.
        api = WXAPIFactory.createWXAPI(this, "appid", false)
        try {
            val intent = intent
            api?.handleIntent(intent, this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes getIntent return this newer intent from now on, not the launch intent.
        setIntent(intent)
        api!!.handleIntent(intent, this)
    }

    private fun done() {
        finish()
    }

    /**
     * 微信授权登录结果回调
     */
    override fun onResp(baseResp: BaseResp) {
        // Only these three codes show a toast; any other code reaches done() with no message.
        when (baseResp.errCode) {
            BaseResp.ErrCode.ERR_UNSUPPORT -> {
                AppInfoUtils.toast(I18nUtils.getString(R.string.bu_zhi_chi_cuo_wu))
            }
            BaseResp.ErrCode.ERR_USER_CANCEL -> {
                AppInfoUtils.toast(I18nUtils.getString(R.string.yong_hu_qu_xiao_wei_xin_deng_lu))
            }
            BaseResp.ErrCode.ERR_AUTH_DENIED -> {
                AppInfoUtils.toast(I18nUtils.getString(R.string.yong_hu_ju_jue_wei_xin_shou_quan))
            }
        }
        // Only a successful login-type response reaches the cast to SendAuth.Resp and posts its
        // code.
        if (baseResp.type == RETURN_MSG_TYPE_LOGIN && baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
            //登录回调
            val code = (baseResp as SendAuth.Resp).code
            ActivityManager.getInstance().showDialog()
            EventBusHelp.post(WxLoginCodeMessage(code))
        }
        this.done()
    }

    override fun onReq(baseReq: BaseReq) {
        done()
    }

    companion object {
        /**
         * Compared with baseResp.type; 1 is the type this code treats as a login result.
         */
        private const val RETURN_MSG_TYPE_LOGIN = 1
    }
}
