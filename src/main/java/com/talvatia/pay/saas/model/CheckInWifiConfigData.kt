/*
 * Holds one whitelisted Wi-Fi entry that scans are matched against at check-in.
 */
package com.talvatia.pay.saas.model

data class CheckInWifiConfigData(
    val wifiId: Long,
    val ssid: String?,
    // 必须也匹配同一个 BSSID 才放行上班打卡
    val bssid: String?,
)
