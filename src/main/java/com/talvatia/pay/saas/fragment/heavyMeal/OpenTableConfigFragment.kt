/*
 * A dialog that configures how a table is opened, or how the meal standards of an existing order
 * are changed. The caller calls setDesk or setChangeStandardOrder before the dialog is shown;
 * onViewCreated closes the dialog if neither was called. Taps on the menu grid change
 * selectLevelProducts. refreshStandardRows turns that selection into header and count rows, and
 * count edits flow back into guestsCount through updateSeatNum. submit checks the inputs and hands
 * a Selection to callBack, while setSubmitting locks the controls during the caller's work.
 * getChangedTableLevelEatEndTime turns the chosen duration into an end time in the change-standard
 * case.
 */
package com.talvatia.pay.saas.fragment.heavyMeal

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.elvishew.xlog.XLog
import com.talvatia.pay.dialog.customkeyboard.MyNumberDialog
import com.talvatia.pay.dialog.customkeyboard.SceneType
import com.talvatia.pay.dialog.utils.ViewHelps
import com.talvatia.pay.saas.ActivityManager
import com.talvatia.pay.saas.R
import com.talvatia.pay.saas.adapter.QuickAdapter
import com.talvatia.pay.saas.data.ConstHelps
import com.talvatia.pay.saas.data.DataManager
import com.talvatia.pay.saas.databinding.FragmentOpenTableConfigBinding
import com.talvatia.pay.saas.dialog.DialogUtils
import com.talvatia.pay.saas.dialog.InputDeskGuestCountDialog
import com.talvatia.pay.saas.dialog.SelectRemarkDialog
import com.talvatia.pay.saas.fragment.commission.CommissionSelectionFragment
import com.talvatia.pay.saas.fragment.product.SelectFragment
import com.talvatia.pay.saas.jarmodel.DetailStandardModel
import com.talvatia.pay.saas.jarmodel.OrderCommissionModel
import com.talvatia.pay.saas.jarmodel.OrderModel
import com.talvatia.pay.saas.keyboard.OnKeyboardListener
import com.talvatia.pay.saas.login.LoginCtrl
import com.talvatia.pay.saas.manager.AppSettingManager
import com.talvatia.pay.saas.manager.CommissionDataManager
import com.talvatia.pay.saas.manager.SqliteProductManager
import com.talvatia.pay.saas.model.DeskInfoModel
import com.talvatia.pay.saas.model.KeyValueModel
import com.talvatia.pay.saas.model.LevelProductModel
import com.talvatia.pay.saas.utils.AppInfoUtils
import com.talvatia.pay.saas.utils.ClickUtils
import com.talvatia.pay.saas.utils.DateFormatCacher
import com.talvatia.pay.saas.utils.StringHelp
import com.talvatia.pay.translate.I18nUtils

