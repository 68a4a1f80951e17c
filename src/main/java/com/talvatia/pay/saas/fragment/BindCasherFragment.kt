/*
 * newInstance builds the fragment and stores the shop and cashier ids as arguments. initView loads
 * the device list through DataManager and adds one clickable row per device. A row tap binds on
 * the server and, on success, passes the returned ids to the listener and closes. defaultTermId,
 * formLogin and listener must be set before the fragment is shown.
 */
package com.talvatia.pay.saas.fragment

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.talvatia.pay.saas.ActivityManager
import com.talvatia.pay.saas.R
import com.talvatia.pay.saas.data.DataManager
import com.talvatia.pay.saas.model.CashierDeviceModel
import com.talvatia.pay.saas.utils.AppInfoUtils
import com.talvatia.pay.saas.utils.ClickUtils
import com.talvatia.pay.translate.I18nUtils

/**
 * Lists the shop's cashier devices; picking one binds the cashier to it on the server and hands its
 * (appSn, termId) to the listener. From the login (formLogin) a device must be picked.
 */
class BindCasherFragment : BaseDialogFragment() {
    fun interface OnBindListener {
        fun onBind(appSn: String, termId: String)
    }

    var defaultTermId: String? = null
    var formLogin = false
    var listener: OnBindListener? = null

    override fun contentViewId(): Int {
        return R.layout.dialog_bind_casher
    }

    override fun initView() {
        // From the login, back and outside taps can't cancel the dialog, and the cancel button is
        // hidden.
        isCancelable = !formLogin
        val cancelBtn = findViewById<TextView>(R.id.cancelBtn)
        cancelBtn.visibility = if (formLogin) View.GONE else View.VISIBLE
        cancelBtn.setOnClickListener { dismiss() }
        // Both ids must be in the arguments, so the fragment must come from newInstance.
        val shopId = requireArguments().getString(ARG_SHOP_ID)!!
        val cashierId = requireArguments().getString(ARG_CASHIER_ID)!!
        DataManager.getInstance().cashierDeviceList(shopId, cashierId) { status ->
            if (!isAdded) return@cashierDeviceList
            if (!status.success) {
                AppInfoUtils.toast(status.msg)
                return@cashierDeviceList
            }
            val listLayout = findViewById<LinearLayout>(R.id.deviceListLayout)
            // A null list adds no rows.
            status.obj?.forEach { device -> listLayout.addView(deviceRow(shopId, cashierId, device)) }
        }
    }

    private fun deviceRow(shopId: String, cashierId: String, device: CashierDeviceModel): TextView {
        val row = TextView(requireContext())
        row.setPadding(0, 24, 0, 24)
        row.setTextColor(0xFF333333.toInt())
        // Example: termName Bar, termId 7 and appSn A1 give "Bar (7)  A1", plus the default label
        // when 7 equals defaultTermId.
        var text = "${device.termName} (${device.termId})  ${device.appSn}"
        if (device.termId == defaultTermId) {
            text += "  [" + I18nUtils.getString(R.string.default_device) + "]"
        }
        row.text = text
        row.setOnClickListener {
            // Taps that ClickUtils.isFastDoubleClick reports are ignored.
            if (ClickUtils.isFastDoubleClick()) return@setOnClickListener
            ActivityManager.getInstance().showDialog()
            DataManager.getInstance().bindCashierDevice(shopId, cashierId, device.termId) { status ->
                ActivityManager.getInstance().dismissDialog()
                if (status.success && status.obj != null) {
                    // The listener gets the ids the server returned, not those of the row.
                    listener?.onBind(status.obj.appSn, status.obj.termId)
                    // Allowing state loss keeps the dismiss from throwing if the answer arrives
                    // after the state was saved.
                    dismissAllowingStateLoss()
                } else {
                    AppInfoUtils.toast(status.msg)
                }
            }
        }
        return row
    }

    companion object {
        private const val ARG_SHOP_ID = "shopId"
        private const val ARG_CASHIER_ID = "cashierId"

        fun newInstance(shopId: String, cashierId: String): BindCasherFragment {
            val fragment = BindCasherFragment()
            fragment.arguments = Bundle().apply {
                putString(ARG_SHOP_ID, shopId)
                putString(ARG_CASHIER_ID, cashierId)
            }
            return fragment
        }
    }
}
