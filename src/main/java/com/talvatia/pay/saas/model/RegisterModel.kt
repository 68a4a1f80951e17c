/*
 * Serializable holder of registration input; every field starts null except the area code, which
 * defaults to "86".
 */
package com.talvatia.pay.saas.model

import java.io.Serializable

open class RegisterModel :Serializable{

    var loginCode:String?=null
    var mobile:String?=null
    var smsCode:String?=null
    //businessType
    var busiModel:String?=null
    var bizId:String?=null

    var localMoblieAreaCode:String="86"//手机号码前面地区号码
    var email :String ?=null//邮箱地址
    var mchntCd:String?=null//商户编码
}
