/*
 * Converts dp to pixels by the application's screen density, e.g. 8dp at density 2.0 gives 16px.
 */
package com.talvatia.pay.baselibrary.util

import com.talvatia.pay.saas.CustomApplicaiton

/** Screen unit conversions. */
object DisplayUtil {
    @JvmStatic
    fun dp2px(dp: Float): Float = dp * CustomApplicaiton.applicaiton.resources.displayMetrics.density
}
