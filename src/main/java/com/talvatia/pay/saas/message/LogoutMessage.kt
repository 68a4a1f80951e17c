package com.talvatia.pay.saas.message

import com.talvatia.pay.baselibrary.Messaage.BaseMessage

class LogoutMessage : BaseMessage(0)
