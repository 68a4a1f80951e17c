/*
 * Receives the desk fee choice, stores the commission list on the desk, and opens it through
 * executeOpenDesk with force set to false. It attaches a handler built by buildDeskFeeHandler from
 * the rule, the fee value, the guest count and the dialog.
 */
package com.talvatia.pay.saas.delegate

import android.app.Dialog
import com.talvatia.pay.saas.jarmodel.OrderCommissionModel
import com.talvatia.pay.saas.model.DeskFeeRuleModel
import com.talvatia.pay.saas.model.DeskInfoModel

class SelectDeskCommissionCallback(
    private val model: DeskInfoModel,
    private val delegate: HeavyActionDelegate
) : Function6<Long, DeskFeeRuleModel, Long, Dialog?, String, List<OrderCommissionModel>, Unit> {
    override fun invoke(
        guestsCount: Long,
        ruleModel: DeskFeeRuleModel,
        feeValue: Long,
        dialog: Dialog?,
        openCashierId: String,
        commissionList: List<OrderCommissionModel>
    ) {
        // The list is written before the open call, so the model passed there already carries it.
        model.commissionCalcList = commissionList
        delegate.executeOpenDesk(
            model, guestsCount,
            force = false,
            openCashierId, buildDeskFeeHandler(model, guestsCount, delegate, ruleModel, feeValue, dialog)
        )
    }
}
