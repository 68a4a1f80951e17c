package com.talvatia.pay.saas.config

/** Settings shared by all setting groups. */
object SettingConst {
    /** The money symbol the shop shows; null until the shop sets one. */
    @JvmField
    var moneySymbol: String? = null
}
