package com.talvatia.pay.saas.views.configSet

import android.widget.FrameLayout
import com.talvatia.pay.saas.activity.BaseActivity

/**
 * The value side of a settings row. mParamsKey is the setting of the item it shows (its first one
 * when empty); expandCallBack hears whether the picked choice opens dependent settings.
 */
abstract class BaseRightView(context: BaseActivity, val initParams: ViewInitParams) : FrameLayout(context) {
    var mParamsKey: String = ""
    var expandCallBack: ((Boolean) -> Unit)? = null

    /** The row's setting and its picked value, to be saved; empty when nothing is picked. */
    abstract fun getKeyValue(): MutableMap<String?, Any?>?

    /** Shows the item's current value. */
    abstract fun updateUi()

    /** Whether the row's value may be saved. */
    abstract fun check(): Boolean

    abstract fun setTrue(trueStr: String)
}
