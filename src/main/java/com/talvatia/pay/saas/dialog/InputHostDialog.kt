package com.talvatia.pay.saas.dialog

import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import com.talvatia.pay.saas.ActivityManager
import com.talvatia.pay.saas.R

/**
 * Asks for a host address over the top screen. The callback hears (confirmed, this dialog, the
 * text); with isAutoDismiss off, OK leaves the dialog open for the caller to close.
 */
class InputHostDialog(
    private val title: String,
    private val host: String?,
    private val callback: (Boolean, Any?, String?) -> Unit
) : BaseDialog(ActivityManager.getInstance().currentActivity) {
    var isAutoDismiss = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_input_host)
        findViewById<TextView>(R.id.titleTv).text = title
        val hostEt = findViewById<EditText>(R.id.hostEt)
        hostEt.setText(host)
        findViewById<TextView>(R.id.cancelBtn).setOnClickListener {
            dismiss()
            callback(false, this, null)
        }
        findViewById<TextView>(R.id.confirmBtn).setOnClickListener {
            if (isAutoDismiss) {
                dismiss()
            }
            callback(true, this, hostEt.text.toString().trim())
        }
    }
}
