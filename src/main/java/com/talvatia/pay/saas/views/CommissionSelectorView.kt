/*
 * A vertical list of commission functions, each row naming the employees chosen for it. bind loads
 * the functions for a kind and product from CommissionDataManager, seeds the choices from existing
 * commission lines and draws the rows. Tapping a row opens a multi-choice dialog of candidates,
 * and getOrderCommissionList turns the choices into commission lines. The chosen map is the shared
 * state: bind clears it, preselectEmployee and the dialog replace one function's entry, and
 * refresh redraws from it. Until bind runs, funcList is empty, so hasUseTo returns false and
 * getOrderCommissionList returns no lines.
 */
package com.talvatia.pay.saas.views

import android.app.AlertDialog
import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.talvatia.pay.saas.R
import com.talvatia.pay.saas.fragment.commission.CommissionSelectionFragment
import com.talvatia.pay.saas.jarmodel.OrderCommissionModel
import com.talvatia.pay.saas.manager.CommissionDataManager
import com.talvatia.pay.saas.model.EmployeeFuncInfoModel

/**
 * The commission functions of a kind ("01" order, "02" goods) as rows; tapping a row picks the
 * employees credited for it. The chosen employees become commission lines, superiors' lines
 * included.
 */
class CommissionSelectorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    private var funcList: List<EmployeeFuncInfoModel> = emptyList()
    /**
     * Set in bind, so candidate lookups in pick, preselectEmployee and getOrderCommissionList all
     * use the same product.
     */
    private var productId = 0L
    private var textColorRes = R.color.gray_remark
    /** funcId -> chosen employee ids, in order of choice. */
    private val chosen = LinkedHashMap<Long, MutableList<Long>>()

    init {
        orientation = VERTICAL
    }

    fun bind(
        fragmentManager: FragmentManager,
        funcType: String,
        productId: Long,
        initial: List<OrderCommissionModel>?,
        singleLine: Boolean = true,
        spanCount: Int = 1,
        textColorRes: Int = R.color.gray_remark
    ) {
        this.productId = productId
        this.textColorRes = textColorRes
        val manager = CommissionDataManager.getInstance()
        funcList = manager.getFuncList(funcType, productId)
        // Earlier choices are dropped first. Only lines flagged isVisibleEmployee are then added,
        // one id per line, so two lines for the same employee and function add the id twice.
        chosen.clear()
        initial.orEmpty().filter { it.isVisibleEmployee }.forEach {
            chosen.getOrPut(it.funcId) { mutableListOf() }.add(it.employeeId)
        }
        // With no functions the whole view is hidden and refresh adds no rows.
        visibility = if (funcList.isEmpty()) GONE else VISIBLE
        refresh()
    }

    fun hasUseTo(useTo: String): Boolean = funcList.any { it.useTo == useTo }

    /** Chooses the employee for the function used for useTo, when the employee may take it. */
    fun preselectEmployee(employeeId: Long, useTo: String) {
        val func = funcList.firstOrNull { it.useTo == useTo } ?: return
        // Only an employee who is a candidate for the function is chosen, and it replaces any
        // earlier choice for that function. Otherwise nothing changes and nothing is redrawn.
        if (CommissionDataManager.getInstance().getCandidates(func.funcId, productId).any { it.employee.employeeId == employeeId }) {
            chosen[func.funcId] = mutableListOf(employeeId)
            refresh()
        }
    }

    fun checkValue(): Boolean = true

    fun getOrderCommissionList(): List<OrderCommissionModel> {
        val manager = CommissionDataManager.getInstance()
        val result = ArrayList<OrderCommissionModel>()
        funcList.forEach { func ->
            val employees = chosen[func.funcId] ?: return@forEach
            // Maps each chosen employee to the rowId of their first strategy, or to 0 when they
            // are no longer a candidate or have no strategy. The LinkedHashMap keeps the order of
            // choice.
            val strategies = LinkedHashMap<Long, Long>()
            employees.forEach { id ->
                val candidate = manager.getCandidates(func.funcId, productId).firstOrNull { it.employee.employeeId == id }
                strategies[id] = candidate?.strategies?.firstOrNull()?.rowId ?: 0L
            }
            result.addAll(manager.buildCommissionList(productId, func, strategies))
        }
        // Lines from every function are gathered first and then passed through deduplicate as a
        // single list.
        return manager.deduplicate(result)
    }

    private fun refresh() {
        removeAllViews()
        val manager = CommissionDataManager.getInstance()
        funcList.forEach { func ->
            val names = chosen[func.funcId].orEmpty().mapNotNull { manager.findEmployee(it)?.employeeName }
            addView(TextView(context).apply {
                text = CommissionSelectionFragment.funcName(func) + ": " + names.joinToString(", ")
                setTextColor(context.getColor(textColorRes))
                setPadding(0, 12, 0, 12)
                setOnClickListener { pick(func) }
            })
        }
    }

    private fun pick(func: EmployeeFuncInfoModel) {
        val candidates = CommissionDataManager.getInstance().getCandidates(func.funcId, productId)
        val current = chosen[func.funcId].orEmpty()
        // The dialog opens with the current choices ticked. Ticks change only this array, and only
        // the positive button writes them back, so closing the dialog any other way keeps the old
        // choice.
        val checked = BooleanArray(candidates.size) { current.contains(candidates[it].employee.employeeId) }
        AlertDialog.Builder(context)
            .setTitle(CommissionSelectionFragment.funcName(func))
            .setMultiChoiceItems(candidates.map { it.employee.employeeName }.toTypedArray(), checked) { _, i, on -> checked[i] = on }
            .setPositiveButton(R.string.que_ding) { _, _ ->
                chosen[func.funcId] = candidates.filterIndexed { i, _ -> checked[i] }.map { it.employee.employeeId }.toMutableList()
                refresh()
            }
            .show()
    }
}
