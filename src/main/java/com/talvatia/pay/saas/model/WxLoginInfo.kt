package com.talvatia.pay.saas.model

import java.io.Serializable

/** What the server gives for a WeChat sign-in code: the WeChat user's ids and the keys to log in or bind with. */
class WxLoginInfo : Serializable {
    var bindAccountFlag = false
    var loginKey: String? = null
    var unionId: String? = null
    var bindAccountkey: String? = null
    var openId: String? = null
}
