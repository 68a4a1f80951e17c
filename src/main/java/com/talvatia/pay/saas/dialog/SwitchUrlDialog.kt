/*
 * Shows an edit field prefilled with LMAppConfig.serverUrl. Confirm stores the trimmed text
 * through MmkvUtil under KEY_SERVER_URL, then calls LMAppConfig.resetUrlInfo, then the optional
 * listener.
 */
package com.talvatia.pay.saas.dialog

import android.app.Activity
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.talvatia.pay.saas.LMAppConfig
import com.talvatia.pay.saas.R
import com.talvatia.pay.saas.utils.MmkvUtil
import com.talvatia.pay.translate.I18nUtils

/** The hidden environment switch: edits the server's base URL setting. */
class SwitchUrlDialog(private val activity: Activity, private val listener: OnSwitchListener?) {

    interface OnSwitchListener {
        fun onSwitch(which: Int)
    }

    /**
     * Returns the dialog already shown, so the caller can dismiss it.
     */
    fun show(): AlertDialog {
        val input = EditText(activity)
        input.setText(LMAppConfig.serverUrl)
        return AlertDialog.Builder(activity)
            .setView(input)
            .setPositiveButton(I18nUtils.getString(R.string.que_ding)) { _, which ->
                MmkvUtil.put(LMAppConfig.KEY_SERVER_URL, input.text.toString().trim())
                LMAppConfig.resetUrlInfo()
                // which is the positive button's id (DialogInterface.BUTTON_POSITIVE), not an item
                // index.
                listener?.onSwitch(which)
            }
            .setNegativeButton(I18nUtils.getString(R.string.qu_xiao), null)
            .show()
    }
}
