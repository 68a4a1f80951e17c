/*
 * Shows a two-pane screen. One list holds code groups and the other holds the codes of the
 * selected group, loaded page by page through a pull-to-refresh layout. initViews sets up both
 * adapters and the toolbar actions, then calls loadGroupList. loadGroupList chooses mCurrentGroup
 * and calls loadCodeList. loadCodeList resets the page and calls requestCodeList, while load-more
 * moves to the next page. The handlers share mCurrentGroup, mCodeList, mPageNum and
 * mCodeRequestSeq, and every dialog or fragment callback reloads through these same methods so the
 * lists stay in step with the server.
 */
package com.talvatia.pay.saas.activity

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.talvatia.pay.baselibrary.Messaage.BaseMessage
import com.talvatia.pay.baselibrary.util.HiStatusBar
import com.talvatia.pay.dialog.customkeyboard.BubblePopupWindow
import com.talvatia.pay.saas.ActivityManager
import com.talvatia.pay.saas.R
import com.talvatia.pay.saas.adapter.QuickAdapter
import com.talvatia.pay.saas.data.DataManager
import com.talvatia.pay.saas.databinding.ActivityShopGroupCodeListBinding
import com.talvatia.pay.saas.dialog.BatchGenerateShopGroupCodeFragment
import com.talvatia.pay.saas.dialog.DialogUtils
import com.talvatia.pay.saas.dialog.InputShopGroupCodeDialog
import com.talvatia.pay.saas.fragment.BatchDeleteShopGroupCodeFragment
import com.talvatia.pay.saas.fragment.BatchDownShopGroupCodeFragment
import com.talvatia.pay.saas.fragment.SendEmailFragment
import com.talvatia.pay.saas.fragment.ShopGroupCodeSortFragment
import com.talvatia.pay.saas.model.ShopCodeGroupModel
import com.talvatia.pay.saas.model.ShopGroupCodeModel
import com.talvatia.pay.saas.model.TableCodeUrl
import com.talvatia.pay.saas.route.FyRoute
import com.talvatia.pay.saas.utils.AppInfoUtils
import com.talvatia.pay.saas.utils.ClickUtils
import com.talvatia.pay.saas.utils.RecyclerViewUitl
import com.talvatia.pay.translate.I18nUtils
import java.io.Serializable
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ShopGroupCodeListActivity : BaseActivity() {
    /**
     * Assigned in onCreate before setContentView; any access before that assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityShopGroupCodeListBinding
    private var adapter: QuickAdapter<ShopGroupCodeModel>? = null
    /**
     * Only ever cleared and refilled, never reassigned, so it stays the same object that initViews
     * hands to the code adapter.
     */
    private var mCodeList: MutableList<ShopGroupCodeModel> = mutableListOf()
    private var mGroupList: MutableList<ShopCodeGroupModel> = mutableListOf()
    private var mGroupAdapter: QuickAdapter<ShopCodeGroupModel>? = null
    /**
     * The selected group, or null when the server returns no groups; it drives the row highlight,
     * the header text, refresh, load-more, sorting and e-mail sending.
     */
    private var mCurrentGroup: ShopCodeGroupModel? = null
    private var mTitle: String = ""
    /**
     * One-based page of the code list: loadCodeList resets it to 1, loadMoreCodeList increments
     * it, and a failed later page rolls it back.
     */
    private var mPageNum: Int = 1
    /**
     * A page that returns fewer rows than this turns load-more off.
     */
    private val mPageSize: Int = 20
    /**
     * Incremented for every code-list request and captured by its callback. If group A is
     * requested (seq 1) and then group B (seq 2), A's late response sees 1 != 2 and is dropped.
     */
    private var mCodeRequestSeq: Int = 0


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FyRoute.inject(this)
        HiStatusBar.setStatusBar(this, true, Color.WHITE, false)
        binding = ActivityShopGroupCodeListBinding.inflate(layoutInflater)
        // Falls back to a resource string when the launching intent carries no title extra.
        mTitle = intent.getStringExtra("activity_title") ?: I18nUtils.getString(R.string.men_dian_zu_ma)
        setContentView(binding.root)
    }


    /**
     * Delivered on the main thread; for this message code it calls autoRefresh, which runs the
     * refresh listener and reloads the first page of the current group.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onEventMainThread(message: BaseMessage?) {
        super.onEventMainThread(message)
        val what = message?.what
        if (what == 48) {
            binding.smartRefreshLayout.autoRefresh()
        }
    }

    override fun initViews() {
        binding.includeTitleBarLayout.setTitle(mTitle)
        binding.areaRw.let {
            RecyclerViewUitl.setVertcal(it)
        }
        binding.Rw.let {
            RecyclerViewUitl.setVertcal(it)
        }
        // Binds each code row from mCodeList.
        adapter = object : QuickAdapter<ShopGroupCodeModel>(mCodeList) {
            override fun getLayoutId(viewType: Int): Int {
                return R.layout.item_table_for_qr_code
            }

            override fun convert(holder: VH?, data: ShopGroupCodeModel, position: Int) {
                holder?.setText(R.id.tableNameTv, data.shopGroupName)
                val editIv = holder?.getView<ImageView>(R.id.editQrcodeTv)
                val codeIv = holder?.getView<ImageView>(R.id.qrCodeIv)
                holder?.getView<TextView>(R.id.tagTv)?.let {
                    // Only jumpType "02" shows the tag with the take-out text; other rows use
                    // INVISIBLE rather than GONE, so the tag keeps its space in the row layout.
                    if (data.jumpType == "02") {
                        it.text = I18nUtils.getString(R.string.base_take_out)
                        it.isVisible = true
                    } else {
                        it.visibility = View.INVISIBLE
                    }
                }
                // Tapping a row opens the edit screen with this model passed as the Serializable
                // extra.
                holder?.itemView?.setOnClickListener {
                    // The fast-double-click guard repeats on every click handler here to stop a
                    // second dialog or request from a double tap.
                    if (ClickUtils.isFastDoubleClick()) {
                        return@setOnClickListener
                    }
                    startActivity(EditShopGroupCodeActivity::class.java,
                        data as Serializable)
                }
                // Set on every bind, so both icons are visible no matter what state a reused row
                // view held before.
                editIv?.isVisible = true
                codeIv?.isVisible = true
                codeIv?.setOnClickListener {
                    if (ClickUtils.isFastDoubleClick()) {
                        return@setOnClickListener
                    }
                    showQrCode(data)
                }
            }
        }
        binding.Rw.adapter = adapter

        val thisGroupAdapter = object : QuickAdapter<ShopCodeGroupModel>(mGroupList) {
            override fun getLayoutId(viewType: Int): Int {
                return R.layout.item_area
            }

            override fun convert(holder: VH?, data: ShopCodeGroupModel, position: Int) {
                // The root of item_area must be a TextView, otherwise this cast throws
                // ClassCastException.
                val itemView = holder?.itemView as TextView
                itemView.text = data.groupName
                // Selection is matched by groupId, not by object identity, so a freshly reloaded
                // model for the same group still shows as selected.
                itemView.isSelected = data.groupId == mCurrentGroup?.groupId
                itemView.setOnClickListener {
                    if (ClickUtils.isFastDoubleClick()) {
                        return@setOnClickListener
                    }
                    mCurrentGroup = data
                    // Rebinds every group row so the highlight moves to the tapped group, then
                    // reloads that group from page 1.
                    notifyDataSetChanged()
                    loadCodeList(data.groupId)
                }
            }
        }
        binding.areaRw.adapter = thisGroupAdapter
        this.mGroupAdapter = thisGroupAdapter
        binding.addNewTableFl.setOnClickListener {
            if (ClickUtils.isFastDoubleClick()) {
                return@setOnClickListener
            }
            // The dialog gets the code count plus one (5 codes gives 6); on its callback the whole
            // group list reloads, which also reselects a group and refreshes its codes.
            InputShopGroupCodeDialog(getActivity(),
                mCodeList.size + 1,
                object : InputShopGroupCodeDialog.ActionListener {
                    override fun callBack() {
                        loadGroupList()
                    }
                }).show()
        }
        // Reuses the settings popup layout but relabels its two text views and wires them to the
        // batch-delete and batch-generate fragments.
        binding.batchChangeTv.setOnClickListener {
            if (ClickUtils.isFastDoubleClick()) {
                return@setOnClickListener
            }
            val thisPopupWindow = BubblePopupWindow(this)
            thisPopupWindow.isDebug = true
            val thisView = LayoutInflater.from(this.binding.Rw.context)
                .inflate(R.layout.layout_table_setting_view, null)
            thisView?.findViewById<TextView>(R.id.sendEmailTv)?.let {
                it.text = I18nUtils.getString(R.string.pi_liang_shan_chu)
                it.setOnClickListener {
                    if (ClickUtils.isFastDoubleClick()) {
                        return@setOnClickListener
                    }
                    // Batch delete needs at least one group; otherwise it shows a toast and stops.
                    if (mGroupList.isEmpty()) {
                        AppInfoUtils.toast(I18nUtils.getString(R.string.zan_wu_men_dian_zu_ma_dqing_xian_chuang_jian))
                        return@setOnClickListener
                    }
                    val thisFragment = BatchDeleteShopGroupCodeFragment.newInstance()
                    // The fragment gets a copy of the current groups added to its own list.
                    thisFragment.mGroupList.addAll(this.mGroupList)
                    thisFragment.listener = (object :
                        BatchDeleteShopGroupCodeFragment.OnDeleteListener {
                        override fun onDelete() {
                            loadGroupList()
                        }
                    })
                    // showNow commits the fragment at once; the popup is dismissed only
                    // afterwards.
                    thisFragment.showNow(supportFragmentManager, "batch_delete_shop_group")
                    thisPopupWindow.dismiss()
                }
            }
            thisView.findViewById<TextView>(R.id.batchDownloadTv)?.let {
                it.text = I18nUtils.getString(R.string.pi_liang_xin_zeng)
                it.setOnClickListener {
                    if (ClickUtils.isFastDoubleClick()) {
                        return@setOnClickListener
                    }
                    // Both batch actions reload the group list on completion, so selection and
                    // codes are rebuilt from the server.
                    val thisFragment = BatchGenerateShopGroupCodeFragment.newInstance()
                    thisFragment.mCallBack = (object :
                        BatchGenerateShopGroupCodeFragment.OnGenerateRuleCallback {
                        override fun generateSuccess() {
                            loadGroupList()
                        }
                    })
                    thisFragment.showNow(supportFragmentManager, "batch_generate_shop_group")
                    thisPopupWindow.dismiss()
                }
            }
            thisPopupWindow.setWhiteBg(true)
            thisPopupWindow.setBubbleView(thisView)
            thisPopupWindow.show(this.binding.batchChangeTv)
        }
        // Sorting needs a non-empty loaded code list and a current group; with no group the click
        // does nothing.
        binding.sortTv.setOnClickListener {
            if (ClickUtils.isFastDoubleClick()) {
                return@setOnClickListener
            }
            if (mCodeList.isEmpty()) {
                AppInfoUtils.toast(I18nUtils.getString(R.string.zan_wu_men_dian_zu_ma_dqing_xian_chuang_jian))
                return@setOnClickListener
            }
            mCurrentGroup?.let { group ->
                val groupId = group.groupId
                ActivityManager.getInstance().showDialog()
                // Asks for page 1 with size 999 so the sort fragment gets up to 999 codes in one
                // call, not just the loaded pages.
                DataManager.getInstance()
                    .getShopGroupCodeList(groupId, 1, 999) { status ->
                        ActivityManager.getInstance().dismissDialog()
                        val sortList = status.obj as? List<ShopGroupCodeModel>
                        val list = sortList?.toMutableList()
                        // A failed call, an obj that is not a list, or an empty list all end in
                        // the same toast.
                        if (status.success && list != null && list.isNotEmpty()) {
                            val fragment = ShopGroupCodeSortFragment.newInstance()
                            fragment.setData(groupId, list)
                            fragment.listener = (object : ShopGroupCodeSortFragment.OnSortListener {
                                override fun sortComplete(list: List<ShopGroupCodeModel>) {
                                    // After sorting, the current group reloads from page 1 so the
                                    // list shows the new order.
                                    loadCodeList(groupId)
                                }
                            })
                            fragment.showNow(supportFragmentManager, "sort_shop_group")
                        } else {
                            AppInfoUtils.toast(I18nUtils.getString(R.string.zan_wu_men_dian_zu_ma_dqing_xian_chuang_jian))
                        }
                    }
            }
        }
        // Same popup layout with its default labels: one view sends the current group's codes by
        // e-mail, the other opens batch download.
        binding.tableSettingTv.setOnClickListener {
            if (ClickUtils.isFastDoubleClick()) {
                return@setOnClickListener
            }
            val thisPopupWindow = BubblePopupWindow(this)
            thisPopupWindow.isDebug = true
            val thisView = LayoutInflater.from(this.binding.Rw.context)
                .inflate(R.layout.layout_table_setting_view, null)
            thisView?.findViewById<TextView>(R.id.sendEmailTv)?.let {
                it.setOnClickListener {
                    if (ClickUtils.isFastDoubleClick()) {
                        return@setOnClickListener
                    }
                    // Captured in a local so the e-mail callback uses the group selected at click
                    // time, even if the selection changes before the send runs.
                    val group = mCurrentGroup
                    if (group == null) {
                        AppInfoUtils.toast(I18nUtils.getString(R.string.zan_wu_men_dian_zu_ma_dqing_xian_chuang_jian))
                        return@setOnClickListener
                    }
                    val fragment = SendEmailFragment.newInstance()
                    fragment.mTitle = I18nUtils.getString(R.string.fa_song_men_dian_zu_ma_dao_you_xiang)
                    // The fragment supplies the address and its own success and failure callbacks;
                    // the server status is routed to one of them, with status.msg passed on
                    // failure.
                    fragment.onSendEmail = { email, onSuccess, onFail ->
                        DataManager.getInstance()
                            .sendShopGroupCodeEmail(email, group.groupId, group.groupName) { status ->
                                if (status.success) {
                                    onSuccess()
                                } else {
                                    onFail(status.msg)
                                }
                            }
                    }
                    fragment.showNow(supportFragmentManager, "send_email")
                    thisPopupWindow.dismiss()
                }
            }
            thisView.findViewById<TextView>(R.id.batchDownloadTv)?.let {
                it.setOnClickListener {
                    if (ClickUtils.isFastDoubleClick()) {
                        return@setOnClickListener
                    }
                    // Batch download needs at least one group and hands the fragment a copy of the
                    // group list.
                    if (mGroupList.isEmpty()) {
                        AppInfoUtils.toast(I18nUtils.getString(R.string.zan_wu_men_dian_zu_ma_dqing_xian_chuang_jian))
                        return@setOnClickListener
                    }
                    val fragment = BatchDownShopGroupCodeFragment.newInstance()
                    fragment.mGroupList.addAll(this.mGroupList)
                    fragment.showNow(supportFragmentManager, "batch_down_shop_group")
                    thisPopupWindow.dismiss()
                }
            }
            thisPopupWindow.setWhiteBg(true)
            thisPopupWindow.setBubbleView(thisView)
            thisPopupWindow.show(this.binding.tableSettingTv)
        }
        // Reloads page 1 of the current group. finishRefresh runs at once here, and the request
        // callback calls it again when the data arrives.
        binding.smartRefreshLayout.setOnRefreshListener {
            val groupId = mCurrentGroup?.groupId
            if (groupId != null) {
                loadCodeList(groupId)
            }
            binding.smartRefreshLayout.finishRefresh()
        }
        binding.smartRefreshLayout.setOnLoadMoreListener {
            loadMoreCodeList()
        }
        // Load-more stays off until a first page comes back full.
        binding.smartRefreshLayout.setEnableLoadMore(false)
        // The first load: groups, then the codes of the selected group.
        loadGroupList()
    }

    /**
     * Fetches the QR URL only when the model has none and stores the result on the model, so later
     * taps on the same row open the dialog without a request.
     */
    private fun showQrCode(data: ShopGroupCodeModel) {
        if (data.qrCodeUrl.isNullOrEmpty()) {
            ActivityManager.getInstance().showDialog()
            DataManager.getInstance().getShopGroupQRCodeUrl(data.rowId) { status ->
                ActivityManager.getInstance().dismissDialog()
                if (status.success) {
                    val urlResult = status.obj as? TableCodeUrl
                    // Written back even when the result is missing, so the model holds whatever
                    // this response gave.
                    data.qrCodeUrl = urlResult?.qrCodeUrl ?: ""
                    DialogUtils.showBarCodeDialog(getActivity(),
                        data.qrCodeUrl,
                        data.shopGroupName)
                } else {
                    AppInfoUtils.toast(status.msg)
                }
            }
        } else {
            DialogUtils.showBarCodeDialog(getActivity(), data.qrCodeUrl, data.shopGroupName)
        }
    }

    /**
     * On failure only the progress indicator is dismissed; the old groups, selection and codes
     * stay as they were.
     */
    fun loadGroupList() {
        showProgress()
        DataManager.getInstance().loadShopGroupWithCode { status ->
            dismissProgress()
            if (status.success) {
                mGroupList.clear()
                // An obj that is not a list counts as empty and falls into the no-groups branch.
                mGroupList.addAll(status.obj as? List<ShopCodeGroupModel> ?: emptyList())
                if (mGroupList.isNotEmpty()) {
                    // Keep the current group selected if it still exists, otherwise pick the first one
                    val groupId = mCurrentGroup?.groupId
                    // With current group 7 and a new list [3, 7], group 7 stays selected; if 7 was
                    // deleted, group 3 (the first) is chosen.
                    val model = mGroupList.firstOrNull { it.groupId == groupId }
                        ?: mGroupList[0]
                    mCurrentGroup = model
                    loadCodeList(model.groupId)
                } else {
                    // With no groups, everything is cleared: no selection, no codes, empty header,
                    // no-data view shown.
                    mCurrentGroup = null
                    mCodeList.clear()
                    binding.areaNmTv.text = ""
                    binding.noDataView.isVisible = true
                    binding.Rw.isVisible = false
                    adapter?.notifyDataSetChanged()
                }
                // Called in both branches so the highlight matches the new mCurrentGroup.
                mGroupAdapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * Entry point for group taps, refresh, sorting and group reloads; it always starts again from
     * the first page.
     */
    fun loadCodeList(groupId: Long) {
        mPageNum = 1
        requestCodeList(groupId)
    }

    /**
     * Does nothing when no group is selected, so the page number only advances when a request is
     * really sent.
     */
    private fun loadMoreCodeList() {
        val groupId = mCurrentGroup?.groupId
        if (groupId != null) {
            mPageNum++
            requestCodeList(groupId)
        }
    }

    private fun requestCodeList(groupId: Long) {
        // Computed before the async call so the callback knows whether to replace or append, even
        // if mPageNum changes meanwhile.
        val isFirstPage = mPageNum == 1
        if (isFirstPage) {
            showProgress()
        }
        // The header shows the current group's name from the moment the request starts.
        binding.areaNmTv.text = mCurrentGroup?.groupName
        // Pre-increment: this request owns the new value, and any earlier request still in flight
        // becomes stale.
        val requestSeq = ++mCodeRequestSeq
        DataManager.getInstance().getShopGroupCodeList(groupId, mPageNum, mPageSize) { status ->
            // A response from a request that a later one has replaced is ignored.
            if (requestSeq != mCodeRequestSeq) {
                return@getShopGroupCodeList
            }
            // A stale response returns before this, so only the newest request dismisses the
            // progress and updates the views.
            dismissProgress()
            if (status.success) {
                // Page 1 replaces the list and later pages append: after a full page 2 the list
                // grows from 20 to 40 rows.
                if (isFirstPage) {
                    mCodeList.clear()
                }
                val result = status.obj as? List<ShopGroupCodeModel>
                if (result != null) {
                    mCodeList.addAll(result)
                }
                val size = result?.size ?: 0
                // A full page of 20 keeps load-more on; a page of 13 (or a missing result) turns
                // it off.
                binding.smartRefreshLayout.setEnableLoadMore(size >= mPageSize)
            } else {
                // A failed page 3 moves back to 2, so the next load-more asks for page 3 again; a
                // failed first page keeps the rows already shown.
                if (!isFirstPage) {
                    mPageNum--
                }
                AppInfoUtils.toast(status.msg)
            }
            // Checked after success and failure alike, so the no-data view reflects whatever the
            // list now holds.
            if (mCodeList.isEmpty()) {
                binding.noDataView.isVisible = true
                binding.Rw.isVisible = false
            } else {
                if (isFirstPage) {
                    // Only a fresh first page scrolls to the top; appended pages keep the scroll
                    // position.
                    binding.Rw.smoothScrollToPosition(0)
                }
                binding.noDataView.isGone = true
                binding.Rw.isVisible = true
            }
            // Both finish calls run because this callback serves refresh as well as load-more.
            binding.smartRefreshLayout.finishLoadMore()
            binding.smartRefreshLayout.finishRefresh()
            adapter?.notifyDataSetChanged()
        }
    }
}
