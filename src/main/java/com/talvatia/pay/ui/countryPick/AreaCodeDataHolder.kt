/*
 * Process-wide holder for a country area-code list, stored and read through static accessors; null
 * until set.
 */
package com.talvatia.pay.ui.countryPick

import kotlin.jvm.JvmStatic

object AreaCodeDataHolder {
    /**
     * 区号数据
     * Area code data
     */
    private var cloudList: List<Country>? = null

    @JvmStatic
    fun getCloudList() = cloudList

    @JvmStatic
    fun setCloudList(list: List<Country>?) {
        cloudList = list
    }
}
