/*
 * Closes the loading dialog and delivers the H5 URL as a trimmed string; a failed response or a
 * null obj becomes an empty string, never null.
 */
package com.talvatia.pay.saas.data

import com.talvatia.pay.http.HttpCallback
import com.talvatia.pay.http.HttpStatus
import com.talvatia.pay.saas.ActivityManager

/**
 * 流量币H5 响应回调
 */
class FlowCoinH5UrlCallback internal constructor(private val onDataListener: OnDataListener<String>?) : HttpCallback() {

    override fun onResponse(status: HttpStatus<Any>) {
        ActivityManager.getInstance().dismissDialog()
        status.obj = if (status.success && status.obj != null) status.obj.toString().trim() else ""
        onDataListener?.callBack(status as HttpStatus<String>)
    }
}
