/*
 * The caller sets fields before the dialog is shown. onCreateView loads the product list through
 * DataManager, keeps its types (filtered when asked), and shows their names in a single- or
 * multiple-choice ListView. Types found in selectSet are ticked. On confirm, the checked positions
 * are mapped back to types by index and passed to the listener as a set. multi can only be set
 * through newInstance.
 */
package com.talvatia.pay.saas.fragment.product

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.talvatia.pay.saas.R
import com.talvatia.pay.saas.data.DataManager
import com.talvatia.pay.saas.model.ProductTypeModel
import com.talvatia.pay.saas.utils.AppInfoUtils
import com.talvatia.pay.translate.I18nUtils

/**
 * Picks groups of the shop's menu (several when multi); those in the select set start chosen.
 * filterNoGoods "1" leaves out groups without products; canNoSelect false refuses an empty choice.
 */
class SelectProductTypeFragment : DialogFragment() {
    interface OnComfirmListener {
        fun callback(typeSet: Set<ProductTypeModel>?)
    }

    var showSubType = true
    var canNoSelect = true
    /**
     * Compared as text; any value other than "1" keeps every group.
     */
    var filterNoGoods = "0"
    private var multi = true
    /**
     * Pre-ticking uses `in`, so it depends on ProductTypeModel equality.
     */
    private var selectSet: Set<ProductTypeModel> = emptySet()
    private var listener: OnComfirmListener? = null
    private val types = ArrayList<ProductTypeModel>()

    fun setSelectSet(selectSet: Set<ProductTypeModel>) {
        this.selectSet = selectSet
    }

    fun setListener(listener: OnComfirmListener) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_select_list, container, false)
        view.findViewById<TextView>(R.id.selectTitleTv).text = I18nUtils.getString(R.string.select_product_type_title)
        val listView = view.findViewById<ListView>(R.id.selectLv)
        listView.choiceMode = if (multi) ListView.CHOICE_MODE_MULTIPLE else ListView.CHOICE_MODE_SINGLE
        DataManager.getInstance().loadProductList { status ->
            if (!isAdded) return@loadProductList
            if (!status.success || status.obj == null) {
                AppInfoUtils.toast(status.msg)
                return@loadProductList
            }
            // The typeIds that have at least one product. For example, products in types 1 and 3
            // with types 1, 2 and 3 listed keep 1 and 3 when filterNoGoods is "1".
            val withGoods = status.obj.products.orEmpty().map { it.typeId }.toSet()
            types.clear()
            types.addAll(status.obj.types.orEmpty().filter { filterNoGoods != "1" || it.typeId in withGoods })
            val layout = if (multi) android.R.layout.simple_list_item_multiple_choice else android.R.layout.simple_list_item_single_choice
            // Adapter positions match the indices of types, which the confirm step relies on.
            listView.adapter = ArrayAdapter(requireContext(), layout, types.map { it.typeName })
            types.forEachIndexed { i, t -> listView.setItemChecked(i, t in selectSet) }
        }
        view.findViewById<View>(R.id.selectConfirmBtn).setOnClickListener {
            // Confirm before the load finishes finds types empty, so chosen is empty as well.
            val checked = listView.checkedItemPositions
            val chosen = LinkedHashSet<ProductTypeModel>()
            // LinkedHashSet keeps the list order of the chosen types.
            types.forEachIndexed { i, t -> if (checked.get(i)) chosen.add(t) }
            // An empty choice is refused only when canNoSelect is false; then a prompt shows and
            // the dialog stays open.
            if (chosen.isEmpty() && !canNoSelect) {
                AppInfoUtils.toast(I18nUtils.getString(R.string.select_at_least_one))
                return@setOnClickListener
            }
            // Passes a non-null set, which can be empty.
            listener?.callback(chosen)
            dismiss()
        }
        return view
    }

    companion object {
        fun newInstance(multi: Boolean): SelectProductTypeFragment = SelectProductTypeFragment().apply { this.multi = multi }
    }
}
