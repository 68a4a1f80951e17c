/*
 * Closes the loading dialog, then turns a successful response's obj into a
 * BindGoodsTypeDetailModel through ObjectJsonMapper before handing the status to the listener.
 */
package com.talvatia.pay.saas.data

import android.text.TextUtils
import com.elvishew.xlog.XLog
import com.talvatia.pay.baselibrary.util.ObjectJsonMapper
import com.talvatia.pay.http.HttpCallback
import com.talvatia.pay.http.HttpStatus
import com.talvatia.pay.saas.ActivityManager
import com.talvatia.pay.saas.model.BindGoodsTypeDetailModel

/**
 * 查询已绑定的商品分类详情信息 响应回调
 */
class BindGoodsTypeDetailCallback internal constructor(private val onDataListener: OnDataListener<BindGoodsTypeDetailModel>?) : HttpCallback() {

    override fun onResponse(status: HttpStatus<Any>) {
        ActivityManager.getInstance().dismissDialog()
        var detail: BindGoodsTypeDetailModel? = null
        if (status.success) {
            try {
                val obj = status.obj
                val objStr = obj?.toString()
                // An empty body or the literal text "null" skips parsing and leaves detail null.
                if (!TextUtils.isEmpty(objStr) && objStr != "null") {
                    detail = ObjectJsonMapper.parseJsonObject(objStr, BindGoodsTypeDetailModel::class.java)
                }
            } catch (e: Exception) {
                XLog.e("queryBindGoodsTypeDetail parse error", e)
            }

        }
        // obj is overwritten on every path, so failures and parse errors, which leave success
        // unchanged, reach the listener with a null detail.
        status.obj = detail
        onDataListener?.callBack(status as HttpStatus<BindGoodsTypeDetailModel>)
    }
}
