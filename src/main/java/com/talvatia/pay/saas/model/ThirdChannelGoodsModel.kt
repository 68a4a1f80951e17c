/*
 * Pairs a third-party goods entry with a local goods record; a non-empty goodsCode marks the link,
 * displayName prefers the local name, and identity depends only on thirdGoodId.
 */
package com.talvatia.pay.saas.model

import android.text.TextUtils

class ThirdChannelGoodsModel {
    var thirdGoodId: String = ""
    var thirdGoodsName: String = ""
    var goodsCode: String = ""
    var goodsName: String = ""
    var goodsTypeName: String = ""

    fun isBound(): Boolean {
        return !TextUtils.isEmpty(goodsCode)
    }

    fun displayName(): String {
        return if (!TextUtils.isEmpty(goodsName)) goodsName else thirdGoodsName
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // This compares exact classes rather than using an is check, so an instance of a subclass
        // never equals an instance of this class.
        if (javaClass != other?.javaClass) return false

        other as ThirdChannelGoodsModel

        if (thirdGoodId != other.thirdGoodId) return false

        return true
    }

    override fun hashCode(): Int {
        return thirdGoodId.hashCode()
    }

}
