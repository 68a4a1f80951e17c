/*
 * Serializable carrier of a row id, table id and sort number.
 */
package com.talvatia.pay.saas.params

import java.io.Serializable

class ShopGroupCodeSortParams:  Serializable {
    var rowId: Long = 0L
    var tableId: Int = 0
    var sn: Int = 0

}
