package com.talvatia.pay.saas.utils

import com.talvatia.pay.saas.CustomApplicaiton

/** The app's location entry: hands out location sessions over the application context. */
object LocationCtrl {
    @JvmStatic
    fun getInstance(): LocationCtrl = this

    @JvmStatic
    fun createSession(listener: AppLocationSession.Listener): AppLocationSession =
        AppLocationSession(CustomApplicaiton.applicaiton, listener)
}
