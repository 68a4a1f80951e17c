package com.talvatia.pay.saas.delegate

import android.app.Dialog
import com.talvatia.pay.saas.data.OnDataListener
import com.talvatia.pay.saas.manager.DeskActionWorkManager
import com.talvatia.pay.saas.model.DeskFeeRuleModel
import com.talvatia.pay.saas.model.DeskInfoModel
import com.talvatia.pay.saas.model.ProductModel
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

/* The callbacks HeavyActionDelegate hands its desk-opening dialogs and server calls. */

fun openDeskCallBack(model: DeskInfoModel, delegate: HeavyActionDelegate) = OpenDeskSelectionCallback(model, delegate)

fun openTableStandardCallBack(model: DeskInfoModel, delegate: HeavyActionDelegate) =
    ShowOpenTableSelectStandardCallback(model, delegate)

fun selectRuleCallBack(model: DeskInfoModel, delegate: HeavyActionDelegate) = SelectDeskCommissionCallback(model, delegate)

/** The open-person picker's answer (id, name) handed to the dialog's setter. */
fun selectOpenPersonCallBack(result: (String, String) -> Unit) = OpenDeskFragmentResultCallback(result)

fun selectDeskInfoPersonCallBack(delegate: HeavyActionDelegate, desk: DeskInfoModel) = DispatchSelectedCallback(delegate, desk)

/** The rules, or the failure as an exception. */
fun loadDeskFeeRuleListener(cont: CancellableContinuation<List<DeskFeeRuleModel>>) =
    OnDataListener<List<DeskFeeRuleModel>> { status ->
        if (!cont.isActive) return@OnDataListener
        if (status.success) cont.resume(status.obj.orEmpty()) else cont.resumeWithException(IllegalStateException(status.msg))
    }

/** The created temporary product, or null when it could not be made. */
fun getTempProductListener(cont: CancellableContinuation<ProductModel?>) = OnDataListener<ProductModel> { status ->
    if (cont.isActive) cont.resume(if (status.success) status.obj else null)
}

/**
 * After a desk opened with a time-fee rule: the rule and the chosen minutes (timeNum, -1 =
 * open-ended) are kept for the desk, the rule dialog closes, and the desk's order is made with
 * its time-fee line.
 */
fun buildDeskFeeHandler(
    model: DeskInfoModel,
    guestsCount: Long,
    delegate: HeavyActionDelegate,
    ruleModel: DeskFeeRuleModel,
    feeValue: Long,
    dialog: Dialog?
): ((DeskInfoModel) -> Unit)? = { desk ->
    desk.curSeatNum = guestsCount
    DeskActionWorkManager.getInstance().saveDeskFeeChoice(desk, ruleModel, feeValue)
    dialog?.dismiss()
    delegate.createOrder(desk)
}
