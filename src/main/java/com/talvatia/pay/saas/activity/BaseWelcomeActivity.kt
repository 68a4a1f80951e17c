/*
 * Base for the startup activity; subclasses supply checkPermission and goToMainPage. onCreate
 * finishes a second launcher instance when the task already has a root activity. Otherwise it
 * inflates the welcome layout, hides the status bar and sets the content only if handlePosDevice
 * lets startup go on. On POS devices, the installed helper apps are recorded in LMAppConfig, and
 * then the device service is bound or an exit dialog blocks the app. loadInitData chains a product
 * update and a shop sync, then opens the main activity. onDestroy releases the services and the
 * timer.
 */
package com.talvatia.pay.saas.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.elvishew.xlog.XLog
import com.talvatia.pay.a8device.ConnectCallback
import com.talvatia.pay.a8device.DeviceManager
import com.talvatia.pay.baselibrary.util.AppGlobals
import com.talvatia.pay.baselibrary.util.HiStatusBar
import com.talvatia.pay.device.utils.SunmiDeviceUtils
import com.talvatia.pay.dialog.CommomDialog
import com.talvatia.pay.saas.ActivityManager
import com.talvatia.pay.saas.CustomApplicaiton
import com.talvatia.pay.saas.LMAppConfig
import com.talvatia.pay.saas.R
import com.talvatia.pay.saas.data.DataManager
import com.talvatia.pay.saas.databinding.ActivityWelcomeBinding
import com.talvatia.pay.saas.dialog.DialogUtil
import com.talvatia.pay.saas.dialog.DialogUtils
import com.talvatia.pay.saas.dialog.HintDialog
import com.talvatia.pay.saas.login.LoginCtrl
import com.talvatia.pay.saas.manager.SqliteProductManager
import com.talvatia.pay.saas.manager.UserLoginManager
import com.talvatia.pay.saas.message.UpdateMainMenuMessage
import com.talvatia.pay.saas.utils.AppUtils
import com.talvatia.pay.saas.utils.MmkvUtil
import com.talvatia.pay.translate.I18nUtils

import java.util.Timer

import org.greenrobot.eventbus.EventBus

