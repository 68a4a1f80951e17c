package com.talvatia.pay.saas.fragment.commission

import com.talvatia.pay.saas.model.EmployeeFuncInfoModel

/** Picking the employees credited for a commission function. */
class CommissionSelectionFragment {
    companion object {
        /** The function's title as shown beside its employees. */
        @JvmStatic
        fun funcName(func: EmployeeFuncInfoModel): String = func.funcName
    }
}
