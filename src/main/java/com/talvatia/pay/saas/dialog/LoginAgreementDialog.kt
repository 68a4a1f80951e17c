/*
 * Builds a sentence in which the privacy policy and user agreement parts carry click spans that
 * open the matching page. The sentence sits in an AlertDialog whose two buttons report accept or
 * decline to the callback. Closing the dialog by back or a touch outside fires neither button, so
 * the callback may not be called at all.
 */
package com.talvatia.pay.saas.dialog

import android.app.Activity
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.talvatia.pay.baselibrary.util.FyRes
import com.talvatia.pay.saas.CustomApplicaiton
import com.talvatia.pay.saas.R
import com.talvatia.pay.saas.activity.AgreementWebActivity
import com.talvatia.pay.saas.utils.StringHelp
import com.talvatia.pay.translate.I18nUtils

/** Asks to accept the privacy policy and the user agreement (both linked) before signing in. */
class LoginAgreementDialog(private val activity: Activity, private val callback: AgreementCallback) {

    interface AgreementCallback {
        fun callBack(ok: Boolean)
    }

    fun show(): AlertDialog {
        val ssb = SpannableStringBuilder()
        // The connecting words use colour c12; the two document names use the nav colour and also
        // get a span from link.
        StringHelp.hignStr(ssb, I18nUtils.getString(R.string.yi_yue_du_bing_tong_yi), FyRes.getColor(R.color.color_c12))
        StringHelp.hignStr(ssb, I18nUtils.getString(R.string.ge_ren_xin_xi_bao_hu_zheng_ce), FyRes.getColor(R.color.nav_color), link(CustomApplicaiton.privacy_policy_url))
        StringHelp.hignStr(ssb, I18nUtils.getString(R.string.he), FyRes.getColor(R.color.color_c12))
        StringHelp.hignStr(ssb, I18nUtils.getString(R.string.yong_hu_xie_yi), FyRes.getColor(R.color.nav_color), link(CustomApplicaiton.user_agreement_url))
        val text = TextView(activity)
        text.setPadding(48, 32, 48, 0)
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpans.
        text.movementMethod = LinkMovementMethod.getInstance()
        text.text = ssb
        // The shown dialog is returned so the caller can dismiss it or keep a reference.
        return AlertDialog.Builder(activity)
            .setTitle(I18nUtils.getString(R.string.wen_xin_ti_shi))
            .setView(text)
            .setPositiveButton(I18nUtils.getString(R.string.login_agree)) { _, _ -> callback.callBack(true) }
            .setNegativeButton(I18nUtils.getString(R.string.qu_xiao)) { _, _ -> callback.callBack(false) }
            .show()
    }

    /**
     * Each span reads its URL from the string resource only when tapped, then opens
     * AgreementWebActivity with it and an empty third argument.
     */
    private fun link(urlRes: Int) = object : ClickableSpan() {
        override fun onClick(widget: View) {
            AgreementWebActivity.toThere(activity, FyRes.getString(urlRes), "")
        }
    }
}
