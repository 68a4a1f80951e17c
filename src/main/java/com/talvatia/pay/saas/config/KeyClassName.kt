/*
 * Names the JSON key of each configuration section, which NewConfigManager uses as configMap keys.
 * The constants ticket and product hold receiptSetInfo and goodsSetInfo.
 */
package com.talvatia.pay.saas.config

interface KeyClassName {
    companion object {
        const val termInfoField = "termInfo" //终端信息
        const val shopInfoField = "shopInfo" //商户信息
        const val cashierDisConfigField = "cashierDis" //收银设置
        const val localConfigField = "localInfo" //本地设置
        const val tableSetInfo = "tableSetInfo" //桌位设置
        const val deviceInfo = "deviceInfo" //设备信息
        const val ticket = "receiptSetInfo" //小票设置
        const val product = "goodsSetInfo" //商品设置
    }
}
