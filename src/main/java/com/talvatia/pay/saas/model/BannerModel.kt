/*
 * Serializable banner with image and link URLs. Each check compares bannerType to one fixed
 * string, case-sensitively.
 */
package com.talvatia.pay.saas.model

import java.io.Serializable

class BannerModel : Serializable{
    var imgUrl = ""
    var linkUrl = ""
    var bannerType = ""

    fun isDgt(): Boolean {
        return "dgt" == bannerType
    }

    fun isSyj(): Boolean {
        return "syj" == bannerType
    }

    fun isDefault(): Boolean {
        return "default" == bannerType
    }
}
