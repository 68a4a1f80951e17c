/*
 * Edits a product's sale-period settings: whether sale time is limited, a date range or no end, a
 * holiday rule, days of the week and time slots. The init block inflates the layout and wires the
 * listeners. initData stores a model, and updateUi copies its PackageSetInfoModel into the widgets
 * or fills in defaults. The date and week pickers are fragments shown on the host activity. sunmit
 * and getData read the widgets back into a new PackageSetInfoModel. The chosen weekdays live as
 * the tag on selectWeekTv, a list of value strings that handleWeekShow writes and checkData,
 * sunmit and getData read.
 */
package com.talvatia.pay.saas.views.productViews

import android.content.Context
import android.content.ContextWrapper
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatActivity

import com.talvatia.pay.saas.R
import com.talvatia.pay.saas.adapter.QuickAdapter
import com.talvatia.pay.saas.databinding.ActivityAddNewProductBinding
import com.talvatia.pay.saas.databinding.LayoutProductSelectSellTimeBinding
import com.talvatia.pay.saas.fragment.SelectStartAndEndDateFragment
import com.talvatia.pay.saas.fragment.product.SelectFragment
import com.talvatia.pay.saas.login.LoginCtrl
import com.talvatia.pay.saas.model.AddProductData
import com.talvatia.pay.saas.model.KeyValueModel
import com.talvatia.pay.saas.model.PackageSetInfoModel
import com.talvatia.pay.saas.utils.AppInfoUtils
import com.talvatia.pay.saas.utils.ClickUtils
import com.talvatia.pay.saas.utils.DateUtil
import com.talvatia.pay.saas.views.batchSetViews.CheckAction
import com.talvatia.pay.translate.I18nUtils

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar

/**
 * @Description:批量设置选择时段
 */
