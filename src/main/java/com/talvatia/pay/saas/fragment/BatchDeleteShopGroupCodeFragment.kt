/*
 * A full-screen dialog for choosing shop group codes inside one group and deleting them in one
 * request. The caller fills mGroupList, and may set listener, before the view is created.
 * initViews then selects the first group and loads its codes. Tapping a group reloads mCodeList,
 * and tapping a row toggles that code in selectCodeList. Selections are not cleared when the group
 * changes. textShow recomputes the select-all label after every change, and submit clears the
 * selection, calls listener and dismisses the dialog only when the server reports success.
 */
package com.talvatia.pay.saas.fragment

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatDialogFragment

import com.talvatia.pay.dialog.CommomDialog
import com.talvatia.pay.saas.ActivityManager
import com.talvatia.pay.saas.R
import com.talvatia.pay.saas.adapter.QuickAdapter
import com.talvatia.pay.saas.data.DataManager
import com.talvatia.pay.saas.databinding.FragmentBatchDeleteTableBinding
import com.talvatia.pay.saas.model.ShopCodeGroupModel
import com.talvatia.pay.saas.model.ShopGroupCodeModel
import com.talvatia.pay.saas.utils.AppInfoUtils
import com.talvatia.pay.saas.utils.ClickUtils
import com.talvatia.pay.saas.utils.RecyclerViewUitl
import com.talvatia.pay.translate.I18nUtils
import com.talvatia.pay.ui.utils.FyRes

class BatchDeleteShopGroupCodeFragment : AppCompatDialogFragment() {

    /**
     * Called only after a successful batch delete, just before the dialog dismisses itself.
     */
    var listener : OnDeleteListener? = null

    companion object {
        fun newInstance(): BatchDeleteShopGroupCodeFragment {
            return BatchDeleteShopGroupCodeFragment()
        }
    }

    interface OnDeleteListener {
        fun onDelete()
    }

