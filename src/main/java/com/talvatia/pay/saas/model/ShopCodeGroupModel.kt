/*
 * Serializable code group built on KeyValueModel; parseKey copies the name and id into the key and
 * value, and equality and hashing use groupId alone.
 */
package com.talvatia.pay.saas.model

import java.io.Serializable

class ShopCodeGroupModel : KeyValueModel(), Serializable {

    var groupId: Long = 0
    var groupName = ""
    var groupSn: Long = 0
    var codeNum: Long = 0
    var picUrl: String = ""
    var reserve1 = ""
    var createTime = ""
    var updateTime = ""


    fun parseKey() {
        setKeyAndValue(groupName, groupId)
    }

    /**
     * Groups that still have the default id 0 are all equal to each other.
     */
    override fun equals(other: Any?): Boolean {
        return other != null && other is ShopCodeGroupModel && groupId == other.groupId
    }

    override fun hashCode(): Int {
        return groupId.hashCode()
    }

}
