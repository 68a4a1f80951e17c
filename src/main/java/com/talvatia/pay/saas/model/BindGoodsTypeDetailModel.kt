/*
 * Holds a shop's goods binding settings with per-channel goods lists. Its string flags are read as
 * booleans by comparing them to the companion constants.
 */
package com.talvatia.pay.saas.model

class BindGoodsTypeDetailModel {
    var shopId = 0L
    var termId = ""
    var mchntCd = ""
    var type = ""
    var printCompulsion = ""
    var thirdTakeawayBind = ""
    var printType = ""
    var goodInfoList: List<ThirdChannelGoodsModel> = ArrayList()
    var meituanGoodInfoList: List<ThirdChannelGoodsModel> = ArrayList()
    var taobaoGoodInfoList: List<ThirdChannelGoodsModel> = ArrayList()
    var jdGoodInfoList: List<ThirdChannelGoodsModel> = ArrayList()

    companion object {
        const val PRINT_COMPULSION_OFF = "00"
        const val PRINT_COMPULSION_ON = "01"
        const val THIRD_TAKEAWAY_BIND_OFF = "0"
        const val THIRD_TAKEAWAY_BIND_ON = "1"
    }

    /**
     * True only for exactly "01". Any other value, including the empty default, reads as off.
     */
    val isPrintAllChecked: Boolean
        get() = PRINT_COMPULSION_ON == printCompulsion

    /**
     * True only for exactly "1".
     */
    val isSpecBindChecked: Boolean
        get() = THIRD_TAKEAWAY_BIND_ON == thirdTakeawayBind
}
