package com.talvatia.pay.saas.model

import java.io.Serializable

/** The server's answer to a code's QR request: the text the QR encodes. */
class TableCodeUrl : Serializable {
    var qrCodeUrl: String? = null
}
