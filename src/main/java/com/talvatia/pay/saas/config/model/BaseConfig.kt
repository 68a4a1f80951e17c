package com.talvatia.pay.saas.config.model

import java.io.Serializable

/** Base of the app's setting groups; each group keeps its flags as fields. */
open class BaseConfig : Serializable
