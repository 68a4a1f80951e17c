package com.talvatia.pay.saas.config.model

/**
 * This device's display settings (section termInfo). Flags are strings; only "1" is on.
 */
class TermInfoConfig : BaseConfig() {
	/** Product pictures: "00" none, "01" small, "04" large */
	var showPicType = "01"

	var productTextBold = "0"

	/** Product name size, sp */
	var productTextSize = 14

	var tableTextBold = "0"

	/** Table name size, sp */
	var tableTextSize = 14

	fun isProductTextBold(): Boolean {
		return "1" == productTextBold
	}

	fun isTableTextBold(): Boolean {
		return "1" == tableTextBold
	}
}
