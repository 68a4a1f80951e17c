/*
 * Loads the shop's desks, shows one checkbox per desk, and on confirm writes the ticked desks'
 * termIds back to storage. The saved string is read once when the view is set up, before the desk
 * list arrives through the asynchronous loadShopDesks callback. That callback fills boxes with
 * (termId, checkbox) pairs, and the confirm button later reads those pairs. Pressing confirm
 * before any desk has loaded leaves the stored choice as it was.
 */
package com.talvatia.pay.saas.fragment.heavyMeal

import android.text.TextUtils
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import com.talvatia.pay.saas.LMAppConfig
import com.talvatia.pay.saas.R
import com.talvatia.pay.saas.data.DataManager
import com.talvatia.pay.saas.fragment.BaseDialogFragment
import com.talvatia.pay.saas.utils.AppInfoUtils
import com.talvatia.pay.saas.utils.MmkvUtil

/**
 * Picks the shop's tables this device shows. The choice is kept as the tables' termIds, comma
 * separated, under LMAppConfig.saveTableKey; none picked = all tables show.
 */
class SelectVisibleTableFragment : BaseDialogFragment() {

    override fun contentViewId(): Int {
        return R.layout.dialog_select_visible_table
    }

    override fun initView() {
        // A missing value becomes "", and dropping empty pieces turns "" into an empty list rather
        // than [""]; for example "t1,,t3" gives [t1, t3].
        val saved = (MmkvUtil.get(LMAppConfig.saveTableKey, "") ?: "").split(",").filter { it.isNotEmpty() }
        val listLayout = findViewById<LinearLayout>(R.id.deskListLayout)
        val boxes = ArrayList<Pair<String, CheckBox>>()
        DataManager.getInstance().loadShopDesks { status ->
            if (!isAdded) return@loadShopDesks
            if (!status.success) {
                AppInfoUtils.toast(status.msg)
                return@loadShopDesks
            }
            status.obj?.forEach { desk ->
                val box = CheckBox(requireContext())
                box.text = desk.tableNm
                box.isChecked = saved.contains(desk.termId)
                listLayout.addView(box)
                boxes.add(Pair(desk.termId, box))
            }
        }
        findViewById<TextView>(R.id.cancelBtn).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.confirmBtn).setOnClickListener {
            // No boxes means the load failed, had not finished, or found no desks; closing here
            // keeps the stored choice rather than overwriting it with "".
            if (boxes.isEmpty()) {
                dismiss()
                return@setOnClickListener
            }
            val keys = boxes.filter { it.second.isChecked }.map { it.first }
            // Ids are joined in checkbox order, so ticking desks t1 and t3 stores "t1,t3"; ticking
            // none stores "", which reads back as an empty list.
            MmkvUtil.put(LMAppConfig.saveTableKey, TextUtils.join(",", keys))
            dismiss()
        }
    }

    companion object {
        fun newInstance(): SelectVisibleTableFragment {
            return SelectVisibleTableFragment()
        }
    }
}
