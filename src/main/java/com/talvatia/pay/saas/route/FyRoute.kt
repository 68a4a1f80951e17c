package com.talvatia.pay.saas.route

import android.app.Activity

/** Router hook for screens opened by route; the screens here read their extras themselves, so nothing is injected. */
object FyRoute {
    fun inject(activity: Activity) {
    }
}
