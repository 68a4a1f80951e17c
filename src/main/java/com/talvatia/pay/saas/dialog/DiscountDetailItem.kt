package com.talvatia.pay.saas.dialog

/**
 * 优惠明细数据类
 */
data class DiscountDetailItem(val name: String, val goodsName: String, val amount: Long)
