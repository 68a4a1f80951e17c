/*
 * Lets the user choose which products, product groups, stalls or practice entries a cloud printer
 * is bound to, and saves that binding. On view creation a coroutine loads the printer's current
 * binding into originList, picks the matching tab and seeds mList, which is the list the adapter
 * shows. Switching tabs parks mList in that type's cache and loads the next type's cache into it.
 * Each selector dialog replaces mList and calls updateUi. Saving joins mList's ids into comma
 * strings and posts them with bindType; a manual save asks for confirmation first, and hiding the
 * fragment saves silently only when the id set differs from originList.
 */
package com.talvatia.pay.saas.fragment

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.talvatia.pay.baselibrary.Messaage.BaseMessage
import com.talvatia.pay.baselibrary.util.EventBusHelp
import com.talvatia.pay.dialog.CommomDialog
import com.talvatia.pay.http.HttpStatus
import com.talvatia.pay.saas.ActivityManager
import com.talvatia.pay.saas.R
import com.talvatia.pay.saas.adapter.QuickAdapter
import com.talvatia.pay.saas.data.DataManager
import com.talvatia.pay.saas.data.OnDataListener
import com.talvatia.pay.saas.databinding.FragmentPrinterBindLocalBinding
import com.talvatia.pay.saas.fragment.product.SelectFragment
import com.talvatia.pay.saas.fragment.product.SelectProductTypeFragment
import com.talvatia.pay.saas.fragment.product.SelectSpShopProductFragment
import com.talvatia.pay.saas.listener.SelectProductOrTypeListener
import com.talvatia.pay.saas.login.LoginCtrl
import com.talvatia.pay.saas.model.CloudPrinterInfoModel
import com.talvatia.pay.saas.model.PrintDeviceModel
import com.talvatia.pay.saas.model.ProductTypeModel
import com.talvatia.pay.saas.model.ShopSpecItemModel
import com.talvatia.pay.saas.model.StallModel
import com.talvatia.pay.saas.utils.AppInfoUtils
import com.talvatia.pay.saas.utils.ClickUtils
import com.talvatia.pay.saas.utils.RecyclerViewUitl
import com.talvatia.pay.translate.I18nUtils
import kotlin.coroutines.resume
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * 云打印机本地绑定
 *
 * 绑定类型 Tab：商品 "00" / 分组 "01" / 档口 "02" / 做法 "03"（区分普通/自定义做法）
 * - 商品列表仅含 id=-1 时表示"全部商品"
 *
 * 保存：点击"保存"按钮 → 二次确认 → 调接口 → 成功后 finish；
 * Fragment 隐藏时若有改动自动保存。
 */
class PrinterBindLocalFragment : Fragment() {

    /**
     * Holds views only between onCreateView and onDestroyView.
     */
    private var _binding: FragmentPrinterBindLocalBinding? = null
    /**
     * checkNotNull throws IllegalStateException outside that window, so async callbacks test
     * _binding before touching views.
     */
    private val binding get() = checkNotNull(_binding)

    /**
     * Printer id from the arguments; it is sent with the detail load, the header load and every
     * save.
     */
    private var tmTalvatiaId = ""
    /**
     * Code of the tab on screen. It decides which cache mList belongs to, which selector opens and
     * which type is submitted. onCreate overwrites this start value with the argument, or with ""
     * when the argument is absent.
     */
    private var bindType = "00"
    /** 初始传入的 bindType，加载完成后据此确定当前 Tab */
    private var originType = "00"
    /** 进页时接口拉回来的原始列表（打印机当前已绑定详情）；供 isDirty 判断用 */
    private var originList: List<CloudPrinterInfoModel.BindDetialModel> = ArrayList()

    /**
     * Built over mList itself, so edits to mList show once a notify call runs.
     */
    private var adapter: QuickAdapter<CloudPrinterInfoModel.BindDetialModel>? = null

