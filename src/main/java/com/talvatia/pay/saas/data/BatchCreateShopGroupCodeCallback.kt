/*
 * Forwards the raw batch-create response unchanged to the optional listener; with a null listener
 * it is dropped.
 */
package com.talvatia.pay.saas.data

import com.talvatia.pay.http.HttpCallback
import com.talvatia.pay.http.HttpStatus

class BatchCreateShopGroupCodeCallback internal constructor(private val listener: OnDataListener<Any>?) : HttpCallback() {

    override fun onResponse(status: HttpStatus<Any>) {

        listener?.callBack(status)
    }
}
