package com.talvatia.pay.saas.model

import java.io.Serializable

/** A choice in a list: the key is shown, the value is what is stored. */
open class KeyValueModel() : Serializable {
    var key: String = ""
    var value: Any? = null
    /** Whether picking this choice opens the settings that depend on it. */
    var isHandle = false

    constructor(key: String, value: Any?) : this() {
        setKeyAndValue(key, value)
    }

    fun setKeyAndValue(key: String, value: Any?) {
        this.key = key
        this.value = value
    }
}
