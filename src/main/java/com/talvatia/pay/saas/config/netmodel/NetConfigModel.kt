package com.talvatia.pay.saas.config.netmodel

/** The cashier settings as the server sends them, merged into the saved config by field name. */
class NetConfigModel {
    var termInfo: Map<String, Any?>? = null
    var cashierDis: Map<String, Any?>? = null
    var localInfo: Map<String, Any?>? = null
    var receiptSetInfo: Map<String, Any?>? = null
}
