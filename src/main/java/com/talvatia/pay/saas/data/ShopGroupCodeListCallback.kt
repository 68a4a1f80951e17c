/*
 * onParseRspData parses a successful response's obj into a list of ShopGroupCodeModel. onResponse
 * hands the status to the listener cast to that list type.
 */
package com.talvatia.pay.saas.data

import com.talvatia.pay.baselibrary.util.ObjectJsonMapper
import com.talvatia.pay.http.HttpCallback
import com.talvatia.pay.http.HttpStatus
import com.talvatia.pay.saas.model.ShopGroupCodeModel
import com.google.gson.reflect.TypeToken

class ShopGroupCodeListCallback internal constructor(private val listener: OnDataListener<List<ShopGroupCodeModel>>?) : HttpCallback() {

    override fun onParseRspData(status: HttpStatus<Any>) {
        super.onParseRspData(status)
        if (status.success) {
            try {
                // The anonymous TypeToken keeps the element type that erasure would drop, so Gson
                // builds ShopGroupCodeModel objects.
                val data: List<ShopGroupCodeModel> = ObjectJsonMapper.parseJsonList<ShopGroupCodeModel>(status.obj.toString(),
                        object : TypeToken<List<ShopGroupCodeModel>>() {

                        })
                status.obj = data
            } catch (e: Exception) {
                e.printStackTrace()
                // A parse error turns the response into a failure that carries the exception
                // message.
                status.success = false
                status.msg = e.message
            }

        }
    }

    override fun onResponse(status: HttpStatus<Any>) {
        listener?.callBack(status as HttpStatus<List<ShopGroupCodeModel>>)
    }
}
