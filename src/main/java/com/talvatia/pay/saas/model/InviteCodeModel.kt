package com.talvatia.pay.saas.model

import java.io.Serializable

/** The salesperson an invite code belongs to. */
class InviteCodeModel : Serializable {
    var userName: String? = null
    var userId: String? = null
    var fcInsCd: String? = null
}
