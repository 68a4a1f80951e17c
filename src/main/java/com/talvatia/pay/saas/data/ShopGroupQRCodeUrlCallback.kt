/*
 * onParseRspData converts a successful response's obj into a TableCodeUrl and marks the status
 * failed with the exception message on a parse error. onResponse then forwards the status to the
 * listener.
 */
package com.talvatia.pay.saas.data

import com.talvatia.pay.baselibrary.util.ObjectJsonMapper
import com.talvatia.pay.http.HttpCallback
import com.talvatia.pay.http.HttpStatus
import com.talvatia.pay.saas.model.TableCodeUrl

class ShopGroupQRCodeUrlCallback internal constructor(private val listener: OnDataListener<TableCodeUrl>?) : HttpCallback() {


    override fun onParseRspData(status: HttpStatus<Any>) {
        super.onParseRspData(status)
        if (status.success) {
            try {
                status.obj = ObjectJsonMapper.parseJsonObject(status.obj.toString(), TableCodeUrl::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
                status.success = false
                status.msg = e.message
            }

        }
    }

    override fun onResponse(status: HttpStatus<Any>) {
        // On failure obj is left as delivered, so only a successful status holds a TableCodeUrl.
        listener?.callBack(status as HttpStatus<TableCodeUrl>)
    }
}
