package com.talvatia.pay.saas.message

import com.talvatia.pay.baselibrary.Messaage.BaseMessage
import com.talvatia.pay.baselibrary.Messaage.MessageType

/** A code read by the device's scanner, to be put in the focused code field. */
class PosScannerCodeMessage(@JvmField val barCode: String?) : BaseMessage(MessageType.A8_BAR_CODE_SCANNER)
