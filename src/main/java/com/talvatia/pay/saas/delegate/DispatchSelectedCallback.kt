/*
 * Ignores all three arguments and starts OrderCartActivity with the desk captured at construction;
 * when activityWrf.get() returns null, nothing is started.
 */
package com.talvatia.pay.saas.delegate

import com.talvatia.pay.saas.activity.OrderCartActivity
import com.talvatia.pay.saas.model.DeskInfoModel

class DispatchSelectedCallback(
    private val delegate: HeavyActionDelegate,
    private val newDeskModel: DeskInfoModel
): Function3<String, String, Boolean, Unit> {
    override fun invoke(p1: String, p2: String, p3: Boolean) {
        delegate.activityWrf.get()?.startActivity(
            OrderCartActivity::class.java,
            newDeskModel
        )
    }
}
