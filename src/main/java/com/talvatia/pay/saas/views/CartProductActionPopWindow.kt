package com.talvatia.pay.saas.views

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.talvatia.pay.saas.model.CartAction
import com.talvatia.pay.saas.model.CartActionModel
import com.talvatia.pay.saas.model.CartProductModel

/**
 * The actions of one dish line, beside its more button: the single-dish actions (a package only
 * those a package allows; a split only for more than one), none for a returned or paid line or
 * while the desk's order is locked.
 */
class CartProductActionPopWindow(
    private val anchor: View,
    private val position: Int,
    private val line: CartProductModel,
    private val locked: Boolean,
    private val onAction: (CartActionModel) -> Unit
) : PopupWindow() {

    init {
        val box = LinearLayout(anchor.context)
        box.orientation = LinearLayout.VERTICAL
        box.setBackgroundColor(Color.WHITE)
        val op = line.orderProductModel
        if (op != null && !op.isDelete && !op.isPayDone && !locked) {
            val ids = if (op.isPackage) CartAction.simplePackageAction else CartAction.simpleProductAction
            for (id in ids) {
                if (id == "ca_12" && line.count <= 1) continue
                val action = CartActionModel.getCartActionModel(id) ?: continue
                box.addView(TextView(anchor.context).apply {
                    text = action.text
                    setPadding(32, 20, 32, 20)
                    setOnClickListener {
                        dismiss()
                        onAction(action)
                    }
                })
            }
        }
        contentView = box
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    fun show() {
        showAsDropDown(anchor)
    }
}