class OpenTableConfigFragment : AppCompatDialogFragment() {
    private lateinit var binding: FragmentOpenTableConfigBinding
    /**
     * Must be assigned before the open button is pressed, because submit calls it directly and an
     * unassigned lateinit throws UninitializedPropertyAccessException.
     */
    lateinit var callBack: (OpenTableConfigFragment, Selection) -> Unit
    /**
     * Receives a callback that takes an id and a name. While this property is null, tapping the
     * open person field does nothing.
     */
    var selectLegacyPerson: (((String, String) -> Unit) -> Unit)? = null
    private var desk: DeskInfoModel? = null
    private var changeStandardOrder: OrderModel? = null
    /**
     * Controls whether the standard section is shown and whether submit requires a menu to be
     * selected. setChangeStandardOrder forces it to true.
     */
    private var selectStandard: Boolean = false
    /**
     * Null leaves the guest field blank. submit sends 0 in that case.
     */
    private var guestsCount: Int? = null
    /**
     * Dining duration in minutes, converted with 60000L when the end time is computed. A value of
     * 0 or less means no time has been chosen.
     */
    private var timeValue: Int = 0
    private var remark: String = ""
    private var openPersonId: String = ""
    /**
     * Read by every adapter and button click handler that checks it, so taps are ignored while the
     * caller processes a submit.
     */
    internal var submitting: Boolean = false
    private var guestNumberDialog: MyNumberDialog? = null
    /**
     * Set once the first selection has been restored or defaulted. When the view is created again,
     * the current selection and time are kept instead of being rebuilt.
     */
    private var standardsInitialized: Boolean = false
    private var initialCommissionList: List<OrderCommissionModel> = emptyList()
    /**
     * Data for the menu grid. Once filled, index 0 is always the synthetic standard menu entry
     * that initMenuAdapter inserts.
     */
    private val levelProductList: MutableList<LevelProductModel> = mutableListOf()
    /**
     * Holds the same instances as levelProductList, so contains and remove find entries by model
     * equality. The order of entries sets the order of the standard rows.
     */
    private val selectLevelProducts: MutableList<LevelProductModel> = mutableListOf()
    private val menuAdapter = object : QuickAdapter<LevelProductModel>(levelProductList) {
        override fun getLayoutId(viewType: Int): Int {
            return R.layout.item_table_level_product_layout
        }

        override fun convert(holder: VH, value: LevelProductModel, position: Int) {
            holder.itemView.setOnClickListener {
                // Skips the toggle while a submit is in progress or when the tap is a fast double
                // click.
                if (!submitting && !ClickUtils.isFastDoubleClick()) {
                    updateLevelProduct(value)
                }
            }
            if (selectLevelProducts.contains(value)) {
                holder.itemView.setBackgroundResource(R.drawable.style_view_selected)
            } else {
                holder.itemView.setBackgroundResource(R.drawable.round_all_whilte_gray_line_bg)
            }
            holder.setText(R.id.nameTv, value.goodsName)
            // The spec label appears only for menus with a positive goodsId, so an entry with a
            // goodsId of zero or less shows only its name.
            holder.getView<View>(R.id.specTv).visibility = if (value.goodsId > 0) View.VISIBLE else View.GONE
        }
    }
    /**
     * Shows a mixed list: LevelProductModel headers use view type 0 and the menu layout, and
     * MealUserInfoModel count rows use the user layout.
     */
    private val standardAdapter = object : QuickAdapter<Any>(mutableListOf()) {
        override fun getLayoutId(viewType: Int): Int {
            return if (viewType == 0) R.layout.item_table_level_menu_layout else R.layout.item_table_level_user_layout
        }

        override fun getItemViewType(position: Int): Int {
            val data = getmDatas()
            return if (data.get(position) is LevelProductModel) 0 else 1
        }

        override fun convert(holder: VH, value: Any, position: Int) {
            if (value is LevelProductModel) {
                holder.setText(R.id.menuNameTv, value.goodsName)
                // Header rows show only the menu name. The early return keeps them out of the
                // count row wiring below.
                return
            }
            when (value) {
                is LevelProductModel.MealUserInfoModel -> {
                    val data = value
                    holder.getView<View>(R.id.tcAddCountTv).setOnClickListener {
                        if (!submitting && !ClickUtils.isFastDoubleClick()) {
                            // Changes the shared model in place, so the count survives a rebuild
                            // of the rows and is included in updateSeatNum. updateCount then
                            // clamps it, so 9999 plus one comes back to 9999.
                            data.selectCount++
                            updateCount(holder, data)
                        }
                    }
                    holder.getView<View>(R.id.tcRemoveCountTv).setOnClickListener {
                        if (!submitting && !ClickUtils.isFastDoubleClick()) {
                            // Going below zero is undone by the clamp in updateCount: 0 minus one
                            // becomes 0 again.
                            data.selectCount--
                            updateCount(holder, data)
                        }
                    }
                    holder.getView<View>(R.id.countTv).setOnClickListener {
                        if (!submitting && !ClickUtils.isFastDoubleClick()) {
                            showInputSelectCountDialog(holder, data)
                        }
                    }
                    holder.setText(R.id.nameTv, data.mealStdName)
                    holder.setText(
                        R.id.priceTv,
                        StringHelp.formatSymbolMoneyFen(data.standardGoodsPrice) + "/" + I18nUtils.getString(R.string.day_order_people_unit)
                    )
                    holder.setText(R.id.countTv, data.selectCount.toString())
                }
            }
        }

        private fun showInputSelectCountDialog(holder: VH, model: LevelProductModel.MealUserInfoModel) {
            InputDeskGuestCountDialog(model.selectCount.toString(), object : OnKeyboardListener() {
                override fun onKeyboardConfirm(value: String?) {
                    super.onKeyboardConfirm(value)
                    // Empty, null or non-numeric input sets the count to 0 before it is clamped.
                    model.selectCount = value?.toIntOrNull() ?: 0
                    updateCount(holder, model)
                }
            }).showNow(childFragmentManager, "inpunt_guest_count")
        }

        fun updateCount(holder: VH, model: LevelProductModel.MealUserInfoModel) {
            // Clamps the count to 0 through 9999 before it is shown, then recomputes the guest
            // total from all selected counts.
            model.selectCount = model.selectCount.coerceIn(0, 9999)
            holder.setText(R.id.countTv, model.selectCount.toString())
            updateSeatNum()
        }
    }

