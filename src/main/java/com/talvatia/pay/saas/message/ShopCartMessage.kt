package com.talvatia.pay.saas.message

import com.talvatia.pay.baselibrary.Messaage.BaseMessage
import com.talvatia.pay.baselibrary.Messaage.MessageType

/** The cart line of this product changed. */
class ShopCartMessage(@JvmField val goodsId: Long) : BaseMessage(MessageType.SHOP_CART)
