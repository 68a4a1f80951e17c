/*
 * Decides whether an employee may check in under the shift configuration, using either a Wi-Fi
 * whitelist match or GPS distance to configured positions. The location methods first validate
 * coordinate ranges through the private extension, then use Location.distanceBetween with a
 * one-element result array. Null lists give false or null instead of throwing.
 */
package com.talvatia.pay.saas.model

import android.location.Location

/**
 * 打卡排班信息及 Wi-Fi 配置
 */
data class CheckInShiftResponseData(
    val shifts: List<CheckInShiftData>?,
    val wifis: List<CheckInWifiConfigData>?,
    val positionList: List<CheckInPositionData>? = null
) {
    /**
     * 上班打卡拦截校验
     * 比对当前扫描到的 Wi-Fi 是否在 wifis 白名单中（SSID 与 BSSID 均需匹配，忽略大小写）。
     */
    fun isCanCheckIn(wifiInfo: FyWifiInfo?): Boolean {
        // A null wifiInfo fails here, so the later safe calls always see a value.
        if (wifiInfo?.ssid.isNullOrBlank() || wifiInfo?.bssid.isNullOrBlank()) return false
        return wifis?.any {
            // Case is ignored for both fields, so a scanned BSSID "AA:bb" matches a configured
            // "aa:BB".
            wifiInfo?.ssid.equals(it.ssid, ignoreCase = true) && wifiInfo?.bssid.equals(it.bssid, ignoreCase = true)
        } ?: false
    }

    /**
     * 📍 是否启用了有效的经纬度打卡范围
     */
    fun isPositionEnabled(): Boolean {
        return positionList?.any { it.isValid() } ?: false
    }

    /**
     * ✅ 至少存在一种可用的打卡校验方式：Wi-Fi 或经纬度任一生效即可
     */
    fun hasAvailableCheckInRule(): Boolean {
        // Entries with a blank SSID or BSSID are not counted, because isCanCheckIn can never match
        // them.
        val hasWifiRule = wifis?.any { !it.ssid.isNullOrBlank() && !it.bssid.isNullOrBlank() } ?: false
        return hasWifiRule || isPositionEnabled()
    }

    /**
     * 📏 返回当前位置距离最近的有效打卡点的距离（米）
     */
    fun nearestDistanceMeters(location: Location?): Float? {
        // Returns null for a missing or out-of-range location, and also when no valid position
        // exists, because minOrNull on an empty list gives null.
        if (!location.isValidLocation()) return null
        return positionList
            ?.filter { it.isValid() }
            ?.map { position ->
                FloatArray(1).also { results ->
                    Location.distanceBetween(
                        location!!.latitude,
                        location.longitude,
                        position.latitude!!.toDouble(),
                        position.longitude!!.toDouble(),
                        results
                    )
                }[0]
            }
            ?.minOrNull()
    }

    /**
     * 📍 经纬度打卡校验
     * 当前位置与打卡点距离小于等于配置的打卡半径时允许打卡。
     */
    fun isPositionCanCheckIn(location: Location?): Boolean {
        if (location == null) return false
        // Rejects fixes whose accuracy is negative or non-finite; the accuracy value is not
        // compared with the radius.
        if (location.accuracy.isInfinite() || location.accuracy.isNaN() || location.accuracy < 0f) return false
        if (!location.isValidLocation()) return false
        return positionList?.any { position ->
            if (!position.isValid()) return@any false

            val results = FloatArray(1)
            Location.distanceBetween(
                location.latitude,
                location.longitude,
                position.latitude!!.toDouble(),
                position.longitude!!.toDouble(),
                results
            )
            // The test is inclusive: a distance of 100.0 passes a radius of 100, and 100.5 fails.
            results[0] <= position.distance!!.toDouble()
        } ?: false
    }

    /**
     * Both coordinates must be finite and in range, for example latitude -90..90.
     */
    private fun Location?.isValidLocation(): Boolean {
        return this != null &&
                !latitude.isInfinite() && !latitude.isNaN() && latitude in -90.0..90.0 &&
                !longitude.isInfinite() && !longitude.isNaN() && longitude in -180.0..180.0
    }
}
