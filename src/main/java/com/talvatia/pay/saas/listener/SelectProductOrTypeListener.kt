package com.talvatia.pay.saas.listener

/** The products (isGoodsId) or groups chosen in a picker: their ids, and names by id. */
interface SelectProductOrTypeListener {
    fun selectedCallback(selectIds: List<Long>, selectNames: Map<Long, String>, isGoodsId: Boolean)
}
