/*
 * Event carrying the chosen map point of interest, possibly null, tagged ON_LOCATION_CHOOSE.
 */
package com.talvatia.pay.saas.message

import com.amap.api.services.core.PoiItem
import com.talvatia.pay.baselibrary.Messaage.BaseMessage
import com.talvatia.pay.baselibrary.Messaage.MessageType

class OnLocationChooseMessage(val poiItem: PoiItem?) : BaseMessage(MessageType.ON_LOCATION_CHOOSE) {

}
