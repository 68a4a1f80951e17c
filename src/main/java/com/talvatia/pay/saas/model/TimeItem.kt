package com.talvatia.pay.saas.model

import com.talvatia.pay.saas.utils.StringHelp

/**
 * One duration or period to pick when opening a desk with a time-fee rule. value is hours for the
 * preset durations of "01"/"03" rules and minutes for "04" blocks and custom entries.
 */
class TimeItem {
    var chargeType: String = ""
    var showTxt: String = ""
    var value: Int = 0
    var isDefine = false
    var isEnable = true

    /** The chosen time in minutes; -1 when open-ended (nothing fixed). */
    val timeNum: Long
        get() = when {
            value <= 0 -> -1L
            isDefine || chargeType == "04" -> value.toLong()
            else -> value * 60L
        }

    /** Presets a custom entry with the rule's default opening time. */
    fun applyDefOpeningTime(rule: DeskFeeRuleModel) {
        value = rule.defOpeningTime
        showTxt = StringHelp.formatMinutes(value)
    }
}
