/*
 * onCreateView inflates a multi-choice list, then loads the shop's practices through DataManager.
 * When they arrive they fill the list, and each one matching an entry of list is checked. Confirm
 * passes the checked practices to the listener and closes the dialog. The caller sets list and the
 * listener before showing it.
 */
package com.talvatia.pay.saas.fragment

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
import com.talvatia.pay.saas.model.ShopSpecItemModel
import com.talvatia.pay.saas.utils.AppInfoUtils
import com.talvatia.pay.translate.I18nUtils

/** Picks practices of the shop, normal and custom; those in list start chosen. */
class SelectParcticeFragment : DialogFragment() {
    interface OnComfirmListener {
        fun selectCallBack(selectList: List<ShopSpecItemModel>)
    }

    /**
     * Practices that start checked, kept in insertion order.
     */
    var list: MutableSet<ShopSpecItemModel> = LinkedHashSet()
    private var listener: OnComfirmListener? = null
    private val parctices = ArrayList<ShopSpecItemModel>()

    fun setListener(listener: OnComfirmListener) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_select_list, container, false)
        view.findViewById<TextView>(R.id.selectTitleTv).text = I18nUtils.getString(R.string.select_parctice_title)
        val listView = view.findViewById<ListView>(R.id.selectLv)
        listView.choiceMode = ListView.CHOICE_MODE_MULTIPLE
        DataManager.getInstance().loadParcticeList { status ->
            if (!isAdded) return@loadParcticeList
            if (!status.success || status.obj == null) {
                AppInfoUtils.toast(status.msg)
                return@loadParcticeList
            }
            // The list is replaced, not appended to, so a second load leaves no duplicates.
            parctices.clear()
            parctices.addAll(status.obj)
            val labels = parctices.map {
                // Custom practices get the select_parctice_custom label with their description
                // filled in; others show the description alone.
                if (it.isDefineParctice) I18nUtils.getString(R.string.select_parctice_custom, it.detailDesc) else it.detailDesc
            }
            listView.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_multiple_choice, labels)
            parctices.forEachIndexed { i, p ->
                listView.setItemChecked(i, list.any { it.detailTempId == p.detailTempId && it.isDefineParctice == p.isDefineParctice })
            }
        }
        view.findViewById<View>(R.id.selectConfirmBtn).setOnClickListener {
            val checked = listView.checkedItemPositions
            // Before a load succeeds the list is empty, so confirm hands back list unchanged.
            if (parctices.isEmpty()) listener?.selectCallBack(list.toList())
            else listener?.selectCallBack(parctices.filterIndexed { i, _ -> checked.get(i) })
            dismiss()
        }
        return view
    }

    companion object {
        fun getInstance(): SelectParcticeFragment = SelectParcticeFragment()
    }
}
