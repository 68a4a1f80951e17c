package com.talvatia.pay.saas.message

import com.talvatia.pay.baselibrary.Messaage.BaseMessage
import com.talvatia.pay.baselibrary.Messaage.MessageType

/** The code of a granted WeChat sign-in, from WXEntryActivity to the login screen. */
class WxLoginCodeMessage(@JvmField val code: String?) : BaseMessage(MessageType.AUTH_WX_LOGIN)
