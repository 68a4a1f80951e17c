package com.talvatia.pay.saas.delegate

import com.talvatia.pay.saas.activity.BaseActivity
import com.talvatia.pay.saas.jarmodel.OrderModel
import com.talvatia.pay.saas.model.DeskInfoModel
import kotlin.jvm.internal.Ref

/* The callback HeavyActionDelegate hands the change-standard dialog (ordering area). */

fun changeStandardCallBack(activity: BaseActivity, desk: DeskInfoModel, currentOrder: Ref.ObjectRef<OrderModel>, order: OrderModel) =
    ChangeStandardActionCallback(activity, desk, currentOrder, order)
