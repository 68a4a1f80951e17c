/*
 * Shows a dialog where the user picks a desk fee rule, a duration item, a guest count, an opening
 * person and commission entries, then hands the choices to a caller-supplied callback. The caller
 * fills the rule list through initData and assigns callBack, and the view builds itself from that
 * state. onViewCreated wires the clicks, presets the opening person, binds the commission selector
 * and the duration grid, and then calls refreshRuleUi. refreshRuleUi rebuilds the shared mItemList
 * through getTimeItem, which resets selectItem and picks a default for the rule's charge type;
 * applyDefOpeningTime may then override that default. The open button checks the choices in order
 * and then invokes callBack, leaving it to the caller to dismiss the dialog.
 */
package com.talvatia.pay.saas.fragment.heavyMeal

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.core.content.ContextCompat
import com.talvatia.pay.baselibrary.util.CalendarUtils
import com.talvatia.pay.dialog.utils.ViewHelps
import com.talvatia.pay.saas.R
import com.talvatia.pay.saas.adapter.QuickAdapter
import com.talvatia.pay.saas.config.SSAppConfig
import com.talvatia.pay.saas.data.DataManager
import com.talvatia.pay.saas.databinding.FragmentRecOpenTableBinding
import com.talvatia.pay.saas.dialog.DialogUtils
import com.talvatia.pay.saas.dialog.InputDeskChargeTimeDialog
import com.talvatia.pay.saas.dialog.InputDeskGuestCountDialog
import com.talvatia.pay.saas.fragment.product.SelectFragment
import com.talvatia.pay.saas.jarmodel.OrderCommissionModel
import com.talvatia.pay.saas.keyboard.OnKeyboardListener
import com.talvatia.pay.saas.login.LoginCtrl
import com.talvatia.pay.saas.manager.CommissionDataManager
import com.talvatia.pay.saas.manager.DeskStateManager
import com.talvatia.pay.saas.model.CashierInfoModel
import com.talvatia.pay.saas.model.DeskFeeRuleModel
import com.talvatia.pay.saas.model.DeskInfoModel
import com.talvatia.pay.saas.model.DeskStateModel
import com.talvatia.pay.saas.model.MechanicModel
import com.talvatia.pay.saas.model.TimeItem
import com.talvatia.pay.saas.utils.AppInfoUtils
import com.talvatia.pay.saas.utils.ClickUtils
import com.talvatia.pay.translate.I18nUtils

/**
 * Implements OnClickListener itself, so every tappable view routes through onClick, which
 * dispatches on the view id.
 */
class OpenTableSelectRuleFragment : AppCompatDialogFragment(), View.OnClickListener {

    /**
     * Assigned in onCreateView; any access before that throws, because the property is lateinit.
     */
    lateinit var binding: FragmentRecOpenTableBinding
    /**
     * Must be assigned before the open button is pressed. Its arguments are, in order: guest
     * count, chosen rule, the chosen item's timeNum, the hosting dialog (may be null), the
     * resolved opening cashier id and the commission list.
     */
    lateinit var callBack: (Long, DeskFeeRuleModel, Long, Dialog?, String, List<OrderCommissionModel>) -> Unit
    /**
     * Set by initData. When it is null, the guest count keeps the layout's text and the desk state
     * lookup receives a null termId.
     */
    var deskInfoModel: DeskInfoModel? = null

    /** 开台人员工号（由 initOpenCashier 或最近一次手动选择写入） */
    private var openPersonId: String = ""

    /** 与 [openPersonId] 对应：领班模式下的收银员 */
    private var openCashier: CashierInfoModel? = null

    /** 与 [openPersonId] 对应：营业员模式下的导购 */
    private var openMechanic: MechanicModel? = null

    /**
     * Compared with == in the adapter to decide which cell is highlighted; getTimeItem sets it
     * back to null on every rebuild.
     */
    var selectItem: TimeItem? = null

    /**
     * Chosen by initData (the default rule or the first one) and replaced by the rule picker in
     * onClick.
     */
    var selectRuleModel: DeskFeeRuleModel? = null

