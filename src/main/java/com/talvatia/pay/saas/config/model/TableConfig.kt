/*
 * Configuration holder that adds one string setting to BaseConfig.
 */
package com.talvatia.pay.saas.config.model

/***
 * 桌位时间列表配置
 */
class TableConfig : BaseConfig(){

    /**
     * Keeps the table time list as one string, empty by default.
     */
    var tableTimeList:String = ""

}
