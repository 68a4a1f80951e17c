package com.talvatia.pay.saas.views

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * The product-info screen's practice section (ActivityProductInfoBinding.productPracticeView): a
 * plain vertical container. The binding only holds it; nothing fills it.
 */
class ProductPracticeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    init {
        orientation = VERTICAL
    }
}
