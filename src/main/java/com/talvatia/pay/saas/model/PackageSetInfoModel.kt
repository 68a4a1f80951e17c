/*
 * Serializable package settings held as strings; boolean getters turn the string codes into flags,
 * and setForever writes a far-future end date that isForever detects by prefix.
 */
package com.talvatia.pay.saas.model

import com.talvatia.pay.saas.utils.DateUtil
import java.io.Serializable

class PackageSetInfoModel : Serializable {
    var hasExpire = ""
    var startTm: String = ""
    var endTm: String = ""
    var isAvailableHoliday: String = "0" //0-只允许工作日使用，1-节假日工作日都可以使用，2-只允许节假日使用

    var sellTime: String = ""
        get() = field

    var dayOfWeekList: MutableList<String> = ArrayList()
        get() = field


    val isForever: Boolean
        get() = endTm.startsWith("2999-01-01")

    val isExpire: Boolean
        get() = "1" == hasExpire

    fun setForever() {
        endTm = "2999-01-01"
        startTm = DateUtil.getCurrentDate2()
    }


    /**
     * True only for code "1"; the default "0" and code "2" both give false.
     */
    fun hasAvailableHoliday(): Boolean {
        return "1" == isAvailableHoliday
    }

    val isOnlyHolidayAvailable: Boolean
        get() = "2" == isAvailableHoliday
}
