package com.talvatia.pay.saas.views.configSet

import com.talvatia.pay.saas.config.ConfigItem
import com.talvatia.pay.saas.model.KeyValueModel

/** What a settings row shows: its item and, for a row that offers choices, the choices. */
class ViewInitParams(val item: ConfigItem, val selectList: MutableList<KeyValueModel>?)
