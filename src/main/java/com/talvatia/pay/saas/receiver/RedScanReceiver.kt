/*
 * Receives barcode broadcasts from several scanner models, reads the decoded text from each
 * model's own extra key, and passes non-empty results to InputScannerManager. The companion keeps
 * at most one registered instance. install registers it on the application context with the filter
 * from newIntentFilter, and uninstall unregisters it and forgets it. Both are synchronized on the
 * companion object.
 */
package com.talvatia.pay.saas.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import com.elvishew.xlog.XLog
import com.talvatia.pay.saas.manager.InputScannerManager

class RedScanReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        XLog.d("RedScan onReceive: ${intent.action}")
        // Each action has its own extra key, so the action picks which key to read; an unknown
        // action yields null.
        val scanValue = when (intent.action) {
            "com.xcheng.scanner.action.BARCODE_DECODING_BROADCAST" -> {
                intent.getStringExtra("EXTRA_BARCODE_DECODING_DATA")
            }
            "com.sunmi.scanner.ACTION_DATA_CODE_RECEIVED" -> {
                intent.getStringExtra("data")
            }
            "android.scanner.scan" -> {
                intent.getStringExtra("result")
            }
            "android.intent.ACTION_DECODE_DATA" -> {
                intent.getStringExtra("barcode_string")
            }
            else -> null
        }
        // A null or empty scan result is dropped, so the manager never sees an empty value.
        if (scanValue.isNullOrEmpty()) {
            return
        }
        InputScannerManager.getInstance().notifyScanValue(scanValue)
    }

    companion object {
        /**
         * These constants pair each action with its extra key; onReceive and newIntentFilter spell
         * the same strings out as literals.
         */
        const val SCANNER_P5_ACTION = "com.xcheng.scanner.action.BARCODE_DECODING_BROADCAST"
        const val SCANNER_P5_KEY = "EXTRA_BARCODE_DECODING_DATA"
        const val SCANNER_PDA_ACTION = "android.intent.ACTION_DECODE_DATA"
        const val SCANNER_PDA_KEY = "barcode_string"
        const val SCANNER_SHANGRUI_ACTION = "android.scanner.scan"
        const val SCANNER_SHANGRUI_KEY = "result"
        const val SCANNER_SUNMI_ACTION = "com.sunmi.scanner.ACTION_DATA_CODE_RECEIVED"
        const val SCANNER_SUNMI_KEY = "data"

        /**
         * The single registered receiver, or null when none is registered; install and uninstall
         * both check it.
         */
        private var installed: RedScanReceiver? = null

        @JvmStatic
        fun newIntentFilter(): IntentFilter {
            return IntentFilter().apply {
                addAction("com.sunmi.scanner.ACTION_DATA_CODE_RECEIVED")
                addAction("android.intent.ACTION_DECODE_DATA")
                addAction("android.scanner.scan")
                addAction("com.xcheng.scanner.action.BARCODE_DECODING_BROADCAST")
            }
        }

        @JvmStatic
        @Synchronized
        fun install(context: Context?) {
            // A null context, or a receiver that is already installed, makes install return
            // without doing anything.
            if (context == null || installed != null) {
                return
            }
            val receiver = RedScanReceiver()
            try {
                // Registering on the application context ties the receiver to the app rather than
                // to whichever component called install.
                context.applicationContext.registerReceiver(receiver, newIntentFilter())
                // This is set only after registration succeeds, so if registration threw, a later
                // install tries again.
                installed = receiver
                XLog.d("RedScanReceiver installed")
            } catch (e: Exception) {
                XLog.e("RedScanReceiver install error: ${e.message}")
            }
        }

        @JvmStatic
        @Synchronized
        fun uninstall(context: Context?) {
            // If nothing is installed, uninstall does nothing.
            val receiver = installed ?: return
            try {
                context?.applicationContext?.unregisterReceiver(receiver)
            } catch (e: Exception) {
                XLog.e("RedScanReceiver uninstall error: ${e.message}")
            }
            // This is cleared even when unregistering threw or the context was null, so the next
            // install registers a new receiver.
            installed = null
        }
    }
}
