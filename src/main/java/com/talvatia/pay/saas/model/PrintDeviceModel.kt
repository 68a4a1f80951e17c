package com.talvatia.pay.saas.model

/** A network printer of the shop: its UUID, its address on the shop's network and what it prints. */
class PrintDeviceModel {
    var UUID: String = ""
    var tmTalvatiaId: String = ""
    var showName: String = ""
    var printIp: String = ""
    /** "1" front-desk tickets, "2" kitchen. */
    var printType: String = ""
    var isBindDesk: Boolean = false
    var isGoodsBindPrinter: Boolean = false
    /** What the printer is bound to: "00" goods, "01" groups, "02" stalls, "03" practices; "" never bound. */
    var bindType: String = ""
}
