/*
 * Serializable holder for the settings of one batch creation of grouped codes: a code prefix, a
 * group name, a number range, a jump type and numbers to skip.
 */
package com.talvatia.pay.saas.params

import java.io.Serializable

class BatchCreateShopGroupCodeParams: Serializable {
    var shopGroupId: Long = 0L

    var codePrefix:String= "";//二维码前缀
    var groupName:String= "";               //用什么分组的名字
    var startNum: Int = 0   //开始桌台号
    var endNum: Int = 0     //结束桌台号
    var jumpType:String= "01";                     //跳转类型
    var seatNum: Int = 0    //每个分组生成的桌台个数
    var skipNumList:MutableList<String> = mutableListOf<String>()     //跳过的桌台号

    var sort:Int = 0

}
