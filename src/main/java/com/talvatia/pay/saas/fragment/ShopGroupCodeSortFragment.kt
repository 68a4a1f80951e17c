/*
 * A full-screen dialog lets the user reorder a shop group's codes by dragging them in a
 * three-column grid, then submits the new order. setData fills the backing list before the view
 * exists. The same list is handed to the adapter and to ItemDragCallback. On submit, each entry's
 * position becomes its sn, and on success the listener receives the list in that order.
 */
package com.talvatia.pay.saas.fragment

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.recyclerview.widget.ItemTouchHelper
import com.talvatia.pay.saas.R
import com.talvatia.pay.saas.adapter.QuickAdapter
import com.talvatia.pay.saas.data.DataManager
import com.talvatia.pay.saas.databinding.FragmentSortTableBinding
import com.talvatia.pay.saas.model.ShopGroupCodeModel
import com.talvatia.pay.saas.params.ShopGroupCodeSortParams
import com.talvatia.pay.saas.utils.AppInfoUtils
import com.talvatia.pay.saas.utils.ClickUtils
import com.talvatia.pay.saas.utils.RecyclerViewUitl
import com.talvatia.pay.saas.views.recyclerview.ItemDragCallback
import com.talvatia.pay.translate.I18nUtils

class ShopGroupCodeSortFragment : AppCompatDialogFragment() {

    private lateinit var binding: FragmentSortTableBinding

    /**
     * This single instance is shared with the adapter and the drag callback. Its order at submit
     * time defines the sort numbers.
     */
    private val mCodeList = mutableListOf<ShopGroupCodeModel>()

    private var shopGroupId: Long = 0

    /**
     * Call this before the view is created. It clears and refills the existing list rather than
     * replacing it, so the reference handed to the adapter stays valid.
     */
    fun setData(groupId: Long, codeList: List<ShopGroupCodeModel>) {
        this.shopGroupId = groupId
        this.mCodeList.clear()
        this.mCodeList.addAll(codeList)

    }

    companion object {
        fun newInstance(): ShopGroupCodeSortFragment {
            val fragment = ShopGroupCodeSortFragment()
            return fragment
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val window = dialog?.window
        val root = inflater.inflate(
            R.layout.fragment_sort_table, window?.findViewById(android.R.id.content)
                ?: container, false
        )
        root.setPadding(0, 0, 0, 0)
        window?.decorView?.setPadding(0, 0, 0, 0)
        binding = FragmentSortTableBinding.bind(root)
        return root
    }

    override fun onStart() {
        super.onStart()
        val window = dialog?.window
        window?.setBackgroundDrawable(ColorDrawable(0))
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        window?.setGravity(Gravity.CENTER)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    private fun initViews() {
        binding.titleBar.setTitle(I18nUtils.getString(R.string.men_dian_zu_ma_pai_xu))
        // The grid has three items per row.
        RecyclerViewUitl.setGrid(binding.Rw, 3)

        adapter = object : QuickAdapter<ShopGroupCodeModel>(mCodeList) {
            override fun getLayoutId(viewType: Int): Int {
                return R.layout.item_table_sort
            }

            override fun convert(holder: VH?, data: ShopGroupCodeModel, position: Int) {
                holder?.setText(R.id.shopNameTv, data.shopGroupName)
            }
        }
        binding.Rw.setAdapter(adapter)

        // The callback receives the adapter and the same list instance the adapter displays.
        var callback: ItemTouchHelper.Callback = ItemDragCallback(adapter, mCodeList)
        val touchHelper = ItemTouchHelper(callback)
        touchHelper.attachToRecyclerView(binding.Rw)



        binding.titleBar.setLeftClickListener {
            dismiss()
        }

        binding.cancelBtn.setOnClickListener { dismiss() }
        binding.submitBtn.setOnClickListener {
            if (ClickUtils.isFastDoubleClick()) {
                return@setOnClickListener
            }
            submit()
        }

    }

    /**
     * This is assigned in initViews and stays null until the view is created.
     */
    private var adapter: QuickAdapter<ShopGroupCodeModel>? = null

    /**
     * It is notified only after a successful sort request.
     */
    var listener: OnSortListener? = null

    private fun submit() {
        val sortParams = mutableListOf<ShopGroupCodeSortParams>()
        // For example, if the list reads [A, B, C] after dragging, the params become A→sn 0, B→sn
        // 1 and C→sn 2, each with its own rowId and tableId fixed at 0.
        mCodeList.forEachIndexed { index, mutableListOf ->
            val param = ShopGroupCodeSortParams()
            param.rowId = mutableListOf.rowId
            param.tableId = 0
            param.sn = index
            sortParams.add(param)
        }

        // On success, the listener gets the reordered list and the dialog closes. The status
        // message is toasted in both the success and failure cases.
        DataManager.getInstance().sortShopGroupCode(shopGroupId, sortParams) { status ->
            if (status.success) {
                listener?.sortComplete(mCodeList)
                dismiss()
            }
            AppInfoUtils.toast(status.msg)
        }

    }


    /**
     * Implemented by whoever opens the dialog, to receive the list in its newly submitted order.
     */
    interface OnSortListener {
        fun sortComplete(list: List<ShopGroupCodeModel>)
    }
}
