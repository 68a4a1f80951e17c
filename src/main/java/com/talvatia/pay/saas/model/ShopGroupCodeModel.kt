package com.talvatia.pay.saas.model

import java.io.Serializable

class ShopGroupCodeModel : Serializable {

    var startNum = 0
    var endNum = 0
    var seatNum = 0
    var rowId: Long = 0
    var groupName: String = ""//码名字
    var jumpType: String = "01"//码跳转至定制H5类型 00：未知 01 餐饮结算 02 商超结算 03 非餐饮结算 04 超市收银
    var shopGroupId: Long = 0
    var shopGroupName: String = ""
    var status: String = ""//00：新增  01 已生效 02 已撤销
    var isDelete: String = "0"//0：未删除1：已删除
    var mchntCd: String = ""
    var picIsExist: Boolean = false

    var codePrefix: String = ""//码前缀, 前端售卖时展示
    var reserve1: String = ""//商户补充字段, 选填项
    var reserve2: String = ""//商户补充字段2, 选填项
    var reserve3: String = ""//商户补充字段3, 选填项
    var sort: Int = 0
    var boss: Boolean = false
    var qrCodeUrl: String = ""


    /**
     * Codes are equal whenever rowId matches, whatever their other fields; unsaved codes still at
     * rowId 0 all compare equal.
     */
    override fun equals(other: Any?): Boolean {
        return other != null && other is ShopGroupCodeModel && rowId == other.rowId
    }

    override fun hashCode(): Int {
        return rowId.hashCode()
    }


}
