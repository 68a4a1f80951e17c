package com.talvatia.pay.saas.config.model

/** A group of settings. */
open class BaseConfig
