package com.talvatia.pay.saas.model

/** A stall (counter) of the shop. */
class StallModel {
    var stallNo: Long = 0L
    var stallName: String = ""

    override fun toString(): String = stallName
}
