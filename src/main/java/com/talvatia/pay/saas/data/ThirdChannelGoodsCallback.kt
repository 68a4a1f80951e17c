/*
 * Builds a (totalCount, goods list) pair from a successful response and always delivers that pair
 * as obj to the listener. The total comes from the top-level response JSON. obj is read as a JSON
 * array whose elements are parsed one by one into ThirdChannelGoodsModel.
 */
package com.talvatia.pay.saas.data

import android.text.TextUtils
import com.elvishew.xlog.XLog
import com.talvatia.pay.baselibrary.util.ObjectJsonMapper
import com.talvatia.pay.http.HttpCallback
import com.talvatia.pay.http.HttpStatus
import com.talvatia.pay.saas.model.ThirdChannelGoodsModel
import org.json.JSONArray

/**
 * 查询第三方渠道商品 响应回调
 */
class ThirdChannelGoodsCallback internal constructor(private val onDataListener: OnDataListener<kotlin.Pair<Long, List<ThirdChannelGoodsModel>>>?) : HttpCallback() {

    override fun onResponse(status: HttpStatus<Any>) {
        val list = ArrayList<ThirdChannelGoodsModel>()
        // Stays 0 when the response fails or has no totalCount key.
        var totalCount: Long = 0
        if (status.success) {
            try {
                // 总条数
                val jsonObject = status.rspJSONObject
                if (jsonObject?.has("totalCount") == true) {
                    totalCount = jsonObject.optLong("totalCount")
                }
                // 数据列表（按 JSONArray 解析）
                val objStr = status.obj?.toString()
                if (!TextUtils.isEmpty(objStr)) {
                    val jsonArray = JSONArray(objStr)
                    for (i in 0 until jsonArray.length()) {
                        // optString yields each element's JSON text, which is parsed on its own;
                        // elements that map to null are skipped instead of failing the whole list.
                        val item = jsonArray.optString(i)
                        val model = ObjectJsonMapper.parseJsonObject(item, ThirdChannelGoodsModel::class.java)
                        model?.let { list.add(it) }
                    }
                }
            } catch (e: Exception) {
                // On a parse error the response is reported as failed with (0, empty list).
                XLog.e("queryThirdChannelGoods parse error", e)
                list.clear()
                totalCount = 0
                status.success = false
            }

        }
        // A failed response still reaches the listener, with Pair(0, empty list) replacing its
        // original obj.
        status.obj = kotlin.Pair(totalCount, list)
        onDataListener?.callBack(status as HttpStatus<kotlin.Pair<Long, List<ThirdChannelGoodsModel>>>)
    }
}
