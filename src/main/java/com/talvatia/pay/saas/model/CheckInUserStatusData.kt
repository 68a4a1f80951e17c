/*
 * Holds one employee's attendance for a work date and shift, and turns its status codes into
 * localized labels.
 */
package com.talvatia.pay.saas.model

import com.talvatia.pay.saas.R
import com.talvatia.pay.translate.I18nUtils

/**
 * 员工打卡状态（上班 checkInStatus、下班 checkOutStatus）
 */
data class CheckInUserStatusData(
    val employeeId: Long,
    val workDate: String,
    val shiftId: Long,
    val name: String,
    var checkInStatus: String,
    var checkOutStatus: String,
    val checkInTime: String?,
    val checkOutTime: String?,
    var checkType: String = "00"
) {
    fun isCheckInSuccess(status: String?): Boolean {
        // Any non-blank code other than "-1" counts as checked in, including unknown codes such as
        // "03".
        return !status.isNullOrBlank() && status != "-1"
    }

    fun getStatusDesc(status: String?): String {
        // For example, "01" maps to the late label and "03" falls through to the plain checked-in
        // label. Null and "-1" map to not checked in.
        return when (status) {
            "00" -> I18nUtils.getString(R.string.yi_da_ka)
            "01" -> I18nUtils.getString(R.string.yi_da_ka_chi_dao)
            "02" -> I18nUtils.getString(R.string.yi_da_ka_zao_tui)
            else -> if (isCheckInSuccess(status)) I18nUtils.getString(R.string.yi_da_ka) else I18nUtils.getString(R.string.wei_da_ka)
        }
    }
}
