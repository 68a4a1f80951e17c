package com.talvatia.pay.saas.message

import com.talvatia.pay.baselibrary.Messaage.BaseMessage

/** The code of a granted WeChat sign-in, from WXEntryActivity to the login screen. */
class WxLoginCodeMessage(@JvmField val code: String?) : BaseMessage(55)
