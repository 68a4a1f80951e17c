/*
 * Runs with the opened desk model and copies the guest count onto it. If any non-normal level
 * product was selected, it creates a standard order; otherwise it closes the dialog and selects
 * the desk.
 */
package com.talvatia.pay.saas.delegate

import com.talvatia.pay.saas.fragment.heavyMeal.OpenTableConfigFragment
import com.talvatia.pay.saas.model.DeskInfoModel

class OpenDeskHandleCallback(
    private val selection: OpenTableConfigFragment.Selection,
    private val dialog: OpenTableConfigFragment,
    private val delegate: HeavyActionDelegate
): Function1<DeskInfoModel, Unit> {
    override fun invoke(model: DeskInfoModel) {
        model.curSeatNum = selection.guestsCount.toLong()
        // The dialog is not dismissed here on the standard-order path.
        if (selection.levelProducts.firstOrNull { !it.isNormal } != null) {
            delegate.createStandardOrder(dialog, model, selection.levelProducts)
        } else {
            dialog.dismiss()
            delegate.selectDeskInfo(model)
        }
    }
}
