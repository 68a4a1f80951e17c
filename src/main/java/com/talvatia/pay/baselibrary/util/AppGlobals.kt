package com.talvatia.pay.baselibrary.util

import android.app.Activity

/** Process-wide settings that the app's start fills in. */
object AppGlobals {
    /** The home screen, started after login. */
    @JvmField
    var mainAct: Class<out Activity>? = null

    /** The login screen, started when no user is cached or after logout. */
    @JvmField
    var loginAct: Class<out Activity>? = null

    /** Whether a POS device must have the device service installed to go on. */
    @JvmField
    var isMustHasFYService = false

    fun getMainAct(): Class<out Activity>? = mainAct

    fun getLoginAct(): Class<out Activity>? = loginAct

    /** The LANDI P5 POS, whose built-in printer is driven through its SDK. */
    @JvmStatic
    fun isLanDiP5(): Boolean = "P5".equals(android.os.Build.MODEL, true)

    fun useInnerBlePrint(): Boolean = false
}
