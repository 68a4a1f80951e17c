package com.talvatia.pay.saas.model

/** Whether the shop is authorised on each takeaway platform ("1" = yes). */
class TakeoutAuthInfoModel {
    var thirdMtuanAuth: String = ""
    var thirdEleAuth: String = ""
    var jdTakeOutAuth: String = ""
}
