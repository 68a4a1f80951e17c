/*
 * Shows a bottom-anchored dialog that lists discount rows and their total. onCreate first sizes
 * the window, then fills the title, sums every item's amount into the total label, and inflates
 * one sub-row per item into the container. The confirm view only dismisses the dialog.
 * limitScrollHeight then caps the list's scroll area once layout has run. Every amount passes
 * through formatAmt, which prefixes a minus sign.
 */
package com.talvatia.pay.saas.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.talvatia.pay.saas.R
import com.talvatia.pay.saas.utils.StringHelp

/**
 * 优惠详情底部弹窗
 */
class DiscountDetailBottomDialog(
        context: Context,
        private val title: String,
        private val details: List<DiscountDetailItem>
) : Dialog(context, R.style.bottom_dialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_od_discount_detail_dialog)
        // The window is stretched to full width with wrap-content height and pinned to the bottom.
        // The background is transparent and the decor padding is zero, so the layout's own shape
        // reaches the screen edges.
        window?.let {
            it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            it.setGravity(Gravity.BOTTOM)
            it.setBackgroundDrawable(ColorDrawable(0))
            it.decorView.setPadding(0, 0, 0, 0)
        }

        findViewById<TextView>(R.id.dialogTitleTv).text = title

        // 计算总减免
        var totalAmt = 0L
        // The total is a plain Long sum. An empty list gives 0, which is displayed as "-" followed
        // by the formatted zero.
        details.forEach { totalAmt += it.amount }
        findViewById<TextView>(R.id.dialogTotalAmtTv).text = formatAmt(totalAmt)

        // 添加明细子行
        val container = findViewById<LinearLayout>(R.id.dialogDetailLl)
        details.forEach { detail ->
            val row = LayoutInflater.from(context).inflate(R.layout.od_item_discount_detail_sub_row, container, false)
            row.findViewById<TextView>(R.id.subNameTv).text = detail.name
            val subGoodsTv = row.findViewById<TextView>(R.id.subGoodsTv)
            // A row whose goodsName is empty hides its goods label with GONE, so the label takes
            // no space. The else branch sets VISIBLE explicitly.
            if (TextUtils.isEmpty(detail.goodsName)) {
                subGoodsTv.visibility = View.GONE
            } else {
                subGoodsTv.visibility = View.VISIBLE
                subGoodsTv.text = detail.goodsName
            }
            row.findViewById<TextView>(R.id.subAmtTv).text = formatAmt(detail.amount)
            container.addView(row)
        }

        // 确定按钮
        findViewById<View>(R.id.dialogConfirmTv).setOnClickListener { dismiss() }

        // 限制最大高度为屏幕50%
        limitScrollHeight()
    }

    private fun limitScrollHeight() {
        val scrollView = findViewById<ScrollView>(R.id.dialogScrollView)
        // post defers the check until after layout, because scrollView.height is not yet measured
        // inside onCreate. Example: on a 1920px-tall screen the cap is 960, so a 1200px list is
        // cut to 960 and an 800px list is left unchanged.
        scrollView.post {
            val maxHeight = (context.resources.displayMetrics.heightPixels * 0.5f).toInt()
            if (scrollView.height > maxHeight) {
                val lp = scrollView.layoutParams
                lp.height = maxHeight
                scrollView.layoutParams = lp
            }
        }
    }

    private fun formatAmt(amt: Long): String {
        // The Long is passed unchanged to StringHelp.formatSymbolMoneyFen, and only the "-" prefix
        // is added here.
        return "-${StringHelp.formatSymbolMoneyFen(amt)}"
    }
}
