package com.talvatia.pay.saas.config.model

/**
 * The shop's payment settings (section shopInfo). Flags are strings; only "1" is on.
 */
class SpShopInfoConfig : BaseConfig() {
	/** Whether small change is wiped off at payment */
	var payZeroWiping = "0"

	/** How change is wiped (a wipe type code; "07" = none) */
	var zeroWipingMethod = "07"

	fun isPayZeroWiping(): Boolean {
		return "1" == payZeroWiping
	}
}
