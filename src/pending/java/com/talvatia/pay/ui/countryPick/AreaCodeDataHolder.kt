package com.talvatia.pay.ui.countryPick

import kotlin.jvm.JvmStatic

/**
 * Area codes shared process-wide; null until a list is assigned.
 */
object AreaCodeDataHolder {
    /**
     * 区号数据
     * Area code data
     */
    @JvmStatic
    var cloudList: List<Country>? = null
}
