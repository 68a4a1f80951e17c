/*
 * Copies the dialog selection onto the desk and sets an eat end time when a duration was chosen.
 * It then opens the desk as a sub-desk or directly, with an OpenDeskHandleCallback that continues
 * once the desk model comes back.
 */
package com.talvatia.pay.saas.delegate

import com.talvatia.pay.saas.fragment.heavyMeal.OpenTableConfigFragment
import com.talvatia.pay.saas.model.DeskInfoModel

class ShowOpenTableSelectStandardCallback(
    private val model: DeskInfoModel,
    private val delegate: HeavyActionDelegate
): Function2<OpenTableConfigFragment, OpenTableConfigFragment.Selection, Unit> {
    override fun invoke(
        dialog: OpenTableConfigFragment,
        selection: OpenTableConfigFragment.Selection
    ) {
        model.apply {
            // Set to "1" if any selected level product is normal, else "0".
            hasNormalStandard = if (selection.levelProducts.firstOrNull { it.isNormal } != null) "1" else "0"
            tableRemarks = selection.remark
            commissionCalcList = selection.commissionList
        }
        // timeValue counts minutes: 90 gives now plus 5,400,000 ms, while zero or less leaves
        // eatEndTime unchanged.
        if (selection.timeValue > 0) {
            model.eatEndTime =
                System.currentTimeMillis() + 60 * 1000 * selection.timeValue
        }
        if (model.isFromJoinTable) {
            delegate.openSubDesk(
                model, selection.guestsCount.toLong(), false, selection.openCashierId, OpenDeskHandleCallback(selection, dialog, delegate))
            // The return prevents opening the desk a second time through executeOpenDesk.
            return
        }
        delegate.executeOpenDesk(
            model, selection.guestsCount.toLong(), false, selection.openCashierId, OpenDeskHandleCallback(selection, dialog, delegate))
    }
}
