package com.talvatia.pay.saas.config.model

import org.json.JSONObject

/**
 * This device's attached devices (section deviceInfo): the main cashier's address on the local
 * network and per-device settings kept by key (e.g. "005001_net" = a network printer's host).
 */
class DeviceConfig : BaseConfig() {
	/** IP of the main cashier on the local network */
	var cashierDeviceIp = ""

	/** The per-device settings, as JSON object text */
	var devices = "{}"

	fun getDevice(key: String): String {
		return JSONObject(devices).optString(key, "")
	}

	fun setDevice(key: String, value: String) {
		devices = JSONObject(devices).put(key, value).toString()
	}
}
