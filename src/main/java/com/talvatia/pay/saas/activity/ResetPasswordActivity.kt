/*
 * Resets a password from one screen. The SmsButton sends a code to the number in phoneEt and keeps
 * the bizId of that send. submit checks the phone, code and password, then calls resetPassword
 * with the phone, the code, the bizId and the password as a lowercase MD5 hex string. The server's
 * message is toasted either way, and only success closes the screen; onDestroy releases the
 * button.
 */
package com.talvatia.pay.saas.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.EditText
import com.talvatia.pay.saas.R
import com.talvatia.pay.saas.data.DataManager
import com.talvatia.pay.saas.utils.AppInfoUtils
import com.talvatia.pay.saas.utils.Convert
import com.talvatia.pay.saas.views.SmsButton
import com.talvatia.pay.translate.I18nUtils

/** Sets a new login password for the account of a phone number, checked with a code sent to it. */
class ResetPasswordActivity : BaseActivity() {
    private lateinit var phoneEt: EditText
    private lateinit var smsCodeBtn: SmsButton

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reset_password)
    }

    override fun initViews() {
        phoneEt = findViewById(R.id.phoneEt)
        // The number comes prefilled from toThere.
        phoneEt.setText(intent.getStringExtra(EXTRA_PHONE))
        smsCodeBtn = findViewById(R.id.smsCodeBtn)
        // The button reads the number from phoneEt; "86" is passed on as given.
        smsCodeBtn.setPhoneEt(phoneEt, "86")
        findViewById<android.view.View>(R.id.submitBtn).setOnClickListener { submit() }
    }

    private fun submit() {
        val phone = phoneEt.text.toString().trim()
        val code = findViewById<EditText>(R.id.codeEt).text.toString()
        val pwd = findViewById<EditText>(R.id.pwdEt).text.toString()
        when {
            // Checks run in order and the first failure stops the rest. Example: a phone number,
            // the code "12345" and an empty password give the code message, not the password
            // message.
            TextUtils.isEmpty(phone) -> toast(I18nUtils.getString(R.string.qing_shu_ru_shou_ji_hao_i))
            // A code shorter than six characters and a missing bizId from the button both lead to
            // the same message.
            code.length < 6 || TextUtils.isEmpty(smsCodeBtn.getBizId()) ->
                toast(I18nUtils.getString(R.string.qing_jian_cha_shu_ru_de_yan_zheng_ma_shi_fou_zheng_que_i))
            pwd.length < 6 -> toast(I18nUtils.getString(R.string.deng_lu_mi_ma_zhang_du_bu_neng_shao_yu_liuwei))
            else -> DataManager.getInstance().resetPassword(phone, code, smsCodeBtn.getBizId(), Convert.MD5EncodeToHex(pwd).lowercase()) {
                AppInfoUtils.toast(it.msg)
                if (it.success) {
                    finish()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The button is released when the screen is destroyed.
        smsCodeBtn.release()
    }

    companion object {
        private const val EXTRA_PHONE = "phone"

        fun toThere(activity: Activity, phone: String) {
            activity.startActivity(Intent(activity, ResetPasswordActivity::class.java).putExtra(EXTRA_PHONE, phone))
        }
    }
}