    private var adapter: QuickAdapter<ShopGroupCodeModel>? = null
    /**
     * Read once in initViews to choose the initial group, so it has to be populated before the
     * view is created.
     */
    var mGroupList : MutableList<ShopCodeGroupModel> = ArrayList()
    /**
     * Codes of the current group only; loadCodeList clears and refills it, and the code adapter is
     * built over this list.
     */
    private val mCodeList: MutableList<ShopGroupCodeModel> = ArrayList()
    /**
     * Toggled by row taps and kept across group switches because loadCodeList never clears it; the
     * set keeps no duplicates and preserves tap order for the submitted list.
     */
    private val selectCodeList = LinkedHashSet<ShopGroupCodeModel>()
    /**
     * The select-all handler compares the label's text with cancelSelectTxt to decide whether to
     * select or deselect, so the two strings must differ.
     */
    private val allText = I18nUtils.getString(R.string.ben_zu_quan_xuan)
    private val cancelSelectTxt = I18nUtils.getString(R.string.qu_xiao_quan_xuan)
    private lateinit var binding: FragmentBatchDeleteTableBinding
    private var mCurrentGroup: ShopCodeGroupModel? = null
    private var mGroupAdapter: QuickAdapter<ShopCodeGroupModel>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val window = dialog?.window
        // The window's content view is passed as the parent so layout params resolve against the
        // dialog, falling back to container; attachToRoot is false because the fragment attaches
        // the returned view.
        val view: View = inflater.inflate(R.layout.fragment_batch_delete_table, window?.findViewById<ViewGroup>(android.R.id.content) ?: container, false)
        view.setPadding(0, 0, 0, 0)
        window?.decorView?.setPadding(0,0,0,0)
        binding = FragmentBatchDeleteTableBinding.bind(view)
        return view
    }


    override fun onStart() {
        super.onStart()
        val window = dialog?.window
        // Set in onStart because the dialog window exists by then; the transparent background and
        // MATCH_PARENT layout make the dialog fill the screen.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        window?.setGravity(Gravity.CENTER)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }


    private fun initViews() {
        binding.titleBar.setTitle(I18nUtils.getString(R.string.pi_liang_shan_chu_men_dian_zu_ma))
        binding.hintTv.visibility=View.GONE
        RecyclerViewUitl.setVertcal(binding.areaRw)
        RecyclerViewUitl.setVertcal(binding.Rw)
        adapter = object : QuickAdapter<ShopGroupCodeModel>(mCodeList) {
            override fun convert(holder: VH?, data: ShopGroupCodeModel, position: Int) {
                holder?.setText(R.id.shopNameTv,data.shopGroupName)
                val selectIv: ImageView? = holder?.getView(R.id.selectIv)
                val downTxt = holder?.getView<TextView>(R.id.downTxt)
                downTxt?.text = ""
                // Rebinds the selection state from the set on every bind, since recycled views
                // would otherwise keep a previous row's state.
                selectIv?.setSelected(selectCodeList.contains(data))
                holder?.itemView?.setOnClickListener(View.OnClickListener {
                    // add returns false when the code is already selected, so a second tap removes
                    // it, making each tap a toggle.
                    if (!selectCodeList.add(data)) {
                        selectCodeList.remove(data)
                    }
                    textShow()
                    notifyItemChanged(position)
                })
            }

            override fun getLayoutId(viewType: Int): Int {
                return R.layout.item_table_select
            }
        }
        binding.Rw.setAdapter(adapter)

        val groupAdapter = object : QuickAdapter<ShopCodeGroupModel>(mGroupList) {
            override fun convert(holder: VH?, data: ShopCodeGroupModel, position: Int) {
                // The cast requires item_area's root view to be a TextView.
                val tv = holder?.itemView as TextView
                tv.text = data.groupName
                // The highlight is matched by groupId, so only the group whose id equals the
                // current one is shown selected.
                tv.isSelected = mCurrentGroup != null && data.groupId == mCurrentGroup !!.groupId
                tv.setOnClickListener {
                    if (ClickUtils.isFastDoubleClick()) {
                        return@setOnClickListener
                    }
                    mCurrentGroup = data
                    // Rebinds every group row so the previous highlight is cleared before the new
                    // group's codes load.
                    notifyDataSetChanged()
                    loadCodeList()
                }
            }

            override fun getLayoutId(viewType: Int): Int {
                return R.layout.item_area
            }
        }
        binding.areaRw.setAdapter(groupAdapter)
        mGroupAdapter = groupAdapter
        // With no groups, nothing is selected or loaded, and the code list stays empty.
        if (mGroupList.isNotEmpty()) {
            mCurrentGroup = mGroupList.first()
            binding.areaNmTv.text = mCurrentGroup?.groupName
            loadCodeList()
        }
        binding.groupSelectTv.setOnClickListener(View.OnClickListener {
            if (ClickUtils.isFastDoubleClick()) {
                return@OnClickListener
            }
            val text = binding.groupSelectTv.text.toString()
            // If every visible code is already selected, only the current group's codes are
            // removed. Otherwise all of them are added. Selections from other groups are untouched
            // either way.
            if (cancelSelectTxt == text) {
                for (code in mCodeList) {
                    selectCodeList.remove(code)
                }
            } else {
                selectCodeList.addAll(mCodeList)
            }
            textShow()
            adapter?.notifyDataSetChanged()
        })
        binding.groupSelectTv.text = allText
        binding.groupSelectTv.setTextColor(FyRes.getColor(R.color.nav_color))
        binding.titleBar.setLeftClickListener {
            dismiss()
        }
        binding.cancelBtn.setOnClickListener(View.OnClickListener {
            dismiss()
        })
        binding.submitBtn.setOnClickListener(View.OnClickListener { view ->
            if (ClickUtils.isFastDoubleClick()) {
                return@OnClickListener
            }
            // Blocks an empty request and shows a hint instead of the confirmation dialog.
            if (selectCodeList.isEmpty()) {
                AppInfoUtils.toast(I18nUtils.getString(R.string.qing_xuan_ze_yao_shan_chu_de_men_dian_zu_ma))
                return@OnClickListener
            }
            val commomDialog = CommomDialog(context,
                    I18nUtils.getString(R.string.que_ren_shi_fou_shan_chu_suo_xuan_men_dian_zu_ma_j))
            commomDialog.setPositiveButton(I18nUtils.getString(R.string.que_ding))
            commomDialog.setNegativeButton(I18nUtils.getString(R.string.cancel))
            // submit runs only when the user confirms, and the confirmation dialog closes for
            // either answer.
            commomDialog.setListener { dialog, confirm ->
                if (confirm) {
                    submit()
                }
                dialog.dismiss()
            }
            commomDialog.show()
        })
    }

    private fun textShow() {
        // Starts false for an empty group, so an empty list shows the select-all label. For
        // example, with 3 codes and 2 selected, the loop finds the missing one and shows allText.
        var all = mCodeList.isNotEmpty()
        for (code in mCodeList) {
            if (!selectCodeList.contains(code)) {
                all = false
                break
            }
        }
        binding.areaNmTv.text = mCurrentGroup?.groupName
        if (all) {
            binding.groupSelectTv.text = cancelSelectTxt
            binding.groupSelectTv.setTextColor(FyRes.getColor(R.color.color_c11))
        } else {
            binding.groupSelectTv.text = allText
            binding.groupSelectTv.setTextColor(FyRes.getColor(R.color.nav_color))
        }
    }


    /**
     * 加载门店二维码列表
     */
    private fun loadCodeList() {
        mCurrentGroup?.let {
            val pageNum = 1
            ActivityManager.getInstance().showDialog()
            // Requests page 1 with a page size of 999, fetching the whole group in one call.
            DataManager.getInstance().getShopGroupCodeList(it.groupId, pageNum, 999) { status ->
                ActivityManager.getInstance().dismissDialog()
                // Cleared before success is checked, so a failed load shows the no-data view
                // instead of stale codes.
                mCodeList.clear()
                if (status.success) {
                    val modelList: List<ShopGroupCodeModel>? = status.obj as List<ShopGroupCodeModel>?
                    modelList?.let {
                        mCodeList.addAll(it)
                    }
                }
                if (mCodeList.isEmpty()) {
                    binding.noDataView.visibility= View.VISIBLE
                    binding.Rw.visibility = View.GONE
                } else { // 回退到第一个Item
                    // Scrolls back to the first item so a newly loaded group starts at the top.
                    binding.Rw.smoothScrollToPosition(0)
                    binding.noDataView.visibility=View.GONE
                    binding.Rw.visibility = View.VISIBLE
                }
                // Refreshes the select-all label for the new list, because the existing selection
                // may or may not cover these codes.
                textShow()
                adapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * 提交删除的门店二维码
     */
    private fun submit() {
        ActivityManager.getInstance().showDialog()
        // Falls back to 0L when no group is selected.
        val groupId = mCurrentGroup?.groupId ?: 0L
        DataManager.getInstance().batchDeleteShopGroupCode(groupId, selectCodeList.toMutableList()) { status ->
            ActivityManager.getInstance().dismissDialog()
            if (status.success) {
                // 清空选中的门店二维码
                selectCodeList.clear()
                listener?.let {
                    it.onDelete()
                }
                dismiss()
            }
            // The server message is shown for both success and failure.
            AppInfoUtils.toast(status.msg)
        }
    }
}
