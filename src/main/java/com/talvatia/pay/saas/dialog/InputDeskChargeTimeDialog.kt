/*
 * Shows a keypad dialog for a time rule's duration on whichever activity is current. The keypad
 * writes its digits into a plain TextView, and that text is read back only when OK is pressed. The
 * OK handler replaces the builder's one after show. That way a missing or invalid value shows a
 * toast and leaves the dialog open.
 */
package com.talvatia.pay.saas.dialog

import android.app.AlertDialog
import android.widget.LinearLayout
import android.widget.TextView
import com.talvatia.pay.saas.ActivityManager
import com.talvatia.pay.saas.R
import com.talvatia.pay.saas.keyboard.KeyboardConfig
import com.talvatia.pay.saas.keyboard.NumKeyboardView
import com.talvatia.pay.saas.keyboard.OnKeyboardListener
import com.talvatia.pay.saas.model.TimeItem
import com.talvatia.pay.saas.utils.AppInfoUtils
import com.talvatia.pay.saas.utils.StringHelp
import com.talvatia.pay.translate.I18nUtils

/**
 * A custom duration for a time-fee rule, in minutes (1..9999) on a keypad. Confirm writes it into
 * the item and hands the item to the listener; nothing changes on cancel.
 */
class InputDeskChargeTimeDialog(private val item: TimeItem, private val listener: OnKeyboardListener) {

    fun show() {
        // With no current activity, show returns without a dialog and the listener is never
        // called.
        val activity = ActivityManager.getInstance().currentActivity ?: return
        val valueTv = TextView(activity).apply {
            textSize = 24f
            // A stored value of zero or less opens with empty text rather than "0".
            text = if (item.value > 0) item.value.toString() else ""
        }
        val keyboard = NumKeyboardView(activity).apply {
            id = R.id.numKeyboardView
            // The keypad config holds the 1..9999 range and integer input; the OK check below
            // tests only the lower bound.
            config = KeyboardConfig().setInputType(KeyboardConfig.TextInputType.INT).setMinValue("1").setMaxValue("9999")
            config.isFirstInputClear = true
            // The keypad's own confirm key is turned off, so the dialog's OK button is the only
            // way to commit.
            config.showConfirm = false
            initView()
            setListenerTextView(valueTv, null)
        }
        val box = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(32, 32, 32, 32)
            addView(valueTv)
            addView(keyboard)
        }
        val dialog = AlertDialog.Builder(activity)
            .setTitle(I18nUtils.getString(R.string.shi_chang_fen_zhong))
            .setView(box)
            .setPositiveButton(I18nUtils.getString(R.string.que_ding), null)
            .setNegativeButton(I18nUtils.getString(R.string.qu_xiao), null)
            .show()
        // Setting the click listener on the button after show is needed because the builder's
        // listener, even null, would always dismiss on click.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
            // Empty text or a number too large for Int gives null and falls into the toast branch.
            val minutes = valueTv.text.toString().toIntOrNull()
            if (minutes == null || minutes < 1) {
                AppInfoUtils.toast(I18nUtils.getString(R.string.qing_shu_ru_zheng_que_de_shi_chang))
                return@setOnClickListener
            }
            // The item is changed in place and the dialog is closed before the listener runs, so
            // the listener sees the new value and label.
            item.value = minutes
            item.showTxt = StringHelp.formatMinutes(minutes)
            dialog.dismiss()
            listener.onKeyboardConfirmObject(item)
        }
    }
}
