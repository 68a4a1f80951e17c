/*
 * A full-window dialog fragment for entering a guest count on an on-screen numeric keyboard bound
 * to countTv. The display starts from count, or "1" when that is empty. The keyboard is set to
 * integer input between 0 and 100, with the first key press clearing the existing text and the
 * keyboard's own confirm key hidden. The confirm button reports the value through
 * onKeyboardListener.onKeyboardConfirm and dismisses; cancel dismisses without a callback.
 */
package com.talvatia.pay.saas.dialog

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.talvatia.pay.saas.LMAppConfig
import com.talvatia.pay.saas.R
import com.talvatia.pay.saas.fragment.BaseDialogFragment
import com.talvatia.pay.saas.keyboard.KeyboardConfig
import com.talvatia.pay.saas.keyboard.OnKeyboardListener
import com.talvatia.pay.translate.I18nUtils

class InputDeskGuestCountDialog(var count: String, var onKeyboardListener: OnKeyboardListener) : BaseDialogFragment(), View.OnClickListener {
    var countTv: TextView? = null
    var titleTv: TextView? = null
    var keyboardConfig: KeyboardConfig? = null

    private fun settingParams(count: String, onKeyboardListener: OnKeyboardListener) {
        this.onKeyboardListener = onKeyboardListener
        isFullWindow = true
    }

    override fun contentViewId(): Int {
        return R.layout.dialog_input_guest_count
    }

    override fun initView() {
        countTv = findViewById(R.id.countTv)
        titleTv = findViewById(R.id.titleTv)
        if (TextUtils.isEmpty(count)) {
            countTv?.text = "1"
        } else {
            countTv?.text = count
        }
        // The title is replaced only when LMAppConfig.isZZTQProject() is true; otherwise the
        // layout's text stays.
        if(LMAppConfig.isZZTQProject()){
            titleTv?.text=I18nUtils.getString(R.string.qing_shu_ru_ren_shu)
        }

        keyboardConfig = KeyboardConfig()
        keyboardConfig!!.apply {
            isFirstInputClear = true
            minValue = "0"
            maxValue = "100"
            inputType = KeyboardConfig.TextInputType.INT
        }
        numKeyboardView.config = keyboardConfig
        // This is set on the same config object just assigned, and before initView, so the
        // keyboard is built without a confirm key.
        numKeyboardView.config.showConfirm = false
        numKeyboardView.initView()
        numKeyboardView.setBackgroundResource(R.color.tran)
        // The keyboard writes its input into countTv and reports to the same listener that confirm
        // later calls.
        numKeyboardView.setListenerTextView(countTv, onKeyboardListener)
        val cancelBtn = findViewById<View>(R.id.cancelBtn)
        cancelBtn.setOnClickListener(this@InputDeskGuestCountDialog)
        findViewById<View>(R.id.confirmBtn).setOnClickListener(this@InputDeskGuestCountDialog)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.cancelBtn -> dismiss()
            R.id.confirmBtn -> confirm()
        }
    }

    fun confirm() {
        // The value falls back in order: the displayed text, then the original count, then "0".
        // For example, an empty display with an empty count sends "0".
        var count = countTv!!.text.toString()
        if (TextUtils.isEmpty(count)) count = this.count
        if (TextUtils.isEmpty(count)) count = "0"
        onKeyboardListener.onKeyboardConfirm(count)
        dismiss()
    }
}
