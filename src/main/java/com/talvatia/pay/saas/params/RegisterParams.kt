package com.talvatia.pay.saas.params

/** A new shop's registration: the merchant, its phone or e-mail, business model, invite code and the sent code. */
class RegisterParams : BaseParams() {
    var country: String? = null
    var mchntName: String? = null
    var email: String? = null
    var mobile: String? = null
    var busiModel: String? = null
    var inviteCode: String? = null
    var userName: String? = null
    var userId: String? = null
    var fcInsCd: String? = null
    var authCode: String = ""
    var bizId: String? = null
}
