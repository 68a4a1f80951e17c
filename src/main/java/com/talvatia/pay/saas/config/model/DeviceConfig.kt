package com.talvatia.pay.saas.config.model

import com.talvatia.pay.saas.utils.MmkvUtil

/** The device settings, each kept under its code (e.g. "005001_net", the main ticket printer's host). */
class DeviceConfig : BaseConfig() {
    fun getDevice(key: String): String? = MmkvUtil.get(key, null as String?)

    fun setDevice(key: String, value: String?) {
        MmkvUtil.put(key, value ?: "")
    }
}
