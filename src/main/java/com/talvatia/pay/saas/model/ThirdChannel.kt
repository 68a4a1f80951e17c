/*
 * Constants for third-party channel source codes, with a lookup of each channel's goods-list key.
 */
package com.talvatia.pay.saas.model

object ThirdChannel {
    const val MT = "1"
    const val TAOBAO = "2"
    const val JD = "3"

    /**
     * Any unmatched code, not only "2", falls through to the Taobao key.
     */
    fun goodsListKey(channelSource: String): String {
        return when (channelSource) {
            MT -> "meituanGoodsList"
            JD -> "jingdongGoodsList"
            else -> "taobaoGoodsList"
        }
    }
}
