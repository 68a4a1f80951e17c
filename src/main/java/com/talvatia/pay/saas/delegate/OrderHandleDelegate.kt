package com.talvatia.pay.saas.delegate

import android.text.InputType
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.talvatia.pay.dialog.CommomDialog
import com.talvatia.pay.http.HttpStatus
import com.talvatia.pay.saas.R
import com.talvatia.pay.saas.activity.BaseActivity
import com.talvatia.pay.saas.data.DataManager
import com.talvatia.pay.saas.data.OnDataListener
import com.talvatia.pay.saas.databinding.LayoutOrderBottomBtnBinding
import com.talvatia.pay.saas.dialog.MorePrintDialog
import com.talvatia.pay.saas.jarmodel.OrderModel
import com.talvatia.pay.saas.model.UserModel
import com.talvatia.pay.saas.model.oldModels.ExtendOrderModelObject
import com.talvatia.pay.saas.params.OrderDetailParams
import com.talvatia.pay.saas.utils.AppInfoUtils
import com.talvatia.pay.saas.utils.StringHelp
import com.talvatia.pay.translate.I18nUtils

/**
 * The order detail's work with the server: loading the order, the bottom bar's actions that its
 * state allows, and its prints. Every action that changes the order calls onChanged, which reloads.
 */
class OrderHandleDelegate(
    private val activity: BaseActivity,
    private val userModel: UserModel,
    val btnBinding: LayoutOrderBottomBtnBinding,
    private val onChanged: () -> Unit
) {
    var model: OrderModel? = null

    /** View-only: no action is offered. */
    private var mHideAllBtn = false

    fun setMHideAllBtn(hideAllBtn: Boolean) {
        mHideAllBtn = hideAllBtn
    }

    fun loadOrderDetail(params: OrderDetailParams, callback: (OrderModel?, String?) -> Unit) {
        DataManager.getInstance().getOrderDetail(params) { status ->
            callback(if (status.success) status.obj else null, status.msg)
        }
    }

    /** Shows the order's channel and the actions its state allows. */
    fun updateUi(model: OrderModel, channelTv: TextView) {
        this.model = model
        channelTv.text = ExtendOrderModelObject.getOrderTypeName(model)
        val status = model.orderStatus
        with(btnBinding) {
            show(confirmOrderTv, status == "00")
            show(cancelOrderTv, status == "00" || status == "01")
            show(actionOrderTv, model.isCanPay && !model.isDmfOrder)
            show(prepareOrder, status == "02" && !model.isHeavyOrder)
            show(finishOrderTv, status == "02" || status == "03")
            show(orderRefundTv, model.isPaid)
            show(antiCheckoutTv, model.isHeavyOrder && (status == "02" || status == "04"))
            show(cancelExpressTv, model.isDeliveryOrder && model.isExpressing && model.isPaid)
            show(cancelAgreeTv, status == "07")
            show(cancelRejectTv, status == "07")
            show(errorOrderRefundBtn, status == "08")
            show(errorOrderChangleRealAmtBtn, status == "08")
        }
    }

    private fun show(view: View, visible: Boolean) {
        view.visibility = if (visible && !mHideAllBtn) View.VISIBLE else View.GONE
    }

    fun initBottomBtnEvent() {
        val dm = DataManager.getInstance()
        with(btnBinding) {
            onAction(orderRefundTv, R.string.od_confirm_refund) { no, l -> dm.orderRefund(no, l) }
            onAction(cancelOrderTv, R.string.od_confirm_cancel) { no, l ->
                dm.orderCancel(no, I18nUtils.getString(R.string.od_cancel_by_shop), l)
            }
            onAction(cancelAgreeTv, R.string.od_confirm_cancel_agree) { no, l -> dm.orderCancelAgree(no, l) }
            onAction(cancelRejectTv, R.string.od_confirm_cancel_reject) { no, l -> dm.orderCancelReject(no, l) }
            onAction(confirmOrderTv, R.string.od_confirm_accept) { no, l -> dm.orderConfirm(no, l) }
            onAction(finishOrderTv, R.string.od_confirm_finish) { no, l -> dm.orderFinish(no, l) }
            onAction(antiCheckoutTv, R.string.od_confirm_anti_checkout) { no, l -> dm.orderAntiCheckout(no, l) }
            onAction(cancelExpressTv, R.string.od_confirm_cancel_express) { no, l -> dm.orderCancelExpress(no, l) }
            onAction(prepareOrder, R.string.od_confirm_prepare) { no, l -> dm.orderPrepare(no, l) }
            onAction(actionOrderTv, R.string.od_confirm_cash_pay) { no, l -> dm.payOrder(no, "cash", null, l) }
            onAction(errorOrderRefundBtn, R.string.od_confirm_error_refund) { no, l -> dm.errorOrderRefund(no, l) }
            errorOrderChangleRealAmtBtn.setOnClickListener {
                model?.let { askRealAmt(it) }
            }
        }
    }

    /** A tap asks to confirm, then runs the call; a success reloads the order. */
    private fun onAction(view: View, confirmRes: Int, call: (Long, OnDataListener<OrderModel>) -> Unit) {
        view.setOnClickListener {
            val order = model ?: return@setOnClickListener
            CommomDialog(activity, I18nUtils.getString(confirmRes))
                .setPositiveButton(I18nUtils.getString(R.string.confirm))
                .setNegativeButton(I18nUtils.getString(R.string.cancel))
                .setListener { _, ok -> if (ok) run(order, call) }
                .show()
        }
    }

    private fun run(order: OrderModel, call: (Long, OnDataListener<OrderModel>) -> Unit) {
        activity.showProgress()
        call(order.orderNo, OnDataListener { status -> onDone(status) })
    }

    private fun onDone(status: HttpStatus<*>) {
        activity.dismissProgress()
        if (status.success) {
            AppInfoUtils.toast(I18nUtils.getString(R.string.od_action_done))
            onChanged()
        } else {
            AppInfoUtils.toast(status.msg)
        }
    }

    /** Asks what was really received for an order whose payment failed, and settles it at that. */
    private fun askRealAmt(order: OrderModel) {
        val amtEt = EditText(activity).apply {
            id = R.id.realAmtEt
            inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
            setText(StringHelp.formatMoneyFen(order.orderRealAmt))
        }
        AlertDialog.Builder(activity)
            .setTitle(I18nUtils.getString(R.string.od_action_change_real_amt))
            .setView(amtEt)
            .setNegativeButton(I18nUtils.getString(R.string.cancel), null)
            .setPositiveButton(I18nUtils.getString(R.string.confirm)) { _, _ ->
                val fen = amtEt.text.toString().toBigDecimalOrNull()?.movePointRight(2)
                if (fen == null || fen.signum() < 0 || fen.stripTrailingZeros().scale() > 0) {
                    AppInfoUtils.toast(I18nUtils.getString(R.string.od_amount_invalid))
                } else {
                    run(order) { no, l -> DataManager.getInstance().errorOrderChangeRealAmt(no, fen.toLong(), l) }
                }
            }
            .show()
    }

    /** Runs one of the order's prints. */
    fun doPrint(model: OrderModel, action: MorePrintDialog.ORDER_PRINT_ACTION) {
        val dm = DataManager.getInstance()
        when (action) {
            MorePrintDialog.ORDER_PRINT_ACTION.PRINT_ORDER -> dm.orderBackPrint(model.orderNo) { onPrinted(it) }
            MorePrintDialog.ORDER_PRINT_ACTION.PRINT_BACK -> dm.orderBackPrint(model.orderNo) { onPrinted(it) }
            MorePrintDialog.ORDER_PRINT_ACTION.PRINT_DRAW_INVOICE -> run(model) { no, l -> dm.orderDrawInvoice(no, l) }
            MorePrintDialog.ORDER_PRINT_ACTION.PRINT_VIP_POINT -> run(model) { no, l -> dm.orderVipPoint(no, l) }
        }
    }

    private fun onPrinted(status: HttpStatus<OrderModel>) {
        AppInfoUtils.toast(if (status.success) I18nUtils.getString(R.string.od_print_sent) else status.msg)
    }
}
