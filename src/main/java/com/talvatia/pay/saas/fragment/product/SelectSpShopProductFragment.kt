/*
 * Loads the product list and shows the names in a multiple-choice ListView, ticking each product
 * whose id is a key in selectGoodsMap. On confirm it builds an id-to-name map of the ticked
 * products, in list order, and passes the ids and the map to the listener. Callers fill
 * selectGoodsMap before the view is made.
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
import com.talvatia.pay.saas.listener.SelectProductOrTypeListener
import com.talvatia.pay.saas.model.PrintDeviceModel
import com.talvatia.pay.saas.model.ProductModel
import com.talvatia.pay.saas.utils.AppInfoUtils
import com.talvatia.pay.translate.I18nUtils

/** Picks products of the shop's menu; those in selectGoodsMap start chosen. */
class SelectSpShopProductFragment : DialogFragment() {
    var showSpecProduct = false
    var inActivity = true
    var bindPrinter = false
    var mPrinterList: MutableList<PrintDeviceModel>? = null
    /**
     * Only the keys, which are product ids, are read here.
     */
    val selectGoodsMap: MutableMap<Long, String> = LinkedHashMap()
    private var listener: SelectProductOrTypeListener? = null
    private val products = ArrayList<ProductModel>()

    fun setSelectListener(listener: SelectProductOrTypeListener) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_select_list, container, false)
        view.findViewById<TextView>(R.id.selectTitleTv).text = I18nUtils.getString(R.string.select_product_title)
        val listView = view.findViewById<ListView>(R.id.selectLv)
        listView.choiceMode = ListView.CHOICE_MODE_MULTIPLE
        DataManager.getInstance().loadProductList { status ->
            if (!isAdded) return@loadProductList
            if (!status.success || status.obj == null) {
                AppInfoUtils.toast(status.msg)
                return@loadProductList
            }
            products.clear()
            // The indices of products match the adapter positions, which both pre-ticking and
            // confirm rely on.
            products.addAll(status.obj.products.orEmpty())
            listView.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_multiple_choice, products.map { it.name })
            // Ticking goes by id alone; for example, a map of {5: "x"} ticks the product with id 5
            // whatever its name.
            products.forEachIndexed { i, p -> listView.setItemChecked(i, selectGoodsMap.containsKey(p.id)) }
        }
        view.findViewById<View>(R.id.selectConfirmBtn).setOnClickListener {
            val checked = listView.checkedItemPositions
            val names = LinkedHashMap<Long, String>()
            // A repeated id keeps one key, holding the last name seen.
            products.forEachIndexed { i, p -> if (checked.get(i)) names[p.id] = p.name }
            // The dialog is not dismissed here; it stays open after confirm.
            listener?.selectedCallback(names.keys.toList(), names, true)
        }
        return view
    }

    companion object {
        fun newInstance(): SelectSpShopProductFragment = SelectSpShopProductFragment()
    }
}
