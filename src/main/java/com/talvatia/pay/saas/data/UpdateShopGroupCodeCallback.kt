/*
 * Sends the raw update response unchanged to the optional listener, with no parsing or dialog
 * dismissal.
 */
package com.talvatia.pay.saas.data

import com.talvatia.pay.http.HttpCallback
import com.talvatia.pay.http.HttpStatus

class UpdateShopGroupCodeCallback internal constructor(private val listener: OnDataListener<Any>?) : HttpCallback() {

    override fun onResponse(status: HttpStatus<Any>) {
        listener?.callBack(status)
    }
}