    /** 各 type 独立缓存，切 Tab 不丢 */
    private val mProductList = ArrayList<CloudPrinterInfoModel.BindDetialModel>()
    private val mStallList = ArrayList<CloudPrinterInfoModel.BindDetialModel>()
    private val mProductTypeList = ArrayList<CloudPrinterInfoModel.BindDetialModel>()
    private val mPacticeList = ArrayList<CloudPrinterInfoModel.BindDetialModel>()
    /**
     * Working list of the visible tab; the four caches above hold the other tabs' state while they
     * are not shown.
     */
    private val mList = ArrayList<CloudPrinterInfoModel.BindDetialModel>()
    /**
     * Passed to loadStallList as true only for the first stall request, then cleared in its
     * callback.
     */
    private var isFirst = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing id leaves "", which also skips the printer-name request in onViewCreated.
        tmTalvatiaId = arguments?.getString(ARG_TM_TALVATIA_ID) ?: ""
        bindType = arguments?.getString(ARG_BIND_TYPE) ?: ""
        // Keeps the requested type so the load coroutine can decide the starting tab after
        // bindType may have changed.
        originType = bindType
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentPrinterBindLocalBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The listeners and adapter are installed before the coroutine, so the check() calls inside it
     * run the tab-swap listener and updateUi has an adapter to refresh.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initListener()
        initRecyclerView()
        applyBusiRules()
        // The saved lists are filled only inside this coroutine. Until it finishes, originLoaded
        // stays false and an auto save submits nothing.
        viewLifecycleOwner.lifecycleScope.launch {
            // Suspends until queryPrintBindDetail answers; a failed request has already shown a
            // toast and yields an empty list here.
            originList = loadPrintDetail(tmTalvatiaId, bindType)
            // Example: no bind type argument and nothing bound on the server, so the page opens on
            // the product tab.
            if (originList.isEmpty() && TextUtils.isEmpty(bindType)) {
                originType = "00"
            }
            bindType = originType
            // When check() changes the selected button it runs the listener from initListener,
            // which swaps mList through the caches; the addAll calls in each branch refill the
            // visible list after that.
            when (bindType) {
                "01" -> {
                    mProductTypeList.clear()
                    mProductTypeList.addAll(originList)
                    binding.bindTypeRg.check(binding.bindProductTypeRb.id)
                    mList.addAll(originList)
                }
                "02" -> {
                    binding.bindTypeRg.check(binding.bindStallRb.id)
                    mStallList.clear()
                    mStallList.addAll(originList)
                    mList.addAll(originList)
                }
                "03" -> {
                    mPacticeList.clear()
                    mPacticeList.addAll(originList)
                    binding.bindTypeRg.check(binding.bindParacticeRb.id)
                    mList.addAll(originList)
                }
                else -> {
                    // Covers "00" and any other code, including "" when the server returned
                    // entries without a type argument.
                    binding.bindTypeRg.check(binding.bindProductRb.id)
                    mProductList.clear()
                    mProductList.addAll(originList)
                    // 仅含 id=-1 的"全部商品"占位时，mList 不预填
                    if (!(originList.size == 1 && originList.first().id == -1L)) {
                        mList.addAll(originList)
                    }
                }
            }
            // From here on isDirty compares against originList and an auto save may submit.
            originLoaded = true
            updateUi()
        }
        // The name header is requested only when a printer id was given and no bind type was
        // passed.
        if (!TextUtils.isEmpty(tmTalvatiaId) && TextUtils.isEmpty(bindType)) {
            DataManager.getInstance().loadBackPrinterDetail(tmTalvatiaId) { status ->
                if (_binding == null) return@loadBackPrinterDetail
                if (status.success) {
                    // On success obj is read as a CloudPrinterInfoModel.
                    val model = status.obj as CloudPrinterInfoModel
                    binding.printerNameTv.visibility = View.VISIBLE
                    // Shown as the name followed by the printer id in brackets.
                    binding.printerNameTv.text = model.showName + "(" + model.tmTalvatiaId + ")"
                } else {
                    binding.printerNameTv.visibility = View.GONE
                }
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Hiding the fragment triggers an auto save; the callback ignores its result.
        if (hidden) {
            save(auto = true) { }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the fragment does not keep destroyed views; late callbacks see null and
        // return.
        _binding = null
    }

    private fun initListener() {
        binding.saveBtn.setOnClickListener {
            // Ignores a second tap that comes too soon after the first, so the confirm dialog does
            // not open twice.
            if (ClickUtils.isFastDoubleClick()) return@setOnClickListener
            manualSave()
        }

        // Runs in two steps. bindType still names the tab being left, so mList is first copied
        // into that tab's cache. Then bindType is set to the new tab and mList is refilled from
        // its cache. Example: pick 2 stalls, switch to groups and back, and the 2 stalls come
        // back.
        binding.bindTypeRg.setOnCheckedChangeListener { _, checkedId ->
            when (bindType) {
                "02" -> {
                    mStallList.clear()
                    mStallList.addAll(mList)
                }
                "01" -> {
                    mProductTypeList.clear()
                    mProductTypeList.addAll(mList)
                }
                "03" -> {
                    mPacticeList.clear()
                    mPacticeList.addAll(mList)
                }
                else -> {
                    mProductList.clear()
                    mProductList.addAll(mList)
                }
            }
            when (checkedId) {
                binding.bindProductRb.id -> {
                    bindType = "00"
                    mList.clear()
                    // 商品 Tab：过滤掉 id=-1 的"全部商品"占位
                    mList.addAll(mProductList.filter { it.id != -1L })
                    updateUi()
                }
                binding.bindStallRb.id -> {
                    bindType = "02"
                    mList.clear()
                    mList.addAll(mStallList)
                    updateUi()
                }
                binding.bindProductTypeRb.id -> {
                    bindType = "01"
                    mList.clear()
                    mList.addAll(mProductTypeList)
                    updateUi()
                }
                binding.bindParacticeRb.id -> {
                    bindType = "03"
                    mList.clear()
                    mList.addAll(mPacticeList)
                    updateUi()
                }
            }
        }

        binding.goToBindBtn.setOnClickListener {
            if (ClickUtils.isFastDoubleClick()) return@setOnClickListener
            showLocalSelector()
        }
    }

    private fun initRecyclerView() {
        RecyclerViewUitl.setVertcal(binding.rw)
        // Each row shows the entry name and a delete button.
        adapter = object : QuickAdapter<CloudPrinterInfoModel.BindDetialModel>(mList) {
            override fun getLayoutId(viewType: Int): Int = R.layout.item_text
            override fun convert(holder: QuickAdapter.VH?, data: CloudPrinterInfoModel.BindDetialModel?, position: Int) {
                holder?.getView<TextView>(R.id.nameTv)?.text = data?.name
                holder?.getView<ImageView>(R.id.deleteBtn)?.setOnClickListener {
                    if (ClickUtils.isFastDoubleClick()) return@setOnClickListener
                    // Deletion asks for confirmation first.
                    val commomDialog = CommomDialog(requireActivity(), I18nUtils.getString(R.string.que_ren_shan_chu_ma_j))
                    commomDialog.setPositiveButton(I18nUtils.getString(R.string.confirm))
                        .setNegativeButton(I18nUtils.getString(R.string.cancel))
                    commomDialog.setListener { dialog, confirm ->
                        if (confirm) {
                            // position is the index given to convert when the row was bound. The
                            // removal edits mList directly because it backs the adapter, and
                            // updateUi then refreshes the count and empty state.
                            mList.removeAt(position)
                            notifyItemRemoved(position)
                            updateUi()
                        }
                        dialog.dismiss()
                    }
                    commomDialog.show()
                }
            }
        }
        binding.rw.adapter = adapter
    }

    /**
     * Hides the practice tab when the user model sets isBusiGas, isRetailBusi or isMeiyeBusi.
     */
    private fun applyBusiRules() {
        val userModel = LoginCtrl.getInstance().userModel
        val busiVisible = if (userModel.isBusiGas || userModel.isRetailBusi || userModel.isMeiyeBusi) View.GONE else View.VISIBLE
        binding.bindParacticeRb.visibility = busiVisible
    }

    /**
     * Returns early once the view is gone. For each tab it sets the selector button label and a
     * prefix text followed by the count in the highlight colour. Each branch returns whether an
     * empty list may show the no-data view.
     */
    internal fun updateUi() {
        if (_binding == null) return
        val showNoData = when (bindType) {
            "00" -> {
                binding.goToBindBtn.text = I18nUtils.getString(R.string.hbang_ding_shang_pin)
                val builder = SpannableStringBuilder(I18nUtils.getString(R.string.yi_xuan_shang_pin_b))
                // True only when nothing is picked now and the loaded binding was the single id -1
                // entry. Once the user picks products, the count replaces the label.
                val isAllGoods = mList.isEmpty() && originList.size == 1 && originList.first().id == -1L
                if (isAllGoods) {
                    builder.append(I18nUtils.getString(R.string.productlist_all_goods), ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.orange_hign)), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                } else {
                    builder.append(mList.size.toString(), ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.orange_hign)), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                binding.aleardyBindCountv.text = builder
                // Example: in the all-goods case this yields false, so the empty list stays
                // visible and the no-data view is hidden.
                !isAllGoods
            }
            "01" -> {
                binding.goToBindBtn.text = I18nUtils.getString(R.string.hbang_ding_fen_zu)
                val builder = SpannableStringBuilder(I18nUtils.getString(R.string.yi_bang_fen_zu_b))
                builder.append(mList.size.toString(), ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.orange_hign)), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                binding.aleardyBindCountv.text = builder
                mList.isEmpty()
            }
            "02" -> {
                binding.goToBindBtn.text = I18nUtils.getString(R.string.hbang_ding_dang_kou)
                val builder = SpannableStringBuilder(I18nUtils.getString(R.string.yi_bang_dang_kou_b))
                builder.append(mList.size.toString(), ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.orange_hign)), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                binding.aleardyBindCountv.text = builder
                mList.isEmpty()
            }
            "03" -> {
                binding.goToBindBtn.text = I18nUtils.getString(R.string.hbang_ding_zuo_fa)
                val builder = SpannableStringBuilder(I18nUtils.getString(R.string.yi_bang_zuo_fa_b))
                builder.append(mList.size.toString(), ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.orange_hign)), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                binding.aleardyBindCountv.text = builder
                mList.isEmpty()
            }
            else -> mList.isEmpty()
        }
        // Both conditions are needed, so the product tab's all-goods state is not shown as empty.
        if (mList.isEmpty() && showNoData) {
            binding.rw.visibility = View.INVISIBLE
            binding.noDataView.visibility = View.VISIBLE
        } else {
            binding.rw.visibility = View.VISIBLE
            binding.noDataView.visibility = View.GONE
        }
        // A full refresh, because callers often replace mList as a whole.
        adapter?.notifyDataSetChanged()
    }

    /**
     * Opens the selector for the current tab, preselected from mList. Each confirm callback
     * replaces mList and calls updateUi.
     */
    private fun showLocalSelector() {
        val fragmentManager = parentFragmentManager
        when (bindType) {
            "02" -> {
                DataManager.getInstance().loadStallList(isFirst) { status ->
                    ActivityManager.getInstance().dismissDialog()
                    isFirst = false

                    if (status.success) {
                        val stallList = status.obj as List<StallModel>
                        // With no stalls the user only gets a toast, and no dialog opens.
                        if (stallList.isEmpty()) {
                            AppInfoUtils.toast(I18nUtils.getString(R.string.product_shop_no_stall_info))
                            return@loadStallList
                        }
                        val title = I18nUtils.getString(R.string.please_product_select_stall)
                        val selectFragment = SelectFragment.newInstance(true, title, false)
                        val prameSelects = ArrayList<StallModel>()
                        // Preselection matches stallNo against entry ids; an entry with no
                        // matching stall is not preselected.
                        for (info in mList) {
                            for (stallModel in stallList) {
                                if (stallModel.stallNo == info.id) {
                                    prameSelects.add(stallModel)
                                    break
                                }
                            }
                        }
                        selectFragment.setData(stallList, prameSelects)
                        selectFragment.setListener(object : SelectFragment.OnComfirmListener {
                            override fun callback(models: List<*>) {
                                // The confirmed stalls replace mList, with stallNo becoming the id
                                // and stallName the name.
                                mList.clear()
                                var stall: StallModel
                                for (item in models) {
                                    stall = item as StallModel
                                    val element = CloudPrinterInfoModel.BindDetialModel()
                                    element.id = stall.stallNo
                                    element.name = stall.stallName
                                    mList.add(element)
                                }
                                updateUi()
                            }
                        })
                        selectFragment.show(fragmentManager, "select_fragment")
                    } else {
                        AppInfoUtils.toast(status.msg)
                    }
                }
            }

            "00" -> {
                // A coroutine is used because the printer list must load before the product
                // selector opens.
                viewLifecycleOwner.lifecycleScope.launch {
                    // Only printers with isGoodsBindPrinter are passed on; a failed load gives an
                    // empty list, and a null result passes null.
                    val mPrinterList = loadPrinterList()?.filter { it.isGoodsBindPrinter }?.toMutableList()
                    val productFragment = SelectSpShopProductFragment.newInstance().apply {
                        this.showSpecProduct = true
                        this.inActivity = false
                        this.bindPrinter = true
                        this.mPrinterList = mPrinterList
                    }

                    // Preselection is keyed by id, so entries sharing an id collapse into one.
                    productFragment.selectGoodsMap.clear()
                    var detailModel: CloudPrinterInfoModel.BindDetialModel
                    for (model in mList) {
                        detailModel = model
                        productFragment.selectGoodsMap[detailModel.id] = detailModel.name
                    }
                    productFragment.show(fragmentManager, "select_product")
                    productFragment.setSelectListener(object : SelectProductOrTypeListener {
                        override fun selectedCallback(selectIds: List<Long>, selectNames: Map<Long, String>, isGoodsId: Boolean) {
                            // An empty selection clears mList; otherwise mList is rebuilt in the
                            // map's iteration order.
                            if (!selectNames.isEmpty()) {
                                val modelList = ArrayList<CloudPrinterInfoModel.BindDetialModel>()
                                val iterator: Iterator<Map.Entry<Long, String>> = selectNames.entries.iterator()
                                while (iterator.hasNext()) {
                                    val entry = iterator.next()
                                    val biModel = CloudPrinterInfoModel.BindDetialModel()
                                    biModel.id = entry.key
                                    biModel.name = entry.value
                                    modelList.add(biModel)
                                }
                                mList.clear()
                                mList.addAll(modelList)
                            } else {
                                mList.clear()
                            }
                            updateUi()
                            // The product selector is closed from this callback after mList is
                            // updated.
                            productFragment.dismiss()
                        }
                    })
                }
            }

            "01" -> {
                val selectTypeFragment = SelectProductTypeFragment.newInstance(true)
                selectTypeFragment.showSubType = false;
                selectTypeFragment.canNoSelect = false;
                selectTypeFragment.filterNoGoods = "1"
                // LinkedHashSet keeps mList's order for the preselected groups.
                val selectSet = LinkedHashSet<ProductTypeModel>()
                for (bindDetialModel in mList) {
                    val detialModel = bindDetialModel as CloudPrinterInfoModel.BindDetialModel
                    val typeModel = ProductTypeModel()
                    typeModel.typeId = detialModel.id
                    typeModel.typeName = detialModel.name
                    selectSet.add(typeModel)
                }

                selectTypeFragment.setSelectSet(selectSet)
                selectTypeFragment.show(fragmentManager, "select_type_fragment")
                selectTypeFragment.setListener(object : SelectProductTypeFragment.OnComfirmListener {
                    override fun callback(typeSet: Set<ProductTypeModel>?) {
                        // A null set also ends with mList cleared, because the else branch builds
                        // an empty list.
                        if (typeSet != null && typeSet.isEmpty()) {
                            mList.clear()
                        } else {
                            val biModels = ArrayList<CloudPrinterInfoModel.BindDetialModel>()
                            if (typeSet != null) {
                                for (model in typeSet) {
                                    val biModel = CloudPrinterInfoModel.BindDetialModel()
                                    biModel.name = model.typeName
                                    biModel.id = model.typeId
                                    biModels.add(biModel)
                                }
                            }
                            mList.clear()
                            mList.addAll(biModels)
                        }
                        updateUi()
                    }
                })
            }

            "03" -> {
                // Current picks are passed in as ShopSpecItemModel values carrying the id, the
                // description and isDefineParctice.
                val fragment = SelectParcticeFragment.getInstance()
                val models = ArrayList<ShopSpecItemModel>()
                var parcticeModel: CloudPrinterInfoModel.BindDetialModel
                for (model in mList) {
                    parcticeModel = model
                    val shopSpecItemModel = ShopSpecItemModel()
                    shopSpecItemModel.detailTempId = parcticeModel.id
                    shopSpecItemModel.detailDesc = parcticeModel.name
                    shopSpecItemModel.isDefineParctice = parcticeModel.isDefineParctice
                    models.add(shopSpecItemModel)
                }
                fragment.list = models.toMutableSet()
                fragment.setListener(object : SelectParcticeFragment.OnComfirmListener {
                    override fun selectCallBack(selectList: List<ShopSpecItemModel>) {
                        val biModels = ArrayList<CloudPrinterInfoModel.BindDetialModel>()
                        var biModel: CloudPrinterInfoModel.BindDetialModel
                        for (itemModel in selectList) {
                            biModel = CloudPrinterInfoModel.BindDetialModel()
                            biModel.id = itemModel.detailTempId
                            biModel.name = itemModel.detailDesc
                            // type becomes "0" for an entry with isDefineParctice set and "1"
                            // otherwise.
                            biModel.type = if (itemModel.isDefineParctice) "0" else "1"
                            biModels.add(biModel)
                        }
                        mList.clear()
                        mList.addAll(biModels)
                        updateUi()
                    }
                })
                // showNow adds the dialog at once instead of queuing the transaction.
                fragment.showNow(fragmentManager, "select_fragment")
            }
        }
    }

    /**
     * Compares id sets only, so order, names and duplicates are ignored. Example: origin {5, 7}
     * against current {7, 5} is clean, and against {5} it is dirty. It is never dirty before the
     * first load ends.
     */
    private fun isDirty(): Boolean {
        if (!originLoaded) return false
        val current = mList.map { it.id }.toSet()
        val origin = originList.map { it.id }.toSet()
        return current != origin
    }

    private fun manualSave() {
        // An empty list is refused with a toast for groups, stalls and practices. The product tab
        // passes through, so an empty product list can be submitted.
        if (mList.isEmpty()) {
            when (bindType) {
                "01" -> {
                    AppInfoUtils.toast(I18nUtils.getString(R.string.qing_xian_xuan_ze_yao_bang_ding_de_fen_zu_i))
                    return
                }
                "02" -> {
                    AppInfoUtils.toast(I18nUtils.getString(R.string.qing_xian_xuan_ze_yao_bang_ding_de_dang_kou_i))
                    return
                }
                "03" -> {
                    AppInfoUtils.toast(I18nUtils.getString(R.string.qing_xian_xuan_ze_yao_bang_ding_de_zuo_fa_i))
                    return
                }
            }
        }

        val dialog = CommomDialog(requireActivity(), I18nUtils.getString(R.string.que_ren_bao_cun_ci_ci_bang_ding_ma_j))
        dialog.setPositiveButton(I18nUtils.getString(R.string.confirm))
            .setNegativeButton(I18nUtils.getString(R.string.cancel))
        dialog.setListener { d, confirm ->
            if (confirm) {
                // On success the activity closes; on failure the page stays open with the server
                // message already shown by save.
                save(auto = false) { success ->
                    if (success) {
                        EventBusHelp.post(BaseMessage(78))
                        activity?.finish()
                    }
                }
            }
            d.dismiss()
        }
        dialog.show()
    }

    /**
     * onDone receives true when nothing needs sending or the request succeeds, and false for a
     * refused manual save or a failed request.
     */
    private fun save(auto: Boolean, onDone: (Boolean) -> Unit) {
        // While the first load is still running, an auto save reports success and sends nothing; a
        // manual save submits what the user picked.
        if (!originLoaded && auto) {
            onDone(true)
            return
        }
        // An auto save with the same id set as the one loaded sends nothing.
        if (auto && !isDirty()) {
            onDone(true)
            return
        }
        // For groups, stalls and practices an empty manual save fails without a request; for
        // products it continues and submits empty strings.
        if (mList.isEmpty() && !auto) {
            when (bindType) {
                "01" -> {
                    onDone(false)
                    return
                }
                "02" -> {
                    onDone(false)
                    return
                }
                "03" -> {
                    onDone(false)
                    return
                }
            }
        } else if (mList.isEmpty() && auto) {
            // Nothing was bound and nothing is picked, so there is nothing to send. If originList
            // had entries, the code goes on and submits empty strings.
            if (originList.isEmpty()) {
                onDone(true)
                return
            }
        }
        // 做法：普通做法与自定义做法分开提交；其它类型统一放在 ids
        val parcticeIds = StringBuilder()
        val ids = StringBuilder()
        val items = StringBuilder()
        // Example: practice ids 11 (custom), 12 and 13 give items "11", parcticeIds "12,13" and
        // ids "". Any other type with ids 3 and 8 gives ids "3,8", and the other two strings stay
        // empty.
        if ("03" == bindType) {
            var model: CloudPrinterInfoModel.BindDetialModel
            for (info in mList) {
                model = info
                if (model.isDefineParctice) {
                    if (items.isNotEmpty()) {
                        items.append(",")
                    }
                    items.append(model.id)
                } else {
                    if (parcticeIds.isNotEmpty()) {
                        parcticeIds.append(",")
                    }
                    parcticeIds.append(model.id)
                }
            }
        } else {
            for (info in mList) {
                if (ids.isNotEmpty()) {
                    ids.append(",")
                }
                ids.append(info.id)
            }
        }

        savingRemote = true
        // The progress dialog is removed in the callback whatever the result, and status.msg is
        // toasted on both success and failure.
        ActivityManager.getInstance().showDialog()
        DataManager.getInstance().batchGoodsToPrinter(
            tmTalvatiaId,
            bindType,
            ids.toString(),
            parcticeIds.toString(),
            items.toString()
        ) { status ->
                savingRemote = false
                ActivityManager.getInstance().dismissDialog()
                AppInfoUtils.toast(status.msg)
                onDone(status.success)
            }
    }

    /**
     * Set true only at the end of the load coroutine in onViewCreated; isDirty and auto save both
     * depend on it.
     */
    private var originLoaded = false
    private var savingRemote = false

    /**
     * Wraps the callback-style request in a coroutine. On success obj is treated as a mutable list
     * of entries; on failure it shows a toast and resumes with an empty list.
     */
    private suspend fun loadPrintDetail(talvatiaId: String, bindType: String): MutableList<CloudPrinterInfoModel.BindDetialModel> =
        suspendCancellableCoroutine { cont ->
            DataManager.getInstance().queryPrintBindDetail(talvatiaId, bindType, object : OnDataListener<List<CloudPrinterInfoModel.BindDetialModel>> {
                override fun callBack(status: HttpStatus<List<CloudPrinterInfoModel.BindDetialModel>>?) {
                    if (status!!.success) {
                        cont.resume(status.obj as MutableList<CloudPrinterInfoModel.BindDetialModel>)
                    } else {
                        AppInfoUtils.toast(status.msg)
                        cont.resume(ArrayList())
                    }
                }
            })
        }

    /**
     * A failed request resumes with an empty list; a successful one passes obj on, which may be
     * null.
     */
    private suspend fun loadPrinterList(): MutableList<PrintDeviceModel>? =
        suspendCancellableCoroutine { cont ->
            DataManager.getInstance()
                .loadBackPrinterList { status ->
                    cont.resume(if (status.success) status.obj as MutableList<PrintDeviceModel>? else ArrayList())
                }
        }

    companion object {
        private const val ARG_TM_TALVATIA_ID = "tmTalvatiaId"
        private const val ARG_BIND_TYPE = "bindType"

        /**
         * Both values are stored in the arguments Bundle and read back in onCreate.
         */
        fun newInstance(tmTalvatiaId: String, bindType: String): PrinterBindLocalFragment {
            return PrinterBindLocalFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_TM_TALVATIA_ID, tmTalvatiaId)
                    putString(ARG_BIND_TYPE, bindType)
                }
            }
        }
    }
}
