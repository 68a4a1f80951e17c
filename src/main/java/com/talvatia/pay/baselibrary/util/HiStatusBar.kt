/*
 * Changes an activity's status bar: its colour, the shade of its icons, whether content is laid
 * out beneath it, or whether it shows at all.
 */
package com.talvatia.pay.baselibrary.util

import android.app.Activity
import android.view.View
import android.view.WindowManager

object HiStatusBar {
    /** Colours the status bar; dark = dark icons on a light bar. */
    fun setStatusBar(activity: Activity, dark: Boolean, color: Int, translucent: Boolean) {
        val window = activity.window
        window.statusBarColor = color
        var flags = window.decorView.systemUiVisibility
        // Only the light-status-bar bit is set or cleared; the other system UI flags already on
        // the decor view are kept.
        flags = if (dark) flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR else flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        // Passing false never clears a full-screen layout that an earlier call set.
        if (translucent) flags = flags or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.decorView.systemUiVisibility = flags
    }

    fun setStatusBarVisible(activity: Activity, visible: Boolean) {
        if (visible) {
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        } else {
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
    }
}