    /**
     * initData appends to this list without clearing it. Its size decides whether the rule field
     * shows an arrow and reacts to taps.
     */
    var mList: MutableList<DeskFeeRuleModel> = mutableListOf<DeskFeeRuleModel>()
    /**
     * The adapter holds this same instance, so getTimeItem clears and refills it in place, and the
     * grid must then be notified.
     */
    var mItemList: MutableList<TimeItem> = mutableListOf<TimeItem>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // dialog is null when the fragment is not shown as a dialog; inflation then falls back to
        // the given container.
        var del = dialog
        // Inflates against the dialog window's content view so the root layout params resolve,
        // without attaching, because DialogFragment adds the view itself.
        val view =
            inflater
                .inflate(
                    R.layout.fragment_rec_open_table,
                    del?.window?.findViewById<ViewGroup>(android.R.id.content) ?: container,
                    false
                )
        // Both the window and the decor view are cleared, so only the layout's own drawing is
        // visible.
        del?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        del?.window?.decorView?.setBackgroundColor(Color.TRANSPARENT)
        // Width is 95% of ViewHelps.widthPs (e.g. 1080 gives 1026), and -2 is WRAP_CONTENT for the
        // height.
        del?.window?.setLayout((ViewHelps.widthPs * 0.95).toInt(), -2)
        binding = FragmentRecOpenTableBinding.bind(view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // selectRuleTv gets its listener in refreshRuleUi instead, because whether it is clickable
        // depends on the rule count.
        binding.openTableBtn.setOnClickListener(this)
        binding.closeIv.setOnClickListener(this)
        binding.inputGuestCountTv.setOnClickListener(this)
        binding.inputOpenCashierTv.setOnClickListener(this)
        if (deskInfoModel != null) {
            // The seat number is clamped into 0..9999, so 12000 shows as 9999 and -3 shows as 0.
            binding.inputGuestCountTv.text =
                deskInfoModel!!.curSeatNum.coerceIn(0, 9999).toString()
        }
        // Must run after the click listener on inputOpenCashierTv is set, since it may remove that
        // listener, and before preselectEmployee, since it fills openPersonId.
        initOpenCashier()
        // Seeds the selector from the desk's initial open-table commission list; the string and
        // number arguments are passed as they stand.
        binding.commissionSelector.bind(
            childFragmentManager,
            "01",
            0L,
            CommissionDataManager.getInstance().getInitialOpenTableCommissionList(deskInfoModel),
        )
        // Only a numeric openPersonId is preselected: "1023" becomes 1023L, while an empty or
        // non-numeric id skips the call.
        openPersonId.toLongOrNull()?.let { id ->
            binding.commissionSelector.preselectEmployee(id, "0")
        }
        // When the selector already holds a "0" entry, the separate opening-person row is hidden.
        if (binding.commissionSelector.hasUseTo("0")) {
            binding.openCashierTitleTv.visibility = View.GONE
            binding.inputOpenCashierTv.visibility = View.GONE
        }
        // Backed by mItemList, so rebuilding that list and calling notifyDataSetChanged is enough
        // to refresh the grid.
        binding.selectTimeGw.adapter = object : QuickAdapter<TimeItem>(mItemList) {
            override fun getLayoutId(viewType: Int): Int {
                return R.layout.recycler_remark_item;
            }

            override fun convert(holder: VH, data: TimeItem, position: Int) {
                val tv = holder.itemView as TextView;
                tv.text = data.showTxt
                // isEnable is set in this file only by the "02" branch of getTimeItem; disabled
                // cells get a grey look and isEnabled false, and Android does not perform clicks
                // on disabled views.
                if (data.isEnable) {
                    tv.isEnabled = true
                    if (data == selectItem) {
                        tv.setBackgroundResource(R.drawable.bg_product_info_item_selected)
                        tv.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.product_info_selected_text))
                    } else {
                        tv.setBackgroundResource(R.drawable.bg_product_info_item_normal)
                        tv.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.product_info_normal_text))
                    }
                } else {
                    tv.isEnabled = false
                    tv.setBackgroundResource(R.drawable.bg_home_data_item)
                    tv.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.color_c11))
                }

                // A custom item with no text yet shows the generic localized label; once showTxt
                // is non-empty, that text is kept.
                if (data.isDefine && TextUtils.isEmpty(data.showTxt)) {
                    // 自定义
                    tv.text = I18nUtils.getString(R.string.define)
                }

                // The listener is reattached on every bind, so it always captures the item
                // currently bound to this cell.
                tv.setOnClickListener {
                    // 自定义
                    if (data.isDefine) {
                        // A custom item becomes the selection only after the keyboard confirms;
                        // cancelling keeps the previous selection.
                        InputDeskChargeTimeDialog(data, object : OnKeyboardListener() {
                            override fun onKeyboardConfirmObject(any: Any) {
                                selectItem = data
                                caleAmt()
                                notifyDataSetChanged()
                            }
                        }).show()
                    } else {
                        // Updates the duration text and rebinds every cell so the highlight moves.
                        selectItem = data
                        caleAmt()
                        notifyDataSetChanged()
                    }
                }
            }
        }
        // Runs last because it needs both binding and the adapter to be in place.
        refreshRuleUi()
    }

    /**
     * 根据门店模式预设开台领班或营业员，并同步 [openPersonId]。
     */
    private fun initOpenCashier() {
        // Without a logged-in user nothing is preset, and openPersonId stays empty.
        val user = LoginCtrl.getInstance().userModel ?: return
        val config = SSAppConfig.getLocalConfig()
        openPersonId = user.cashierId
        // In cashier commission mode the cashier is looked up and their name shown, falling back
        // to the login name. In shopping-guide mode only the login name is shown, openMechanic
        // stays null and openPersonId is still the cashier id.
        if (config.isCashierCommissionMode) {
            openCashier = DataManager.getInstance().getCashierInfoById(user.cashierId)
            binding.inputOpenCashierTv.text = openCashier?.cashierName ?: user.loginName
        } else if (config.isShoppingGuideCommissionMode) {
            binding.inputOpenCashierTv.text = user.loginName
        } else {
            openCashier = DataManager.getInstance().getCashierInfoById(user.cashierId)
            binding.inputOpenCashierTv.text = openCashier?.cashierName ?: user.loginName
            // In the remaining mode the field stops reacting to taps, so the logged-in user stays
            // the opening person.
            binding.inputOpenCashierTv.setOnClickListener(null)
        }
    }

    /**
     * 点击开台人员，弹出选择框
     */
    private fun showSelectOpenCashierDialog() {
        val config = SSAppConfig.getLocalConfig()
        when {
            config.isCashierCommissionMode -> {
                // Preselects the current choice, falling back to the logged-in cashier.
                val selectId = openCashier?.cashierId
                    ?: LoginCtrl.getInstance().userModel?.cashierId
                DialogUtils.selectCashierDialog(
                    requireActivity(),
                    null,
                    selectId,
                    false,
                ) { cashier ->
                    openCashier = cashier
                    // Clearing the other model keeps only one of openCashier and openMechanic set,
                    // matching openPersonId.
                    openMechanic = null
                    openPersonId = cashier.cashierId
                    binding.inputOpenCashierTv.text = cashier.cashierName
                }
            }

            config.isShoppingGuideCommissionMode -> {
                DialogUtils.selectMechanicDialog(
                    requireActivity(),
                    null,
                ) { mechanic ->
                    openMechanic = mechanic
                    // Mirrors the cashier branch: the mechanic's id replaces openPersonId, and
                    // openCashier is cleared.
                    openCashier = null
                    openPersonId = mechanic.mechanicId
                    binding.inputOpenCashierTv.text = mechanic.userName
                }
            }

            else -> { /* 不展示收银员：开台人仍为当前登录 */
            }
        }
    }

    /**
     * 选中时长后刷新时长显示
     */
    fun caleAmt() {
        // With no selection the previous duration text is left as it is.
        if (selectItem != null) {
            // A timeNum of -1 shows a fixed string; any other value is narrowed to Int and
            // formatted by CalendarUtils.getConvertTime.
            if (selectItem!!.timeNum == -1L) {
                binding.totalTimeTv.text = I18nUtils.getString(R.string.lingfen_zhong)
            } else {
                binding.totalTimeTv.text = CalendarUtils.getConvertTime(selectItem!!.timeNum.toInt())
            }
        }
    }

    /**
     * Integer division, e.g. 135 minutes gives 2.
     */
    fun convertMinutesToHours(minutes: Int): Int {
        return minutes / 60
    }

    /**
     * Remainder after whole hours, e.g. 135 minutes gives 15.
     */
    fun getRemainingMinutes(minutes: Int): Int {
        return minutes % 60
    }


    /**
     * Call before the view is created. If no rule reports defaultRule(), the first rule is taken;
     * an empty list leaves selectRuleModel null, and opening is then refused with a toast.
     */
    fun initData(deskModel: DeskInfoModel, list: List<DeskFeeRuleModel>) {
        this.deskInfoModel = deskModel
        mList.addAll(list)

        for (ruleModel in mList) {
            if (ruleModel.defaultRule()) {
                selectRuleModel = ruleModel
                break
            }
        }
        if (selectRuleModel == null && mList.isNotEmpty()) {
            selectRuleModel = mList.first()
        }
    }

    private fun refreshRuleUi() {
        // The arrow icon appears only with more than one rule; with a single rule there is neither
        // an icon nor a listener.
        binding.selectRuleTv.setCompoundDrawablesRelativeWithIntrinsicBounds(
            0,
            0,
            if (mList.size > 1) R.mipmap.icon_right_jian else 0,
            0,
        )
        if (mList.size > 1) {
            binding.selectRuleTv.setOnClickListener(this)
        } else {
            binding.selectRuleTv.setOnClickListener(null)
        }
        // With no rule, the name, price and grid are left untouched, and the grid stays empty.
        selectRuleModel?.let {
            binding.selectRuleTv.text = it.ruleName
            binding.priceTv.text = it.chargeDetail()
            // Rebuilds the items and the default selection; its return value is ignored. caleAmt
            // then shows the new default's duration.
            getTimeItem()
            caleAmt()
            binding.selectTimeGw.adapter?.notifyDataSetChanged()
        }
    }

    private fun showInputGuestDialog() {
        // Prefilled with the current text. An empty confirmation keeps the old value, and the text
        // is not parsed until the open button is pressed.
        InputDeskGuestCountDialog(
            binding.inputGuestCountTv.text.toString(),
            object : OnKeyboardListener() {
                override fun onKeyboardConfirm(value: String?) {
                    super.onKeyboardConfirm(value)
                    if (!TextUtils.isEmpty(value)) {
                        binding.inputGuestCountTv.text = value
                    }
                }
            },
        ).showNow(childFragmentManager, "inpunt_guest_count")
    }

    override fun onClick(v: View?) {
        // Rapid repeated taps are dropped before any dispatch.
        if (ClickUtils.isFastDoubleClick()) return
        when (v?.id) {
            binding.inputGuestCountTv.id -> {
                showInputGuestDialog()
            }
            binding.inputOpenCashierTv.id -> {
                showSelectOpenCashierDialog()
            }
            binding.selectRuleTv.id -> {
                val title = I18nUtils.getString(R.string.qing_xuan_ze_ji_shi_gui_ze)
                // Picking a rule cannot be cancelled, and the current rule is preselected.
                val dialog = SelectFragment.newInstance(false, title)
                dialog.canCancelSelect = false
                dialog.setData(mList, selectRuleModel?.let { listOf(it) })
                dialog.show(childFragmentManager, "select_rule")
                dialog.setListener { list ->
                    if (list.isNotEmpty()) {
                        // The cast holds because setData received mList. A new rule rebuilds the
                        // durations, so the previous duration choice is lost.
                        selectRuleModel = list.first() as DeskFeeRuleModel
                        refreshRuleUi()
                    }
                }
            }
            binding.closeIv.id -> {
                dismiss()
            }
            binding.openTableBtn.id -> {
                if (selectRuleModel == null) {
                    AppInfoUtils.toast(I18nUtils.getString(R.string.qing_xuan_ze_gui_ze_i))
                    return
                }

                // Under charge type "02" a duration is required only when the rule has
                // regulateTimeFeeList entries; every other charge type requires one.
                if (selectRuleModel!!.chargeType == "02") {
                    if (selectRuleModel!!.regulateTimeFeeList.isNotEmpty()) {
                        if (selectItem == null) {
                            AppInfoUtils.toast(I18nUtils.getString(R.string.qing_xuan_ze_xiao_fei_shi_duan_iii))
                            return
                        }
                    }
                } else {
                    if (selectItem == null) {
                        AppInfoUtils.toast(I18nUtils.getString(R.string.qing_xuan_ze_xiao_fei_shi_zhang_iii))
                        return
                    }
                }

                // When "02" has no fee entries, selectItem is null and a fresh TimeItem's timeNum
                // is used.
                val timeNum = (selectItem ?: TimeItem()).timeNum

                // Defaults to 1. Empty text keeps 1, text like "abc" throws NumberFormatException
                // and is caught (still 1), and "0" is passed on as 0.
                var guestNum = 1L
                try {
                    val str = binding.inputGuestCountTv.text.toString()
                    if (!TextUtils.isEmpty(str)) {
                        guestNum = str.toLong()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // Commission validation runs after the rule and duration checks and stops the open
                // without a message here.
                if(!binding.commissionSelector.checkValue()){
                    return
                }

                val commissionList = binding.commissionSelector.getOrderCommissionList()
                // The fallback id is openPersonId, then the logged-in cashier id, then an empty
                // string; resolveOpenCashierId makes the final choice from the commission list.
                val openCashierId = CommissionDataManager.getInstance().resolveOpenCashierId(
                    commissionList,
                    openPersonId.ifEmpty { LoginCtrl.getInstance().userModel?.cashierId ?: "" },
                )

                // The dialog is not dismissed here; the caller receives it and decides when to
                // close it.
                callBack.invoke(
                    guestNum,
                    selectRuleModel!!,
                    timeNum,
                    dialog,
                    openCashierId,
                    commissionList,
                )
            }
        }
    }

    companion object {
        /**
         * Takes no arguments; all state comes from initData, deskInfoModel and callBack being set
         * on the instance.
         */
        fun newInstance(): OpenTableSelectRuleFragment {
            return OpenTableSelectRuleFragment()
        }
    }

    private fun getTimeItem(): List<TimeItem> {
        // Cleared first so each branch below can choose its own default.
        selectItem = null
        var deskStateModel: DeskStateModel? = null
        // Any exception from the desk state lookup is rethrown wrapped, so it propagates out of
        // refreshRuleUi.
        try {
            deskStateModel =
                DeskStateManager.getInstance().getDeskStateModel(deskInfoModel?.termId)
        } catch (e: Exception) {
            throw RuntimeException(e)
        }
        mItemList.clear()
        // A charge type not handled below leaves the list empty and selectItem null.
        if (selectRuleModel != null) {
            when (selectRuleModel!!.chargeType) {
                "01" -> {
                    // With eatingModel "02", the values 1..5 become hour items and 6 becomes a
                    // custom item with value 0. The first item, 1 hour, is the default.
                    if ("02" == (deskStateModel?.eatingModel)) {
                        val elements = 1..6
                        mItemList.addAll(elements.map {
                            val item = TimeItem()
                            item.chargeType = selectRuleModel!!.chargeType
                            if (selectItem == null) {
                                selectItem = item
                            }
                            if (it < 6) {
                                item.showTxt = I18nUtils.getString(R.string.yisxiao_shi, it)
                                item.value = it
                            } else {
                                item.showTxt = ""
                                item.value = 0
                                item.isDefine = true
                            }
                            item
                        })
                    } else {
                        // 0 becomes the open-ended item and the default, 1, 2, 4 and 6 become hour
                        // items, and 7 becomes the custom item.
                        val elements = listOf<Int>(0, 1, 2, 4, 6, 7)
                        mItemList.addAll(elements.map { it ->
                            val item = TimeItem()
                            item.chargeType = selectRuleModel!!.chargeType
                            if (it == 0) {
                                // 不固定时长
                                if (selectItem == null) {
                                    selectItem = item
                                }
                                item.showTxt = I18nUtils.getString(R.string.bu_gu_ding_shi_zhang)
                                item.value = 0
                                item.isDefine = false
                            } else if (it < 7) {
                                item.showTxt = I18nUtils.getString(R.string.yisxiao_shi, it)
                                item.value = it
                                item.isDefine = false
                            } else if (it == 7) {
                                // 自定义
                                item.showTxt = ""
                                // The custom value is regulateTime times 7, e.g. a regulateTime of
                                // 30 gives 210.
                                item.value = selectRuleModel!!.regulateTime * it
                                item.isDefine = true
                            }
                            item
                        })
                    }
                }

                "02" -> {
                    // One item per fee entry, labelled with its time and valued 0. The first
                    // selectable entry becomes the default; if no entry is selectable there is no
                    // default.
                    mItemList.addAll(selectRuleModel!!.regulateTimeFeeList.map { it ->
                        val item = TimeItem()
                        item.chargeType = selectRuleModel!!.chargeType
                        item.isEnable = it.isCanSelect
                        if (item.isEnable && selectItem == null) {
                            selectItem = item
                        }
                        item.showTxt = it.time
                        item.value = 0
                        item
                    })
                }

                "03" -> {
                    // Builds the same items as charge type "01", for both eating models.
                    if ("02" == (deskStateModel?.eatingModel)) {
                        val elements = 1..6
                        mItemList.addAll(elements.map {
                            val item = TimeItem()
                            item.chargeType = selectRuleModel!!.chargeType
                            if (selectItem == null) {
                                selectItem = item
                            }
                            if (it < 6) {
                                item.showTxt = I18nUtils.getString(R.string.yisxiao_shi, it)
                                item.value = it
                            } else {
                                item.showTxt = ""
                                item.value = 0
                                item.isDefine = true
                            }
                            item
                        })
                    } else {
                        val elements = listOf<Int>(0, 1, 2, 4, 6, 7)
                        mItemList.addAll(elements.map {
                            val item = TimeItem()
                            item.chargeType = selectRuleModel!!.chargeType
                            if (it == 0) {
                                // 不固定时长
                                if (selectItem == null) {
                                    selectItem = item
                                }
                                item.showTxt = I18nUtils.getString(R.string.bu_gu_ding_shi_zhang)
                                item.value = 0
                                item.isDefine = false
                            } else if (it < 7) {
                                item.showTxt = I18nUtils.getString(R.string.yisxiao_shi, it)
                                item.value = it
                                item.isDefine = false
                            } else if (it == 7) {
                                // 自定义
                                item.showTxt = ""
                                item.value = selectRuleModel!!.regulateTime * it
                                item.isDefine = true
                            }
                            item
                        })
                    }
                }

                "04" -> {
                    // Items are multiples of regulateTime: with 2, the labels and values are 2, 4,
                    // 6, 8 and 10, and the custom item holds 12.
                    val elements = 1..6
                    mItemList.addAll(elements.map {
                        val item = TimeItem()
                        item.chargeType = selectRuleModel!!.chargeType
                        if (it < 6) {
                            item.showTxt =
                                I18nUtils.getString(
                                    R.string.yisxiao_shi,
                                    selectRuleModel!!.regulateTime * it
                                )
                            item.value = selectRuleModel!!.regulateTime * it
                            item.isDefine = false
                        } else {
                            item.showTxt = ""
                            item.value = selectRuleModel!!.regulateTime * it
                            item.isDefine = true
                        }

                        // The first multiple is selected regardless of the eating model.
                        if (it == 1) {
                            selectItem = item
                        }
                        item
                    })
                }
            }
        }
        // 有默认开台时布置的规则，自定义开台时间，默认为选中
        applyDefOpeningTime()
        // Returns the shared list itself, not a copy.
        return mItemList
    }

    /**
     * When the rule has a default opening time, every custom item receives it and the first custom
     * item replaces the default selection. Lists without custom items, such as those for "02",
     * keep their default.
     */
    private fun applyDefOpeningTime() {
        val curRule = selectRuleModel ?: return
        if (!curRule.hasDefOpeningTime()) return
        val list = mItemList.filter { item ->
            item.isDefine
        }
        if (list.isEmpty()) {
            return
        }
        list.forEach {
            it.applyDefOpeningTime(curRule)
        }
        selectItem = list.first()
    }
}
