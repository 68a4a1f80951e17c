package com.talvatia.pay.saas.message

import com.talvatia.pay.baselibrary.Messaage.BaseMessage

/** The cart line of this product changed. */
class ShopCartMessage(@JvmField val goodsId: Long) : BaseMessage(6)
