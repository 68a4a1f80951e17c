/*
 * A BaseMessage with no data, always constructed with MessageType.LOGOUT.
 */
package com.talvatia.pay.saas.message

import com.talvatia.pay.baselibrary.Messaage.BaseMessage
import com.talvatia.pay.baselibrary.Messaage.MessageType

class LogoutMessage : BaseMessage(MessageType.LOGOUT)