class ProductSelectSellTimeVIew @JvmOverloads constructor(
    context: Context,
    isBatch: Boolean = false,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr), ProductSettingInterface, CheckAction {
    lateinit var binding: LayoutProductSelectSellTimeBinding
    var product: AddProductData? = null
    /**
     * Model last passed to initData; updateUi reads its packageSetInfo, and reset sets it back to
     * null.
     */
    var productM: AddProductData? = null
    /**
     * Found by unwrap; when it is null the date and week pickers are silently not shown.
     */
    var addNewProductActivity: AppCompatActivity? = null
    var timeAdapter: QuickAdapter<String>? = null
    /**
     * Fixed display order with values "2" to "7" and then "1", the java.util.Calendar weekday
     * numbering in which Sunday is 1; labels are built in this order.
     */
    lateinit var weekList: MutableList<KeyValueModel>

    init {
        weekList = ArrayList()
        weekList.add(KeyValueModel(I18nUtils.getString(R.string.zhou_yi), "2"))
        weekList.add(KeyValueModel(I18nUtils.getString(R.string.zhou_er), "3"))
        weekList.add(KeyValueModel(I18nUtils.getString(R.string.zhou_san), "4"))
        weekList.add(KeyValueModel(I18nUtils.getString(R.string.zhou_si), "5"))
        weekList.add(KeyValueModel(I18nUtils.getString(R.string.zhou_wu), "6"))
        weekList.add(KeyValueModel(I18nUtils.getString(R.string.zhou_liu), "7"))
        weekList.add(KeyValueModel(I18nUtils.getString(R.string.zhou_ri), "1"))
        LayoutInflater.from(context)
            .inflate(R.layout.layout_product_select_sell_time, this)
        // The view has no parent yet, so rootView is this FrameLayout, which now holds the
        // inflated children.
        binding = LayoutProductSelectSellTimeBinding.bind(rootView)
        addNewProductActivity = unwrap(context)
        // When hidden, onlyHolidayCb can still be checked by updateUi, and sunmit still reads it.
        if (LoginCtrl.getInstance().userModel.isAbroadMchntFlag){
            binding.onlyHolidayCb.visibility= VISIBLE
        }else{
            binding.onlyHolidayCb.visibility= GONE
        }
        //勾选长期有效隐藏时段
        binding.foreverCb.setOnCheckedChangeListener { compoundButton, b ->
            if (b) {
                binding.selectDateRl.visibility = GONE
            } else {
                binding.selectDateRl.visibility = VISIBLE
            }
        }
        // This listener and the next keep the two holiday boxes exclusive: checking one unchecks
        // the other, but both may be unchecked, which sunmit encodes as "1".
        binding.fafingDateCb.setOnCheckedChangeListener { compoundButton, b ->
            if (b){
                binding.onlyHolidayCb.isChecked = false
            }
        }
        binding.onlyHolidayCb.setOnCheckedChangeListener { compoundButton, b ->
            if (b){
                binding.fafingDateCb.isChecked = false
            }
        }
        //选择日期
        binding.selectDateRl.setOnClickListener {
            // The picker is seeded with the current date texts, and its callback writes the chosen
            // pair straight back into them.
            if (ClickUtils.isFastDoubleClick()) return@setOnClickListener
            val startTime = binding.startDateTv.text.toString()
            val endTime = binding.endDateTv.text.toString()
            val selectDateFragment = SelectStartAndEndDateFragment.newInstance(startTime, endTime)
            selectDateFragment.setSelectDateListener(object :
                SelectStartAndEndDateFragment.SelectDateListener {
                override fun selectTimeCallBack(startTime: String, endTime: String) {
                    binding.startDateTv.text = startTime
                    binding.endDateTv.text = endTime
                }

            })
            addNewProductActivity?.let {
                selectDateFragment.showNow(it.supportFragmentManager, "selecet_date")
            }
        }
        //选择星期
        binding.selectWeekTv.setOnClickListener {
            if (ClickUtils.isFastDoubleClick()) {
                return@setOnClickListener
            }
            val select = I18nUtils.getString(R.string.select_week)
            val selectWeekFragment = SelectFragment.newInstance(true, select)
            var selelectList: MutableList<KeyValueModel>? = null
            // The tag is null until handleWeekShow first runs; then selelectList stays null and
            // the picker gets no preselection.
            var tag = binding.selectWeekTv.tag
            if (tag != null) {
                tag = tag as MutableList<String>
                selelectList = ArrayList()
                // Preselects entries in weekList order, whatever the order of the tag; for
                // example, tag ["1","2"] preselects the "2" entry and then the "1" entry.
                for (i in weekList.indices) {
                    val value: String = weekList.get(i).value.toString()
                    var isSelect = false
                    if (tag?.contains(value) == true) {
                        isSelect = true
                    }
                    if (isSelect) {
                        selelectList.add(weekList.get(i))
                    }
                }
            }
            selectWeekFragment.setData(weekList, selelectList)
            selectWeekFragment.setListener(object : SelectFragment.OnComfirmListener {
                override fun callback(beans: MutableList<out Any>) {
                    // An empty confirmation goes through handleWeekShow(null), which clears both
                    // the text and the tag.
                    if (beans.isEmpty()) {
                        handleWeekShow(null)
                    } else {
                        handleWeekShow(beans.map {
                            (it as KeyValueModel).value.toString()
                        } as MutableList<String>)
                    }
                }
            })
            addNewProductActivity?.supportFragmentManager?.let {
                selectWeekFragment.showNow(it, "select_week")
            }
        }
        // In batch mode the header is hidden, the switch is forced on, selectRl takes this view's
        // own visibility, and defaults are loaded at once. Otherwise a header tap toggles the
        // switch and the section together.
        if (isBatch) {
            binding.topView.visibility = GONE
            binding.sellTimeSw.isChecked = true
            binding.selectRl.visibility= visibility
            initData(null, null)
        }else{
            binding.topView.setOnClickListener {
                if (binding.sellTimeSw.isChecked) {
                    binding.sellTimeSw.isChecked = false
                    binding.selectRl.visibility = GONE
                } else {
                    binding.sellTimeSw.isChecked = true
                    binding.selectRl.visibility= visibility
                }
            }
        }
    }

    /**
     * Walks the baseContext chain until it reaches an AppCompatActivity or a context that is not a
     * wrapper; it returns null if no activity is found.
     */
    fun unwrap(cont: Context): AppCompatActivity? {
        var context = cont
        while (context !is AppCompatActivity && context is ContextWrapper)
            context = context.baseContext
        return context as? AppCompatActivity
    }

    /**
     * The label joins matching weekList keys with "/" in weekList order. Values with no weekList
     * match are ignored for the label but stay in the stored tag. If none match, the tag becomes
     * an empty list and the text is blank.
     */
    fun handleWeekShow(updateValue: MutableList<String>?){
        if (!updateValue.isNullOrEmpty()) {
            var name = StringBuilder()
            weekList.forEach {
                if (updateValue.contains(it.value.toString())) {
                    if (!TextUtils.isEmpty(name.toString())) {
                        name.append("/")
                    }
                    name.append(it.key)
                }
            }
            if (TextUtils.isEmpty(name.toString())) {
                binding.selectWeekTv.tag = ArrayList<String>()
                binding.selectWeekTv.text = ""
            } else {
                // The caller's own list becomes the tag, so later changes to that list show up in
                // sunmit and getData.
                binding.selectWeekTv.tag = updateValue
                binding.selectWeekTv.text = name.toString()
            }
        } else {

            binding.selectWeekTv.text = ""
            binding.selectWeekTv.tag = ArrayList<String>()
        }
    }

    /**
     * Only the switch, the section and the checkboxes are reset; the date texts, the weekday tag
     * and the time slots keep their values.
     */
    override fun reset() {
        binding.sellTimeSw.isChecked = false
        binding.selectRl.visibility = GONE
        productM = null
        binding.foreverCb.isChecked = false
        binding.fafingDateCb.isChecked= false
        binding.onlyHolidayCb.isChecked = false
    }

    /**
     * acticityBinding is ignored; each call replaces productM and redraws everything.
     */
    override fun initData(productData: AddProductData?, acticityBinding: ActivityAddNewProductBinding?) {
        productM = productData
        updateUi()
    }

    fun updateUi() {
        // Without a packageSetInfo the else branch applies defaults: no end date, today to one
        // year later, all seven weekdays and empty time slots.
        if (productM != null && productM?.packageSetInfo != null) {
            var packageSetInfo = productM?.packageSetInfo
            binding.sellTimeSw.isChecked = packageSetInfo!!.isExpire
            if (!binding.sellTimeSw.isChecked) {
                binding.selectRl.visibility = GONE
            } else {
                binding.selectRl.visibility = VISIBLE
            }
            if (packageSetInfo.isForever) {
                binding.foreverCb.isChecked = true
                binding.selectDateRl.visibility = GONE
                // The dates are reset even when the period has no end, so unchecking foreverCb
                // then shows a fresh default range.
                initDate()
            } else {
                binding.selectDateRl.visibility = VISIBLE
                binding.foreverCb.isChecked = false
                val startDate = packageSetInfo.startTm
                val endDate = packageSetInfo.endTm

                // A blank date or one shorter than 10 characters falls back to the no-end
                // defaults. Otherwise only the first 10 characters are kept, which is the
                // yyyy-MM-dd prefix of a longer timestamp.
                if (TextUtils.isEmpty(startDate) || TextUtils.isEmpty(endDate) || startDate.length < 10 || endDate.length < 10) {
                    initDate()
                    binding.foreverCb.isChecked = true
                    binding.selectDateRl.visibility = GONE
                } else {
                    binding.startDateTv.text = startDate.substring(0, 10)
                    binding.endDateTv.text = endDate.substring(0, 10)
                }
            }
            //时段
            binding.timeSellTimeView.setData(packageSetInfo!!.sellTime.split(",").toMutableList(),addNewProductActivity)
            // These assignments fire the exclusivity listeners; when isOnlyHolidayAvailable is
            // true, fafingDateCb is set false first, so nothing conflicts.
            binding.fafingDateCb.isChecked = !(packageSetInfo.hasAvailableHoliday() || packageSetInfo.isOnlyHolidayAvailable)
            binding.onlyHolidayCb.isChecked = packageSetInfo.isOnlyHolidayAvailable
            handleWeekShow(packageSetInfo!!.dayOfWeekList)
        } else {
            initDate()
            binding.foreverCb.isChecked = true
            binding.selectDateRl.visibility = GONE
            val strings = mutableListOf<String>("1", "2", "3", "4", "5", "6", "7")
            handleWeekShow(strings)
            binding.timeSellTimeView.setData(null, addNewProductActivity)
        }
    }

    /**
     * The start text comes from DateUtil.getCurrentDate2. The end is the current time plus one
     * calendar year, formatted as yyyy-MM-dd in the default locale.
     */
    private fun initDate() {
        //开始时间
        binding.startDateTv.text = DateUtil.getCurrentDate2()
        //结束时间
        val instance: Calendar = Calendar.getInstance()
        // 让calendar对象向后推一年
        instance.add(Calendar.YEAR, 1)
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        val str: String = sdf.format(instance.time)
        binding.endDateTv.text = str

    }

    /**
     * 提交售卖时段设置，未选择星期时提示并返回false
     */
    fun sunmit(addProductModel: AddProductData): Boolean {
        // Holiday code: "0" when fafingDateCb is checked, "2" when only onlyHolidayCb is checked,
        // and "1" when neither is.
        var packageSetInfo = PackageSetInfoModel()
        var isOk = false
        var checkedId = "1"
        if (binding.fafingDateCb.isChecked){
            checkedId = "0"
        }else if (binding.onlyHolidayCb.isChecked){
            checkedId = "2"
        }
        packageSetInfo.setAvailableHoliday(checkedId)
        packageSetInfo.setHasExpire(if (binding.sellTimeSw.isChecked) "1" else "0")
        var forever = binding.foreverCb.isChecked
        var startdate = binding.startDateTv.text.toString()
        var endDate = binding.endDateTv.text.toString()
        // A blank start or end text is also saved as no end date, even when foreverCb is
        // unchecked.
        if (forever || TextUtils.isEmpty(startdate) || TextUtils.isEmpty(endDate)) {
            packageSetInfo.setForever()
        } else {
            packageSetInfo.setStartTm(startdate)
            packageSetInfo.setEndTm(endDate)
        }
        //时段
        var time = StringBuilder()
        // Slots are joined with commas; a null list gives an empty sellTime.
        var timeData = binding.timeSellTimeView.mList
        timeData?.forEach {
            if (!TextUtils.isEmpty(time.toString())) {
                time.append(",")
            }
            time.append(it)
        }
        packageSetInfo.setSellTime(time.toString())
        (binding.selectWeekTv.tag as? MutableList<String>)?.let {
            packageSetInfo.setDayOfWeekList(it)
        }
        // If the tag is not a list, dayOfWeekList keeps whatever a new PackageSetInfoModel starts
        // with. An empty list shows a toast and makes the result false.
        if (packageSetInfo.dayOfWeekList.isEmpty()) {
            AppInfoUtils.toast(I18nUtils.getString(R.string.xiao_shou_shi_duan_zhong_dqing_xuan_ze_xing_qi_i))
        } else {
            isOk = true
        }
        // The model is stored even when the result is false, so the caller receives the settings
        // in both cases.
        addProductModel.setPackageSetInfo(packageSetInfo)
        return isOk
    }

    override fun checkData(): String {
        // A null or non-list tag counts as an empty list and yields the prompt; an empty string
        // means the weekday check passed.
        val checkedList = binding.selectWeekTv.tag as? MutableList<String>? ?: mutableListOf()
        if(checkedList.isNullOrEmpty()){
            return I18nUtils.getString(R.string.xiao_shou_shi_duan_zhong_dqing_xuan_ze_xing_qi_i)
        }
        return ""
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
    }

    /**
     * Builds the same model as sunmit, but without the weekday check or toast, and returns it
     * instead of storing it on a product.
     */
    override fun getData(): Any {
        var packageSetInfo = PackageSetInfoModel()
        var checkedId = "1"
        if (binding.fafingDateCb.isChecked){
            checkedId = "0"
        }else if (binding.onlyHolidayCb.isChecked){
            checkedId = "2"
        }
        packageSetInfo.setAvailableHoliday(checkedId)
        packageSetInfo.setHasExpire(if (binding.sellTimeSw.isChecked) "1" else "0")
        var forever = binding.foreverCb.isChecked
        var startdate = binding.startDateTv.text.toString()
        var endDate = binding.endDateTv.text.toString()
        if (forever || TextUtils.isEmpty(startdate) || TextUtils.isEmpty(endDate)) {
            packageSetInfo.setForever()
        } else {
            packageSetInfo.setStartTm(startdate)
            packageSetInfo.setEndTm(endDate)
        }
        //时段
        var time = StringBuilder()
        var timeData = binding.timeSellTimeView.mList
        timeData?.forEach {
            if (!TextUtils.isEmpty(time.toString())) {
                time.append(",")
            }
            time.append(it)
        }
        packageSetInfo.setSellTime(time.toString())
        (binding.selectWeekTv.tag as? MutableList<String>)?.let {
            packageSetInfo.setDayOfWeekList(it)
        }
        return packageSetInfo
    }

    /**
     * A holder for getView and setView, separate from this view itself; it changes only through
     * setView.
     */
    private var view: ViewGroup? = null

    override fun getView(): ViewGroup? {
        return view
    }

    override fun setView(viewGroup: ViewGroup?) {
        view = viewGroup
    }
}