    private fun getMultipleMode(): Boolean {
        // Read from the logged-in user on every call. A missing user counts as single mode.
        return LoginCtrl.getInstance().userModel?.isTableMultipleStandrad == true
    }

    fun setDesk(model: DeskInfoModel, selectStandard: Boolean = false) {
        desk = model
        this.selectStandard = selectStandard
        // 预订转开台且无需选餐标时取预订人数，否则取当前人数
        val seatNum = if (!selectStandard && model.isFromReserve) model.seatNum else model.curSeatNum
        // seatNum is capped at 9999 and converted to Int. A value of 0 or less becomes null and
        // leaves the guest field blank, and 12000 becomes 9999.
        guestsCount = seatNum.takeIf { it > 0 }?.coerceAtMost(9999L)?.toInt()
        remark = model.tableRemarks ?: ""
        // Fetched once here and later passed to commissionSelector.bind in onViewCreated.
        initialCommissionList = CommissionDataManager.getInstance().getInitialOpenTableCommissionList(model)
        val userModel = LoginCtrl.getInstance().userModel
        // The current cashier is the default opener, or an empty id if no user is logged in.
        openPersonId = userModel?.cashierId.orEmpty()
    }

    fun setChangeStandardOrder(order: OrderModel) {
        // A non-null order switches the dialog to change mode. onViewCreated then hides the guest,
        // opener, commission and remark rows, and updateSeatNum stops changing the guest count.
        changeStandardOrder = order
        selectStandard = true
    }

