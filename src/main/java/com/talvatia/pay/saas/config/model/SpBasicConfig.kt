package com.talvatia.pay.saas.config.model

/** The shop's basic settings as the server sends them, merged into the saved config by field name. */
class SpBasicConfig {
    var tableSetInfo: Map<String, Any?>? = null
    var shopInfo: Map<String, Any?>? = null
}
