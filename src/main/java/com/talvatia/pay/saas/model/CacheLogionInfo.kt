package com.talvatia.pay.saas.model

import java.io.Serializable

/** The last login, shown as a card on the login screen: the shop's (or merchant's) name and logo. */
class CacheLogionInfo : Serializable {
    var wxLogin = false
    var nmhNm: String? = null
    var imgURL: String? = null

    /** Whether the last login went through WeChat. */
    fun isWxLogin() = wxLogin
}
