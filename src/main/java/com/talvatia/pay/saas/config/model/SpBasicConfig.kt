package com.talvatia.pay.saas.config.model

import org.json.JSONObject

/**
 * The shop's basic settings as the server keeps them, one object per config section (named as in
 * KeyClassName).
 */
class SpBasicConfig {
	var shopInfo: JSONObject? = null
}
