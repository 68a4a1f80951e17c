/*
 * Shows orders in a ListView whose OrderAdapter reads the orders list directly. onResume reloads
 * from DataManager each time, replacing the list. It then shows the empty view when the list is
 * empty, with either the no-orders text or the server's error message. A tap stores the tapped
 * order in the shared companion field, then opens OrderDetailActivity with that order's orderNo.
 */
package com.talvatia.pay.saas.fragment.order

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.talvatia.pay.saas.R
import com.talvatia.pay.saas.activity.OrderDetailActivity
import com.talvatia.pay.saas.data.ConstHelps
import com.talvatia.pay.saas.data.DataManager
import com.talvatia.pay.saas.data.OnDataListener
import com.talvatia.pay.saas.jarmodel.OrderModel
import com.talvatia.pay.saas.model.oldModels.ExtendOrderModelObject
import com.talvatia.pay.saas.utils.StringHelp
import com.talvatia.pay.saas.views.NoDataView
import com.talvatia.pay.translate.I18nUtils

/** The shop's orders from the server, newest first; a tap opens the order's detail. */
class OrderListFragment : Fragment() {

    companion object {
        /** The order last tapped: the detail screen starts from it and clears it when it closes. */
        var orderListOrderModel: OrderModel? = null
    }

    /**
     * Cleared and refilled in place, so the adapter, which reads it by index, always sees the
     * current rows.
     */
    private val orders = mutableListOf<OrderModel>()
    private lateinit var emptyView: NoDataView
    private val adapter = OrderAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_order_list, container, false)
        emptyView = root.findViewById(R.id.orderListEmptyView)
        val listView = root.findViewById<ListView>(R.id.orderListView)
        listView.adapter = adapter
        listView.setOnItemClickListener { _, _, position, _ ->
            val order = orders[position]
            // Set before the activity starts, so the detail screen finds the order already there.
            orderListOrderModel = order
            OrderDetailActivity.toThere(requireActivity(), order.orderNo)
        }
        return root
    }

    /** Loads on every return, so the list shows what the detail screen's actions changed. */
    override fun onResume() {
        super.onResume()
        DataManager.getInstance().loadOrderList(OnDataListener<List<OrderModel>> { status ->
            if (!isAdded) {
                return@OnDataListener
            }
            // Cleared on failure too, so old rows are not left beside an error message.
            orders.clear()
            if (status.success) {
                orders.addAll(status.obj.orEmpty())
            }
            adapter.notifyDataSetChanged()
            // The text is set in both cases but shown only when the list is empty. A failure shows
            // the server's message; a success with zero orders shows the no-orders text.
            emptyView.setNoDataTv(if (status.success) I18nUtils.getString(R.string.od_no_orders) else status.msg.orEmpty())
            emptyView.visibility = if (orders.isEmpty()) View.VISIBLE else View.GONE
        })
    }

    private inner class OrderAdapter : BaseAdapter() {
        override fun getCount() = orders.size
        override fun getItem(position: Int) = orders[position]
        /**
         * The order number serves as the row id.
         */
        override fun getItemId(position: Int) = orders[position].orderNo

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            // Reuses the recycled row, and every field is set below, so a reused row never keeps
            // another order's values.
            val row = convertView ?: layoutInflater.inflate(R.layout.item_order_list, parent, false)
            val order = orders[position]
            row.findViewById<TextView>(R.id.orderNoTv).text = order.orderNoStr
            row.findViewById<TextView>(R.id.orderTagTv).text = ExtendOrderModelObject.getOrderTagForUi(order, true)
            row.findViewById<TextView>(R.id.orderStatusTv).text = ConstHelps.getOrderStatusTx(order)
            row.findViewById<TextView>(R.id.orderAmtTv).text = StringHelp.formatSymbolMoneyFen(order.orderRealAmt)
            return row
        }
    }
}
