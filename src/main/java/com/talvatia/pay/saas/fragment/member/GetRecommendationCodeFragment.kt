/*
 * Shows a phone field filled from the phone argument. On submit it trims the entry, puts the area
 * code in front unless the code is "86", and sends the number to DataManager.applyInviteCode. The
 * server's message is toasted, and the dialog closes only on success. Every close, on success or
 * by the user, runs the dismiss callback.
 */
package com.talvatia.pay.saas.fragment.member

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import com.talvatia.pay.saas.R
import com.talvatia.pay.saas.data.DataManager
import com.talvatia.pay.saas.utils.AppInfoUtils
import com.talvatia.pay.translate.I18nUtils

/** Invite-code help: asks the server to have a sales rep send an invite code to the phone. */
class GetRecommendationCodeFragment : DialogFragment() {
    private var dismissCallback: (() -> Unit)? = null

    fun setDismissCallback(callback: () -> Unit) {
        dismissCallback = callback
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_get_recommendation_code, container, false)
        val phoneEt = view.findViewById<EditText>(R.id.phoneEt)
        phoneEt.setText(arguments?.getString(ARG_PHONE))
        view.findViewById<View>(R.id.submitBtn).setOnClickListener {
            val phone = phoneEt.text.toString().trim()
            // A blank entry, after trimming, gets a prompt and sends no request.
            if (phone.isEmpty()) {
                AppInfoUtils.toast(I18nUtils.getString(R.string.qing_shu_ru_shou_ji_hao_i))
                return@setOnClickListener
            }
            // A missing area counts as "86". For example, area "852" with phone "91234567" sends
            // "85291234567", while area "86" sends the phone alone.
            val area = arguments?.getString(ARG_AREA) ?: "86"
            DataManager.getInstance().applyInviteCode(if (area == "86") phone else area + phone) {
                AppInfoUtils.toast(it.msg)
                if (it.success) {
                    dismissAllowingStateLoss()
                }
            }
        }
        return view
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs on every dismissal, so the caller hears of the close whether or not a code was
        // requested.
        dismissCallback?.invoke()
    }

    companion object {
        private const val ARG_PHONE = "phone"
        private const val ARG_AREA = "area"

        /**
         * Values go into the arguments Bundle, so they survive the fragment being recreated.
         */
        fun newInstance(phone: String, area: String) = GetRecommendationCodeFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_PHONE, phone)
                putString(ARG_AREA, area)
            }
        }
    }
}