abstract class BaseWelcomeActivity : BaseActivity() {
    lateinit var mBinding: ActivityWelcomeBinding
    open var SPLASH_DISPLAY_TIME = 1000 //延迟1秒
    @JvmField
    var timer: Timer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // A non-root instance started by the launcher's MAIN intent means the task already runs,
        // for example after a second tap on the icon. super.onCreate is still called before
        // finish(), and nothing else is set up.
        if (!this.isTaskRoot) {
            val mainIntent = intent
            if (mainIntent != null) {
                val action = mainIntent.action
                if (mainIntent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN == action) {
                    super.onCreate(savedInstanceState)
                    finish()
                    return
                }
            }
        }
        mBinding = ActivityWelcomeBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        // Reset on each creation; in the code shown, only connectCallback sets it to true.
        isConnectTopWise = false
        HiStatusBar.setStatusBarVisible(this, false)
        // When handlePosDevice returns false, the welcome layout is never shown and only the
        // blocking dialog or toast appears.
        if (handlePosDevice()) {
            setContentView(mBinding.root)
        }
    }

    /**
     * 处理POS设备
     * 返回是否是可以继续执行下源
     */
    protected fun handlePosDevice(): Boolean {
        // Non-POS devices skip every check and get true.
        if (CustomApplicaiton.isPosDevice) {
            //读取是否有fyservice
            val hasService = AppUtils.isAppInstalled(this, "com.fuioupay.deviceservice")
            // Both flags are written on every run, so a value from an earlier launch never
            // lingers.
            if (hasService) {
                LMAppConfig.IS_CONNECT_POS_SERVICE = true
            } else {
                LMAppConfig.IS_CONNECT_POS_SERVICE = false
            }
            val hasFzg = AppUtils.isAppInstalled(this, "com.talvatia.pay.fzgpos")
            if (hasFzg) {
                LMAppConfig.IS_INSTALLFZG = true
            } else {
                LMAppConfig.IS_INSTALLFZG = false
            }
            XLog.i("  IS_CONNECT_POS_SERVICE :  " + LMAppConfig.IS_CONNECT_POS_SERVICE + " IS_INSTALLFZG : " + LMAppConfig.IS_INSTALLFZG)
            // initDevice only starts the bind; success arrives later through connectCallback.
            if (LMAppConfig.IS_CONNECT_POS_SERVICE) {
                initDevice()
            } else {
                val isPosDeviceAndProject = CustomApplicaiton.isPosDevice && LMAppConfig.isPhonePosProject()
                // Startup stops only when all three conditions hold: POS device, phone POS project
                // and a required service. Otherwise it continues without the service.
                if (isPosDeviceAndProject && AppGlobals.isMustHasFYService) {
                    try {
                        val commomDialog = CommomDialog(
                            activity, I18nUtils.getString(R.string.wei_jian_ce_dao_fu_you_fu_wu_dqing_zhi_ying_yong_shi_chang_xia_zai_an_zhuang_hou_zhong_xin_jin_ru)
                        )
                        // Only a negative button is set, and its listener ignores both arguments
                        // and exits the whole app.
                        commomDialog.setPositiveButton(null).setNegativeButton(I18nUtils.getString(R.string.que_ding))
                            .setListener { _, _ -> ActivityManager.getInstance().exitApp() }
                        commomDialog.show()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // If the dialog cannot be built or shown, a toast replaces it, and false
                        // is still returned.
                        toast(I18nUtils.getString(R.string.wei_jian_ce_dao_fu_you_fu_wu))
                    }
                    return false
                }
            }
        }
        return true
    }

    /**
     * Nullable so that onDestroy can drop it; the helper argument is not used.
     */
    var connectCallback: ConnectCallback? = ConnectCallback { helper ->
        isConnectTopWise = true
        DeviceManager.getInstance().lockDevice()
    }

    @JvmField
    var isConnectTopWise = false
    abstract fun checkPermission()

    fun initDevice() {
        try {
            DeviceManager.getInstance().init(CustomApplicaiton.applicaiton, connectCallback)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun initViews() {
        // Stores an empty string under the push device id key each time the views are set up.
        MmkvUtil.put(UserLoginManager.SAVE_PUSH_DEVICE_ID, "")
    }

    override fun onBackAction(): Boolean {
        return false
    }

    abstract fun goToMainPage()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    open fun loadInitData() {
        //更新产品
        val show = SqliteProductManager.getInstance().newProduct == null
        // On a failed product update, no shop sync or navigation follows.
        DialogUtils.updateProduct(this, show) { isSuccess, _, _ ->
            if (isSuccess) {
                //更新商户
                DataManager.getInstance().syncShopInfo(false, true) { r ->
                    if (r.success) {
                        EventBus.getDefault()
                            .post(UpdateMainMenuMessage(r.success, r.msg))
                        // The launch intent is reused with its target switched to
                        // AppGlobals.mainAct, so its extras and flags carry over to the main
                        // screen.
                        intent.setClass(this@BaseWelcomeActivity, AppGlobals.mainAct!!)
                        startActivity(intent)
                        finish()
                    } else {
                        // On sync failure, the message from the sync result is shown. Submitting
                        // clears the cached user info and exits the app, and the dialog is
                        // dismissed either way.
                        DialogUtil.showHintDialog(activity as Activity, "", r.msg, I18nUtils.getString(R.string.zhi_dao_le), "",
                            object : HintDialog.HintCallBack {
                                override fun callback(dialog: HintDialog, isSumbit: Boolean) {
                                    if (isSumbit) {
                                        LoginCtrl.getInstance().clearCachedUserInfo()
                                        ActivityManager.getInstance().exitApp()
                                    }
                                    dialog.dismiss()
                                }
                            })
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // Errors while releasing the device services are only printed, so the timer and
            // callback cleanup below still runs.
            SunmiDeviceUtils.disconnectTmsService()
            DeviceManager.getInstance().unBindService(CustomApplicaiton.applicaiton)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The timer is cancelled and cleared so that no scheduled task outlives the activity.
        if (timer != null) {
            timer?.cancel()
            timer = null
        }
        connectCallback = null
    }
}
