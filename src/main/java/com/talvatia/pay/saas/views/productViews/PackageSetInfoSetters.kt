package com.talvatia.pay.saas.views.productViews

import com.talvatia.pay.saas.model.PackageSetInfoModel

// The sell-time view sets PackageSetInfoModel's properties through setter calls, which Kotlin does
// not offer for Kotlin properties; these take those calls.
internal fun PackageSetInfoModel.setAvailableHoliday(value: String) { isAvailableHoliday = value }
internal fun PackageSetInfoModel.setHasExpire(value: String) { hasExpire = value }
internal fun PackageSetInfoModel.setStartTm(value: String) { startTm = value }
internal fun PackageSetInfoModel.setEndTm(value: String) { endTm = value }
internal fun PackageSetInfoModel.setSellTime(value: String) { sellTime = value }
internal fun PackageSetInfoModel.setDayOfWeekList(value: MutableList<String>) { dayOfWeekList = value }
