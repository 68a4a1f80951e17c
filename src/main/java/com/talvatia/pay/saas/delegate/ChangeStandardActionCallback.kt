/*
 * Submits a changed meal-standard selection for an order that is already open. It first builds one
 * request: every live table-level detail on the current order is marked for removal, and each
 * selected entry of each non-normal level product is added as a new line. After
 * replaceOrderStandard succeeds, the returned order is stored in the shared Ref, and only then
 * does updateOrderStandardTime run against it. The dialog's submitting flag and the activity
 * progress are set before the first request and cleared on every branch that ends the flow.
 */
package com.talvatia.pay.saas.delegate

import com.talvatia.pay.saas.R
import com.talvatia.pay.saas.activity.BaseActivity
import com.talvatia.pay.saas.data.DataManager
import com.talvatia.pay.saas.fragment.heavyMeal.OpenTableConfigFragment
import com.talvatia.pay.saas.jarmodel.DetailStandardModel
import com.talvatia.pay.saas.jarmodel.OrderModel
import com.talvatia.pay.saas.model.DeskInfoModel
import com.talvatia.pay.saas.params.OrderChangeStandardParams
import com.talvatia.pay.saas.params.OrderParams
import com.talvatia.pay.saas.utils.AppInfoUtils
import com.talvatia.pay.saas.views.datepicker.DateFormatUtils
import com.talvatia.pay.translate.I18nUtils
import kotlin.jvm.internal.Ref

class ChangeStandardActionCallback(
    private val activity: BaseActivity,
    private val desk: DeskInfoModel,
    private val currentOrder: Ref.ObjectRef<OrderModel>,
    private val order: OrderModel
    ) : Function2<OpenTableConfigFragment, OpenTableConfigFragment.Selection, Unit> {
    override fun invoke(
        dialog: OpenTableConfigFragment,
        selection: OpenTableConfigFragment.Selection
    ) {
        val levelProducts = selection.levelProducts
        // The time is read once, so the new start-time string and the changed end time refer to
        // the same instant.
        val currentTime = System.currentTimeMillis()
        // A value above zero means the dialog changed the eat end time; otherwise the order's
        // original buffet limits are reused further down.
        val changedEatEndTime = dialog.getChangedTableLevelEatEndTime(currentTime)
        val params = OrderChangeStandardParams().apply {
            // currentOrder.element must be non-null when this runs, because the !! throws
            // otherwise.
            orderNo = currentOrder.element!!.orderNo
            thirdOrderNo = currentOrder.element!!.thirdOrderNo
            tableTalvatiaId = desk.termId
            // Set to "1" if any selected level product is normal, else "0"; the same value is
            // passed again to the time update.
            hasNormalStandard = if (levelProducts.firstOrNull { it.isNormal } != null) "1" else "0"
            //删掉原来的标准商品
            currentOrder.element!!.detailList.orEmpty().asSequence()
                .filter { it.isTableLevel && !it.isDelete }
                .distinctBy { it.detailNo }
                .forEach {
                    // Each undeleted table-level detail is sent once, with mealStdDelFlag "1" and
                    // its existing goodsNumber; two details sharing a detailNo give a single
                    // removal line.
                    val productParam = OrderParams.ProductParam()
                    productParam.detailNo = it.detailNo
                    productParam.detailType = "STANDARD_GOODS"
                    productParam.dishState = "0"
                    productParam.mealStdDelFlag = "1"
                    productParam.goodsNumber = it.goodsNumber
                    detailList.add(productParam)
                }
            //添加餐别数据
            levelProducts.asSequence().filter {
                // Normal products add no lines; they only affect hasNormalStandard.
                !it.isNormal
            }.forEach { product ->
                product.userList.asSequence().filter {
                    // Only entries with a positive selectCount become lines; for example,
                    // selectCount 3 gives goodsNumber 3.0.
                    it.selectCount > 0
                }.forEach {
                    val productParam = OrderParams.ProductParam()
                    productParam.detailType = "STANDARD_GOODS"
                    // The discount is 100.0 and all price fields equal standardGoodsPrice, so the
                    // line is sent at its standard price and flagged as fixed-price.
                    productParam.goodsCashierDiscount = 100.0
                    productParam.cashierDisPrice = it.standardGoodsPrice
                    productParam.goodsMemberPrice = it.standardGoodsPrice
                    productParam.goodsPrice = it.standardGoodsPrice
                    productParam.goodsNumber = it.selectCount.toDouble()
                    productParam.detailStandardData = DetailStandardModel(product, it)
                    productParam.goodsId = product.goodsId
                    productParam.goodsName = it.mealStdName
                    productParam.isFixedPriceGoods = "1"
                    productParam.dishPrintState = "1"
                    //产品数据
                    detailList.add(productParam)
                }
            }

        }
        //更新餐别数据
        dialog.setSubmitting(true)
        // Progress is shown before the request, and each callback branch dismisses it.
        activity.showProgress()
        DataManager.getInstance().replaceOrderStandard(
            desk, params
        ) {
            // On success, obj is cast to OrderModel; any other type throws ClassCastException.
            if (it.success) {
                (it.obj as OrderModel).let { r ->
                    currentOrder.element = r
                }
                //更新餐别时间
                val newStartTime =
                    if (changedEatEndTime > 0) DateFormatUtils.long2Str(currentTime, true, true) else order.buffetStartTimeLimit
                val newEndTime =
                    if (changedEatEndTime > 0) DateFormatUtils.long2Str(changedEatEndTime, true, true) else order.buffetEndTimeLimit
                // The time update uses the order just returned by the replace call.
                DataManager.getInstance().updateOrderStandardTime(
                    desk, currentOrder.element!!, newStartTime, newEndTime, params.hasNormalStandard
                ) { rst ->
                    activity.dismissProgress()
                    dialog.setSubmitting(false)
                    if(rst.success) {
                        // The dialog closes only when both requests succeed; if the time update
                        // fails, it stays open and the toast includes rst.msg.
                        dialog.dismiss()
                    } else {
                        AppInfoUtils.toast(I18nUtils.getString(R.string.can_biao_updated_time_failed, rst.msg))
                    }
                }
            } else {
                // If the replace fails, no time update is attempted and the raw message is shown.
                activity.dismissProgress()
                dialog.setSubmitting(false)
                AppInfoUtils.toast(it.msg)
            }
        }
    }
}