    /**
     * Uses binding, so it may only be called after onCreateView. Setting isCancelable to false
     * also blocks dismissal by the back key or an outside touch.
     */
    fun setSubmitting(value: Boolean) {
        submitting = value
        binding.openTableBtn.isEnabled = !value
        binding.closeIv.isEnabled = !value
        isCancelable = !value
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val window = dialog?.window
        // Inflates against the window content view so the root's layout params resolve. Because
        // attachToRoot is false, the dialog still attaches the view itself.
        val view = inflater.inflate(
            R.layout.fragment_open_table_config,
            window?.findViewById<ViewGroup>(android.R.id.content) ?: container,
            false
        )
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.decorView?.setBackgroundColor(Color.TRANSPARENT)
        // Width is 95 percent of ViewHelps.widthPs, and height wraps the content.
        window?.setLayout((ViewHelps.widthPs * 0.95).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        binding = FragmentOpenTableConfigBinding.bind(view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Closes the dialog at once if neither setDesk nor setChangeStandardOrder ran first. The
        // state-loss variant avoids an exception if state has already been saved.
        if (desk == null && changeStandardOrder == null) {
            dismissAllowingStateLoss()
            return
        }
        binding.inputGuestCountTv.text = guestsCount?.toString() ?: ""
        binding.inputRemarkTv.text = remark
        val changeStandardOrder = changeStandardOrder
        if (changeStandardOrder == null) {
            binding.commissionSelector.bind(
                childFragmentManager,
                "01",
                0L,
                initialCommissionList,
                singleLine = false,
                spanCount = 2,
                textColorRes = R.color.gray_remark
            )
            // The opener row is hidden when the selector reports hasUseTo for the same use value
            // that findFuncByUseTo looks up next. The function found there supplies the row's
            // title.
            binding.openPersonRow.visibility = if (binding.commissionSelector.hasUseTo("0")) View.GONE else View.VISIBLE
            CommissionDataManager.getInstance().findFuncByUseTo("0")?.let {
                binding.openPersonTitleTv.text = CommissionSelectionFragment.funcName(it)
            }
            val userModel = LoginCtrl.getInstance().userModel
            val default = userModel?.loginName.orEmpty()
            // Shows the cashier name found for openPersonId, and falls back to the login name when
            // no cashier matches.
            val loginName = DataManager.getInstance().getCashierInfoById(openPersonId)?.cashierName ?: default
            binding.inputOpenPersonTv.text = loginName
        } else {
            binding.guestRow.visibility = View.GONE
            binding.openPersonRow.visibility = View.GONE
            binding.commissionSelector.visibility = View.GONE
            binding.remarkRow.visibility = View.GONE
            // The title depends on whether the order already has a standard string: an empty
            // string selects the first resource, anything else the second.
            binding.titleTv.text = I18nUtils.getString(
                if (ConstHelps.getOrderStandardStr(changeStandardOrder).isEmpty()) R.string.xin_zeng_can_biao else R.string.geng_huan_can_biao
            )
            binding.openTableBtn.text = I18nUtils.getString(R.string.que_ding)
        }
        binding.standardSection.visibility = if (selectStandard) View.VISIBLE else View.GONE
        // Starts hidden. refreshStandardRows decides whether the row becomes visible.
        binding.timeRow.visibility = View.GONE
        if (selectStandard) {
            // The default time is applied only the first time, so a time chosen earlier survives
            // the view being created again.
            if (!standardsInitialized) {
                resetDefaultTime()
            }
            initMenuAdapter()
            initStandardAdapter()
        }

        binding.inputTimeTv.setOnClickListener {
            if (!submitting) {
                showInputTimeDialog()
            }
        }
        binding.closeIv.setOnClickListener { dismiss() }
        binding.inputGuestCountTv.setOnClickListener { showGuestDialog() }
        binding.inputRemarkTv.setOnClickListener { showRemarkDialog() }
        binding.inputOpenPersonTv.setOnClickListener { selectOpenPerson() }
        binding.openTableBtn.setOnClickListener {
            if (!submitting && !ClickUtils.isFastDoubleClick()) {
                submit()
            }
        }
    }

    private fun initMenuAdapter() {
        // The list is filled only once, so a recreated view reuses the same entries and their
        // counts.
        if (levelProductList.isEmpty()) {
            if (changeStandardOrder == null) {
                levelProductList.addAll(SqliteProductManager.getInstance().levelProductList)
            } else {
                // In change mode, fresh copies are built that carry only the id, name, price and
                // sn of each entry. Counts added later by restoreOrderStandards then land on these
                // copies, not on the objects held in levelProductMap.
                levelProductList.addAll(SqliteProductManager.getInstance().levelProductMap.values.map { product ->
                    LevelProductModel().apply {
                        goodsId = product.goodsId
                        goodsName = product.goodsName
                        userList = product.userList.map { user ->
                            LevelProductModel.MealUserInfoModel().apply {
                                mealStdId = user.mealStdId
                                mealStdName = user.mealStdName
                                standardGoodsPrice = user.standardGoodsPrice
                                sn = user.sn
                            }
                        }.toMutableList()
                    }
                })
            }
            // A synthetic first entry with only a name set. restoreOrderStandards selects it
            // through first() when the order has a default standard.
            levelProductList.add(0, LevelProductModel().apply {
                goodsName = I18nUtils.getString(R.string.biao_zhun_cai_dan)
            })
        }
        binding.menuGw.layoutManager = GridLayoutManager(context, 4)
        binding.menuGw.adapter = menuAdapter
    }

    private fun initStandardAdapter() {
        binding.standardRw.layoutManager = LinearLayoutManager(context)
        binding.standardRw.adapter = standardAdapter
        if (standardsInitialized) {
            refreshStandardRows()
            return
        }
        // Restores the order's existing standards only on the first initialization. In new-table
        // mode nothing is restored here.
        changeStandardOrder?.let { order -> restoreOrderStandards(order) }
        standardsInitialized = true
        // Skips the synthetic first entry when real menus exist. For example, the list [standard
        // menu, A, B] gives index 1 and selects A, while a list holding only the synthetic entry
        // gives 0.
        val defaultIndex = if (levelProductList.size > 1) 1 else 0
        if (selectLevelProducts.isNotEmpty()) {
            refreshStandardRows()
        } else if (LoginCtrl.getInstance().userModel?.isTableMultipleStandrad == false) {
            updateLevelProduct(levelProductList[defaultIndex])
        } else {
            refreshStandardRows()
        }
    }

    private fun updateLevelProduct(data: LevelProductModel) {
        // Sums every selected count before and after the toggle. For example, removing a menu
        // whose standards were counted 3 and 2 lowers the total by 5, and updateSeatNum then
        // rewrites the guest count.
        val oldCount = selectLevelProducts.sumOf { product -> product.userList.sumOf { it.selectCount } }
        if (getMultipleMode()) {
            // Multiple mode toggles the tapped menu on or off. Single mode below replaces the
            // whole selection with it.
            if (!selectLevelProducts.remove(data)) {
                selectLevelProducts.add(data)
            }
        } else {
            selectLevelProducts.clear()
            selectLevelProducts.add(data)
        }
        refreshStandardRows()
        val newCount = selectLevelProducts.sumOf { product -> product.userList.sumOf { it.selectCount } }
        if (getMultipleMode() && oldCount != newCount) {
            updateSeatNum()
        }
        // In multiple mode or change mode, a time already set is kept. Otherwise every menu tap
        // resets the time to the default dining time.
        if ((getMultipleMode() || changeStandardOrder != null) && timeValue > 0) {
            return
        }
        resetDefaultTime()
    }

    private fun resetDefaultTime() {
        // A missing user, setting or diningTime gives 0, which leaves the time field blank.
        timeValue = LoginCtrl.getInstance().userModel?.depositManagement?.diningTime?.toInt() ?: 0
        binding.inputTimeTv.text = if (timeValue > 0) StringHelp.formatMinutes(timeValue) else ""
    }

    internal fun updateSeatNum() {
        // Does nothing in change mode, where the guest row is hidden and submit sends 0 guests.
        if (changeStandardOrder != null) return
        // The guest count becomes the sum of all selected standard counts, clamped. For example,
        // counts of 2 and 3 give 5 guests.
        val total = selectLevelProducts.sumOf { product -> product.userList.sumOf { it.selectCount } }
        guestsCount = total.coerceIn(0, 9999)
        binding.inputGuestCountTv.text = guestsCount?.toString() ?: ""
    }

    private fun refreshStandardRows() {
        // Refreshes the grid so the selected highlight matches selectLevelProducts.
        menuAdapter.notifyDataSetChanged()
        val rows = mutableListOf<Any>()
        selectLevelProducts.forEach { group ->
            if (group.isNormal) return@forEach
            // A header row is added in multiple mode, or in change mode when more than one
            // non-normal menu is selected. Otherwise only the count rows appear.
            if (getMultipleMode()) {
                rows.add(group)
            } else if (changeStandardOrder != null && selectLevelProducts.count { value -> !value.isNormal } > 1) {
                rows.add(group)
            }
            rows.addAll(group.userList)
        }
        standardAdapter.setmDatas(rows)
        val hasStandard = selectLevelProducts.any { !it.isNormal }
        binding.standardTv.visibility = if (hasStandard) View.VISIBLE else View.GONE
        binding.standardRw.visibility = if (hasStandard) View.VISIBLE else View.GONE
        // In change mode the time row is always visible. When opening a table, it is visible only
        // if a non-normal menu is selected.
        binding.timeRow.visibility = if (changeStandardOrder == null) if (hasStandard) View.VISIBLE else View.GONE else View.VISIBLE
        binding.inputTimeTv.text = if (timeValue > 0) StringHelp.formatMinutes(timeValue) else ""
    }

    private fun showInputTimeDialog() {
        val dialog = SelectFragment.newInstance(false, I18nUtils.getString(R.string.qing_xuan_ze_jiu_can_shi_zhang))
        dialog.setCanCancelSelect(false)
        val data = AppSettingManager.getTableTimeList().map {
            // The setting's timeValue is in milliseconds and is converted to whole minutes, so
            // 5400000 becomes 90. An empty timeName falls back to the formatted minutes.
            val minutes = (it.timeValue / 60000L).toInt()
            KeyValueModel(it.timeName.ifEmpty { StringHelp.formatMinutes(minutes) }, minutes)
        }
        // Preselects the entry whose minutes equal the current timeValue. If none match, nothing
        // is preselected.
        val currentValue = data.filter { it.value == timeValue }
        dialog.setData(data, currentValue)
        dialog.setListener(object : SelectFragment.OnComfirmListener {
            override fun callback(models: List<*>) {
                (models.firstOrNull() as? KeyValueModel)?.let { time ->
                    binding.inputTimeTv.text = time.key
                    // The cast holds because every KeyValueModel in this list was built with an
                    // Int minute value.
                    timeValue = time.value as Int
                }
            }
        })
        dialog.show(childFragmentManager, "select_time")
    }

    private fun selectOpenPerson() {
        selectLegacyPerson?.invoke { id, name ->
            openPersonId = id
            binding.inputOpenPersonTv.text = name
        }
    }

    private fun showGuestDialog() {
        // Created on first use and reused afterwards. onDestroyView releases it.
        val dialog = guestNumberDialog ?: MyNumberDialog(requireActivity()).also {
            guestNumberDialog = it
        }
        dialog.changeSceneType(SceneType.DESK_GUEST_INPUT)
            .setEtFirstSelected(true)
            .setNoShowPoint(true)
            .setIsDecimalInput(false)
            .setMinNumber("0")
            .setMaxNumber("9999")
            .setFirstTitleLeftName(I18nUtils.getString(R.string.payview_input_meal_number2))
            .setEtSecondTitleLeftResult(guestsCount?.toString().orEmpty())
            .setConfirmClickListener { keyboard ->
                guestsCount = keyboard.getSecondTitleLeftBottomNum().toIntOrNull()?.coerceIn(0, 9999)
                binding.inputGuestCountTv.text = guestsCount?.toString().orEmpty()
                keyboard.dismissWithAnimation()
            }
        dialog.showAsDialog()
    }

    override fun onDestroyView() {
        // Clears the reference as well, so the next view gets a new keyboard dialog bound to the
        // current activity.
        guestNumberDialog?.destory()
        guestNumberDialog = null
        super.onDestroyView()
    }

    private fun showRemarkDialog() {
        DialogUtils.showRemarkDialogByType(
            ActivityManager.getInstance().currentActivity as Activity,
            true,
            "11",
            -1,
            remark,
            object : SelectRemarkDialog.RemarkListener {
                // The chosen remark replaces both the stored remark and the label. cancel leaves
                // both unchanged.
                override fun remarkListener(value: String, isChecked: Boolean) {
                    remark = value
                    binding.inputRemarkTv.text = value
                }

                override fun cancel() = Unit
            }
        )
    }

    private fun submit() {
        if (selectStandard) {
            // Validation order: a menu must be chosen, then a non-normal menu needs at least one
            // positive count, then a valid time. If only normal menus are chosen, none of the last
            // two checks apply.
            if (selectLevelProducts.isEmpty()) {
                AppInfoUtils.toast(I18nUtils.getString(R.string.qing_xuan_ze_cai_dan))
                return
            }
            if (selectLevelProducts.any { !it.isNormal } && selectLevelProducts.flatMap { it.userList }.none { it.selectCount > 0 }) {
                AppInfoUtils.toast(I18nUtils.getString(R.string.qing_xuan_ze_can_biao))
                return
            }
        }
        if (selectStandard && selectLevelProducts.any { !it.isNormal } && timeValue <= 0) {
            AppInfoUtils.toast(I18nUtils.getString(R.string.qing_xuan_ze_you_xiao_shi_zhang))
            return
        }
        if (changeStandardOrder != null) {
            // In change mode, only the menus and time matter. The guest count, remark, opener and
            // commissions are sent as empty or zero values because their rows are hidden.
            callBack(
                this,
                Selection(
                    levelProducts = selectLevelProducts.toList(),
                    guestsCount = 0,
                    timeValue = timeValue,
                    remark = "",
                    openCashierId = "",
                    commissionList = emptyList()
                )
            )
            return
        }
        // Stops silently at this point when the commission selector's own check fails.
        if (!binding.commissionSelector.checkValue()) return
        val commissionList = binding.commissionSelector.getOrderCommissionList()
        // An empty openPersonId falls back to the current cashier before CommissionDataManager
        // works out the final opener from the commission list.
        val openCashierId = CommissionDataManager.getInstance().resolveOpenCashierId(
            commissionList,
            openPersonId.ifEmpty { LoginCtrl.getInstance().userModel?.cashierId.orEmpty() }
        )
        callBack(
            this,
            Selection(
                levelProducts = selectLevelProducts.toList(),
                guestsCount = guestsCount ?: 0,
                timeValue = timeValue,
                remark = remark,
                openCashierId = openCashierId,
                commissionList = commissionList
            )
        )
    }

    private fun restoreOrderStandards(order: OrderModel) {
        // Selects the synthetic first menu when the order has a default standard.
        if (order.hasDefaultStandard()) {
            selectLevelProducts.add(levelProductList.first())
        }
        // Only non-deleted table-level details that have a standardModel are restored.
        order.getDetailList().orEmpty().filter { it.isTableLevel && !it.isDelete }.forEach { detail ->
            val standard = detail.standardModel ?: return@forEach
            // A menu missing from the catalogue is created from the order's data and appended, so
            // it appears in the grid as well.
            val product = levelProductList.firstOrNull { it.goodsId == standard.goodsId } ?: LevelProductModel().apply {
                goodsId = standard.goodsId
                goodsName = standard.goodsName
                this@OpenTableConfigFragment.levelProductList.add(this)
            }
            val user = product.userList.firstOrNull { it.mealStdId == standard.mealStdId } ?: LevelProductModel.MealUserInfoModel().apply {
                mealStdId = standard.mealStdId
                mealStdName = standard.mealStdName
                product.userList.add(this)
            }
            // The order's stored price replaces the catalogue price.
            user.standardGoodsPrice = standard.standardGoodsPrice
            // Counts add up across details, so two details for the same standard with quantities 2
            // and 1 restore a count of 3. toInt drops any fractional part.
            user.selectCount += detail.getGoodsNumber().toInt()
            if (!selectLevelProducts.contains(product)) {
                selectLevelProducts.add(product)
            }
        }
    }

    /**
     * 换餐标后的用餐结束时间。
     *
     * 1. 仅追加原餐标：在原餐标剩余时间基础上累加；
     * 2. 含新增餐标：整体重新计时。
     */
    fun getChangedTableLevelEatEndTime(now: Long = System.currentTimeMillis()): Long {
        // Converts minutes to milliseconds, so 90 becomes 5400000. With no valid time, 0 is
        // returned.
        val seatEndTime = timeValue * 60000L
        if (seatEndTime <= 0L) {
            return 0L
        }

        var originRemainingTime = 0L
        // Identifies each standard already in the order that is not deleted and has a positive
        // quantity.
        val beforeStandardUuidSet = changeStandardOrder?.getDetailList()
            .orEmpty()
            .filter { !it.isDelete && it.getGoodsNumber() > 0 }
            .mapNotNull { it.standardModel?.getUuid() }
            .toHashSet()
        // A standard counts as new only if its count is above zero and its goodsId and mealStdId
        // pair does not match a standard already in the order.
        val hasNewTableLevel = selectLevelProducts.any { product ->
            !product.isNormal && product.userList.any { user ->
                user.selectCount > 0 && !beforeStandardUuidSet.contains(
                    DetailStandardModel.getUuid(product.goodsId, user.mealStdId)
                )
            }
        }

        if (hasNewTableLevel) {
            XLog.d(
                "OpenTableConfigFragment " +
                    "新增餐标重新计时，时长=$seatEndTime，累加剩余时间=$originRemainingTime，" +
                    "结束时间=${now + seatEndTime}"
            )
            // Any new standard restarts the clock from now.
            return now + seatEndTime
        }

        val originEndTime = changeStandardOrder?.getBuffetEndTimeLimit()
        if (!originEndTime.isNullOrEmpty()) {
            runCatching {
                // Remaining time is the original end minus now, minus the befDiningEnd minutes (10
                // when not configured), and never below zero. For example, with an end 40 minutes
                // away and a setting of 10, the remainder is 30 minutes.
                val endTime = DateFormatCacher.getYYYY_MM_dd_HHmmss().parse(originEndTime)!!.time
                val rawRemainingTime = endTime - now
                val deviceConfig = LoginCtrl.getInstance().userModel?.depositManagement
                val beforeEndMinute = deviceConfig?.befDiningEnd ?: 10L
                val beforeEndTime = beforeEndMinute.coerceAtLeast(0L) * 60000L
                originRemainingTime = (rawRemainingTime - beforeEndTime).coerceAtLeast(0L)
            }.onFailure {
                XLog.e("OpenTableConfigFragment 解析原餐标结束时间失败：$originEndTime", it)
            }
        }

        // For example, a 60-minute duration plus a 30-minute remainder ends 90 minutes from now.
        val endTime = now + seatEndTime + originRemainingTime
        XLog.d(
            "OpenTableConfigFragment " +
                "原餐标追加时间，时长=$seatEndTime，累加剩余时间=$originRemainingTime，" +
                "结束时间=$endTime"
        )
        return endTime
    }

    /**
     * Holds the values that submit passes to callBack.
     */
    data class Selection(
        val levelProducts: List<LevelProductModel>,
        val guestsCount: Int,
        val timeValue: Int,
        val remark: String,
        val openCashierId: String,
        val commissionList: List<OrderCommissionModel>
    )
}
