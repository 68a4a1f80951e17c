/*
 * Copies the dialog's remark and commission list onto the desk, then closes the dialog. It then
 * opens the desk, as a sub-desk for a joined table or directly otherwise, passing the guest count,
 * the reservation flag and the cashier id.
 */
package com.talvatia.pay.saas.delegate

import com.talvatia.pay.saas.fragment.heavyMeal.OpenTableConfigFragment
import com.talvatia.pay.saas.model.DeskInfoModel

class OpenDeskSelectionCallback(
    private val model: DeskInfoModel,
    private val delegate: HeavyActionDelegate
) : Function2<OpenTableConfigFragment, OpenTableConfigFragment.Selection, Unit> {

    override fun invoke(
        dialog: OpenTableConfigFragment,
        selection: OpenTableConfigFragment.Selection
    ) {
        model.tableRemarks = selection.remark
        model.commissionCalcList = selection.commissionList

        // The reservation flag is forwarded as the isWalkOrderOpen argument of both open calls.
        val isWalkOrderOpen = model.isFromReserve
        dialog.dismiss()
        if (model.isFromJoinTable) {
            delegate.openSubDesk(model, selection.guestsCount.toLong(), isWalkOrderOpen, selection.openCashierId)
            // The return keeps executeOpenDesk from also running for a joined table.
            return
        }
        delegate.executeOpenDesk(model, selection.guestsCount.toLong(), isWalkOrderOpen, selection.openCashierId)
    }
}
