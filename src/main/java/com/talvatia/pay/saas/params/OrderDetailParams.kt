/*
 * Query parameters for an order detail lookup; @JvmField exposes each one as a plain public field,
 * so Java callers read and write it directly without getters or setters.
 */
package com.talvatia.pay.saas.params

import com.talvatia.pay.saas.jarmodel.OrderModel

/**
 * 订单详情查询参数
 */
class OrderDetailParams {

    @JvmField
    var orderNo:String? = null//订单编号
    @JvmField
    var returnGoodsLogo:String? = null//订单是否退货
    @JvmField
    var queryOrderModel:OrderModel? = null//查询订单参数
    @JvmField
    var queryOrderDis:Boolean? = null//是否查询优惠信息
    @JvmField
    var save:Boolean = false//是否保存到DB
    @JvmField
    var saveNoCheck:Boolean = false//是否保存到DB不校验

    @JvmField
    var fromType:Int = 2//开单端
    @JvmField
    var shopId:String = ""//门店ID

}
