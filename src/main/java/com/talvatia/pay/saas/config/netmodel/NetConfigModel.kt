package com.talvatia.pay.saas.config.netmodel

import org.json.JSONObject

/**
 * This device's settings as the server keeps them, one object per config section (named as in
 * KeyClassName).
 */
class NetConfigModel {
	var termInfo: JSONObject? = null
	var cashierDis: JSONObject? = null
	var receiptSetInfo: JSONObject? = null
}
