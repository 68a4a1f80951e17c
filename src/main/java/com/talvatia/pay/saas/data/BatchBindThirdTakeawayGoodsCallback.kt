/*
 * Closes the shared loading dialog through ActivityManager, then forwards the raw batch-bind
 * response unchanged to the optional listener.
 */
package com.talvatia.pay.saas.data

import com.talvatia.pay.http.HttpCallback
import com.talvatia.pay.http.HttpStatus
import com.talvatia.pay.saas.ActivityManager

/**
 * 批量绑定第三方外卖商品 响应回调
 */
class BatchBindThirdTakeawayGoodsCallback internal constructor(private val onDataListener: OnDataListener<Any>?) : HttpCallback() {

    override fun onResponse(status: HttpStatus<Any>) {
        ActivityManager.getInstance().dismissDialog()
        onDataListener?.callBack(status)
    }
}
