/*
 * The caller sets a title, the data (through setList or setGroupedData) and a listener before the
 * dialog is shown. The view then gets one checkbox per line and, in grouped mode, indented
 * checkboxes for the package dishes named in the map. The boxes are kept in lineBoxes and
 * childBoxes by detailNo. confirm reads them in the order they were added, calls the listener that
 * fits the mode, and closes. Whichever set call came last decides the mode.
 */
package com.talvatia.pay.saas.fragment.product

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.talvatia.pay.saas.R
import com.talvatia.pay.saas.jarmodel.OrderProductModel
import com.talvatia.pay.saas.utils.StringHelp
import com.talvatia.pay.translate.I18nUtils

/**
 * Picks dish lines of an order, all ticked to start with. With setList it offers one package's
 * dishes and answers whether all were ticked, and which; with setGroupedData it offers lines, a
 * package with the dishes of it given in the map, and answers the ticked lines and the ticked
 * package dishes.
 */
class BatchOperateFragment : DialogFragment() {
    fun interface OnSelectListener {
        fun onSelect(isChecked: Boolean, checkList: ArrayList<Long>)
    }

    fun interface OnGroupedSelectListener {
        fun onSelect(orderList: ArrayList<Long>, packageList: ArrayList<Long>)
    }

    companion object {
        fun newInstance(): BatchOperateFragment = BatchOperateFragment()
    }

    private var title: String = ""
    private var lines: List<OrderProductModel> = emptyList()
    private var groupedItems: Map<Long, List<Long>> = emptyMap()
    private var grouped = false
    private var listener: OnSelectListener? = null
    private var groupedListener: OnGroupedSelectListener? = null
    /**
     * Linked maps keep the display order, so the ids returned follow the lines' order; a repeated
     * detailNo keeps only its last box.
     */
    private val lineBoxes = LinkedHashMap<Long, CheckBox>()
    private val childBoxes = LinkedHashMap<Long, CheckBox>()

    fun setTitle(title: String) {
        this.title = title
    }

    fun setList(list: List<OrderProductModel>) {
        lines = list
        grouped = false
    }

    fun setGroupedData(list: List<OrderProductModel>, groupedItemsMap: HashMap<Long, List<Long>>) {
        lines = list
        groupedItems = groupedItemsMap
        grouped = true
    }

    fun setListener(listener: OnSelectListener) {
        this.listener = listener
    }

    fun setGroupedListener(listener: OnGroupedSelectListener) {
        this.groupedListener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val box = LinearLayout(context)
        box.orientation = LinearLayout.VERTICAL
        box.setPadding(32, 32, 32, 32)
        box.addView(TextView(context).apply { text = title })
        for (line in lines) {
            lineBoxes[line.detailNo] = addBox(box, line, 0)
            if (grouped) {
                // A line with no entry in the map shows no dishes under it, and the loop moves on
                // to the next line.
                val children = groupedItems[line.detailNo] ?: continue
                // Dishes come from the line's own packageDetailList and are kept only if their id
                // is in the map; ids in the map that are not in that list show nothing.
                for (child in line.packageDetailList) {
                    if (children.contains(child.detailNo)) {
                        childBoxes[child.detailNo] = addBox(box, child, 48)
                    }
                }
            }
        }
        box.addView(Button(context).apply {
            id = R.id.batchConfirmBtn
            text = I18nUtils.getString(R.string.que_ding)
            setOnClickListener { confirm() }
        })
        return ScrollView(context).apply { addView(box) }
    }

    private fun addBox(parent: LinearLayout, line: OrderProductModel, indent: Int): CheckBox {
        val check = CheckBox(parent.context)
        // For example, a product named Cola with goodsNumber 2 reads "Cola x" followed by the
        // formatted count.
        check.text = line.productSpecName + " x" + StringHelp.formatDoubleCount(line.goodsNumber)
        check.isChecked = true
        // Only the left padding is set: 0 for lines and 48 for package dishes, which sets the
        // dishes off under their package.
        check.setPadding(indent, 0, 0, 0)
        parent.addView(check)
        return check
    }

    private fun ticked(boxes: Map<Long, CheckBox>): ArrayList<Long> =
        ArrayList(boxes.filter { it.value.isChecked }.keys)

    /** A picker made but never shown has nothing to dismiss. */
    override fun dismiss() {
        if (isAdded) super.dismiss()
    }

    private fun confirm() {
        if (grouped) {
            // In grouped mode only the grouped listener is called; a listener set with setListener
            // is not used.
            groupedListener?.onSelect(ticked(lineBoxes), ticked(childBoxes))
        } else {
            val checked = ticked(lineBoxes)
            // The flag is true only when every line is ticked. Three lines with two ticked give
            // false and those two ids; no lines at all give 0 == 0, so true with an empty list.
            listener?.onSelect(checked.size == lineBoxes.size, checked)
        }
        dismiss()
    }
}
