package com.talvatia.pay.saas.message

import com.talvatia.pay.baselibrary.Messaage.BaseMessage
import com.talvatia.pay.baselibrary.Messaage.MessageType

/** Tells the home screen that the shop's data was synced, so its menu is to be refreshed. */
class UpdateMainMenuMessage(@JvmField val isSuccess: Boolean, @JvmField val msg: String?) : BaseMessage(MessageType.UPDATE_MAIN_MENU)
