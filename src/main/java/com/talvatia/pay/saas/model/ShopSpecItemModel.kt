package com.talvatia.pay.saas.model

/** A practice (a way a dish is made) of the shop; a custom practice is the shop's own. */
class ShopSpecItemModel {
    var detailTempId: Long = 0L
    var detailDesc: String = ""
    var isDefineParctice: Boolean = false
}
