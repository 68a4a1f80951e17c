package com.talvatia.pay.saas.model

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * One shift of the shop's check-in config: times are "HH:mm"; flexible is "01" for a shift without
 * fixed times. queryDate is the business date (yyyy-MM-dd) the shift's attendance is asked for.
 */
data class CheckInShiftData(
    val shiftId: Long,
    val name: String,
    val startTime: String?,
    val endTime: String?,
    val flexible: String? = null
) {
    var queryDate: String? = null

    /**
     * Today, except for an overnight shift (end before start) while its end is not yet reached:
     * that shift began the day before.
     */
    fun updateQueryDate() {
        val now = Calendar.getInstance()
        val start = minutes(startTime)
        val end = minutes(endTime)
        if (isFlexible() != "01" && start != null && end != null && end < start &&
            now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE) < end
        ) {
            now.add(Calendar.DAY_OF_MONTH, -1)
        }
        queryDate = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now.time)
    }

    fun isSameShift(other: CheckInShiftData): Boolean =
        shiftId == other.shiftId && startTime == other.startTime && endTime == other.endTime

    /** "01" = flexible, "00" = fixed times. */
    fun isFlexible(): String = flexible ?: "00"

    private fun minutes(time: String?): Int? {
        val parts = time?.split(":") ?: return null
        val h = parts.getOrNull(0)?.toIntOrNull() ?: return null
        val m = parts.getOrNull(1)?.toIntOrNull() ?: return null
        return h * 60 + m
    }
}
