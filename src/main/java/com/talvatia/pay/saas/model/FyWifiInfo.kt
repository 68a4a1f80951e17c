package com.talvatia.pay.saas.model

/** The Wi-Fi the device is connected to. */
data class FyWifiInfo(val ssid: String?, val bssid: String?)
