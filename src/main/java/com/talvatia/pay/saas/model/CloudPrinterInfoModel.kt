package com.talvatia.pay.saas.model

/** A printer of the shop (the cloud's record of it). */
class CloudPrinterInfoModel {
    var tmTalvatiaId: String = ""
    var showName: String = ""

    /** One thing bound to a printer: a product, group, stall or practice; id -1 alone stands for all products. */
    class BindDetialModel {
        var id: Long = 0L
        var name: String = ""
        /** For a practice: "0" custom, "1" normal. */
        var type: String = ""

        val isDefineParctice: Boolean
            get() = type == "0"
    }
}
