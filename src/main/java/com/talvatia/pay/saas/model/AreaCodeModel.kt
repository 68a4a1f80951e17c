/*
 * Serializable record of a country code, area name and area code.
 */
package com.talvatia.pay.saas.model

import java.io.Serializable

class AreaCodeModel : Serializable{
    var countryCode = ""
    var areaName = ""
    var areaCode = ""
}
