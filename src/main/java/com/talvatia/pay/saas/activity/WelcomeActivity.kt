package com.talvatia.pay.saas.activity

import android.Manifest
import android.os.Build
import com.talvatia.pay.baselibrary.util.AppGlobals
import com.talvatia.pay.saas.LMAppConfig
import com.talvatia.pay.saas.R
import com.talvatia.pay.saas.dialog.AgreementDialog
import com.talvatia.pay.saas.login.LoginCtrl
import com.talvatia.pay.saas.utils.AppInfoUtils
import com.talvatia.pay.saas.utils.MmkvUtil
import java.util.Timer
import kotlin.concurrent.schedule

/**
 * The launcher: asks for the permissions, has the agreement accepted on the first run, then goes on
 * to the home screen with a cached user or to the login screen without.
 */
class WelcomeActivity : BaseWelcomeActivity() {

    override fun initViews() {
        super.initViews()
        checkPermission()
    }

    override fun checkPermission() {
        val permissions = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) arrayOf(Manifest.permission.READ_PHONE_STATE) else arrayOf()
        appRequestPermissions(permissions, getString(R.string.permission_prompt_login), REQUEST_PERMISSION)
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        super.onPermissionsGranted(requestCode, perms)
        afterPermissions()
    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        super.onPermissionsDenied(requestCode, perms)
        afterPermissions()
    }

    private fun afterPermissions() {
        // As the login screen does: every request, and the account page, carry the device's serial.
        LMAppConfig.appSn = AppInfoUtils.getAppSN()
        if (MmkvUtil.get(AgreementDialog.SH_AGREEMENT, false)) {
            goToMainPage()
            return
        }
        val dialog = AgreementDialog(this)
        dialog.callback = object : AgreementDialog.AgreementCallback {
            override fun agree() {
                goToMainPage()
            }
        }
        dialog.show()
    }

    override fun goToMainPage() {
        timer = Timer()
        timer?.schedule(SPLASH_DISPLAY_TIME.toLong()) {
            runOnUiThread {
                if (isFinishing) return@runOnUiThread
                if (LoginCtrl.getInstance().isLogin) {
                    loadInitData()
                } else {
                    startActivity(AppGlobals.loginAct)
                    finish()
                }
            }
        }
    }

    companion object {
        const val REQUEST_PERMISSION = 1
    }
}
