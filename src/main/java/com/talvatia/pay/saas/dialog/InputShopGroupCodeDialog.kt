/*
 * A dialog that collects a name, a seat count, a shop group and a jump type ("01" or "02"), then
 * saves a shop group code through DataManager. Each time it is shown it loads the group list into
 * mGroupList. The group picker reads that list and stores the chosen group's id in the
 * selectAreaTv tag, which the submit handler later reads back as a Long. Submit checks the inputs,
 * shows a loading dialog, and on success posts BaseMessage(48), calls the listener and dismisses.
 * Back and Escape keys do not close it.
 */
package com.talvatia.pay.saas.dialog

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.KeyEvent
import com.talvatia.pay.baselibrary.Messaage.BaseMessage
import com.talvatia.pay.baselibrary.util.EventBusHelp
import com.talvatia.pay.dialog.utils.KeyboardUtils
import com.talvatia.pay.dialog.utils.ViewHelps
import com.talvatia.pay.saas.ActivityManager
import com.talvatia.pay.saas.R
import com.talvatia.pay.saas.activity.BaseActivity
import com.talvatia.pay.saas.data.DataManager
import com.talvatia.pay.saas.databinding.DialogInputShopGroupCodeBinding
import com.talvatia.pay.saas.fragment.product.SelectFragment
import com.talvatia.pay.saas.model.ShopCodeGroupModel
import com.talvatia.pay.saas.utils.AppInfoUtils
import com.talvatia.pay.saas.utils.AppUtils
import com.talvatia.pay.saas.utils.ClickUtils
import com.talvatia.pay.translate.I18nUtils

class InputShopGroupCodeDialog : BaseDialog {

    lateinit var binding: DialogInputShopGroupCodeBinding

    var mActionListener: ActionListener

    var mGroupList: MutableList<ShopCodeGroupModel> = arrayListOf()
    /**
     * The current jump type. setJumpType keeps this value and the two buttons' selected states in
     * step.
     */
    private var mJumpType = "01"
    /**
     * Passed unchanged to saveShopGroupCodeInfo as the sort value.
     */
    var mSort = 1

    constructor(context: Context, mSort: Int = 1, mActionListener: ActionListener) : super(context) {
        this.mSort = mSort
        this.mActionListener = mActionListener
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogInputShopGroupCodeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val window = window
        val attributes = window?.attributes
        // Sets the dialog width to 90% of ViewHelps.widthPs. For example, a width of 1080 gives
        // 972.
        attributes?.width = (ViewHelps.widthPs * 0.9).toInt()
        window?.attributes = attributes
        initView()
    }

    fun initView() {
        binding.nameTitleTv.text = requiredTitle(I18nUtils.getString(R.string.men_dian_zu_ma_ming_cheng))
        binding.seatTitleTv.text = requiredTitle(I18nUtils.getString(R.string.zuo_wei_shu))

        // Applies the default "01" so the dine button is already highlighted when the dialog
        // opens.
        setJumpType(mJumpType)
        binding.jumpDineTv.setOnClickListener {
            if (ClickUtils.isFastDoubleClick()) return@setOnClickListener
            setJumpType("01")
        }
        binding.jumpTakeoutTv.setOnClickListener {
            if (ClickUtils.isFastDoubleClick()) return@setOnClickListener
            setJumpType("02")
        }
        binding.selectAreaTv.setOnClickListener {
            if (ClickUtils.isFastDoubleClick()) return@setOnClickListener
            val fragment = SelectFragment.newInstance(false, I18nUtils.getString(R.string.qing_xuan_ze_men_dian_fen_zu))
            // A null models value means the picker opens with nothing preselected. Otherwise the
            // picker gets the single group whose id matches the stored tag.
            var models: MutableList<ShopCodeGroupModel>? = null
            if (binding.selectAreaTv.tag != null) {
                models = arrayListOf()
                val longValue = binding.selectAreaTv.tag as Long
                for (item in mGroupList) {
                    if (longValue == item.groupId) {
                        models.add(item)
                        break
                    }
                }
            }
            fragment.setData(mGroupList, models)
            val activity = AppUtils.unwrap(context)
            fragment.showNow((activity as BaseActivity).getSupportFragmentManager(),
                "select_shop_group")
            fragment.setListener(object : SelectFragment.OnComfirmListener {
                override fun callback(models: List<*>) {
                    // Only the first picked model is kept. An empty result clears both the text
                    // and the tag, so submit will refuse until a group is picked again.
                    if (models.isNotEmpty()) {
                        val first = models.first()
                        val groupModel = first as ShopCodeGroupModel
                        binding.selectAreaTv.text = groupModel.groupName
                        binding.selectAreaTv.tag = groupModel.groupId
                    } else {
                        binding.selectAreaTv.text = ""
                        binding.selectAreaTv.tag = null
                    }
                }
            })
        }

        binding.sumbitBtn.setOnClickListener {
            if (ClickUtils.isFastDoubleClick()) return@setOnClickListener
            KeyboardUtils.hideInput(binding.nameEt, context)
            val s = binding.nameEt.text.toString()
            // Checks run in this order: name, group, seat count, then a nonzero seat count. The
            // first failure shows a toast and stops the submit.
            if (TextUtils.isEmpty(s)) {
                AppInfoUtils.toast(I18nUtils.getString(R.string.qing_shu_ru_men_dian_zu_ma_ming_cheng))
                return@setOnClickListener
            }
            if (binding.selectAreaTv.tag == null) {
                AppInfoUtils.toast(I18nUtils.getString(R.string.qing_xuan_ze_men_dian_fen_zu))
                return@setOnClickListener
            }
            val seat = binding.seatEt.text.toString()
            if (TextUtils.isEmpty(seat)) {
                AppInfoUtils.toast(I18nUtils.getString(R.string.qing_shu_ru_zuo_wei_shu))
                return@setOnClickListener
            }
            // Zero is rejected after parsing, so both "0" and "00" give 0 and are refused.
            if (seat.toInt() == 0) {
                AppInfoUtils.toast(I18nUtils.getString(R.string.zuo_wei_shu_bu_neng_wei_ling))
                return@setOnClickListener
            }
            // The tag was set from groupModel.groupId in the picker callback, which is why it is
            // read back as a Long here.
            var shopGroupId = binding.selectAreaTv.tag as Long
            createShopGroupCode(s, shopGroupId, seat.toInt(), mJumpType)

        }
        binding.closeIv.setOnClickListener {
            if (ClickUtils.isFastDoubleClick()) return@setOnClickListener
            dismiss()
        }
        // The group list is reloaded on every show. If the picker is opened before the load
        // returns, it sees the previous or empty list.
        setOnShowListener { dialog: DialogInterface? ->
            loadGroupDatas()
        }
    }

    private fun setJumpType(type: String) {
        mJumpType = type
        binding.jumpDineTv.isSelected = type == "01"
        binding.jumpTakeoutTv.isSelected = type == "02"
    }

    private fun requiredTitle(value: String): CharSequence {
        // Appends " *" and colours only the last character red. For example, "Name" becomes "Name
        // *" and the span covers index 5 to 6.
        val stringBuilder = SpannableString("$value *")
        stringBuilder.setSpan(ForegroundColorSpan(Color.RED),
            stringBuilder.length - 1,
            stringBuilder.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return stringBuilder
    }

    interface ActionListener {
        fun callBack()
    }

    fun loadGroupDatas() {
        DataManager.getInstance().loadShopGroupByPage { status ->
            if (status.success) {
                // The list is cleared only when the load succeeds, so a failed load keeps the
                // previously loaded groups.
                mGroupList.clear()
                val list =
                    status.obj as List<ShopCodeGroupModel>?
                if (null != list) mGroupList.addAll(list)
            }
        }
    }

    private fun createShopGroupCode(
        name: String,
        shopGroupId: Long,
        seatNum: Int,
        jumpType: String,
    ) {
        // The loading dialog is dismissed inside the callback before the status is checked, so it
        // closes on both success and failure.
        ActivityManager.getInstance().showDialog()
        DataManager.getInstance()
            .saveShopGroupCodeInfo(shopGroupId,
                name,
                seatNum,
                jumpType,
                mSort) { status ->
                ActivityManager.getInstance().dismissDialog()
                if (status.success) {
                    // The event with code 48 is posted before the listener is called and before
                    // the dialog closes.
                    EventBusHelp.post(BaseMessage(48))
                    mActionListener.callBack()
                    dismiss()
                } else {
                    // On failure the dialog stays open with its inputs kept, so the user can try
                    // again.
                    AppInfoUtils.toast(status.msg)
                }
            }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Returning true consumes these keys, so they never reach the default handling that would
        // close the dialog.
        if ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_ESCAPE)) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun dismiss() {
        // Hides the keyboard first, because the name field may still hold focus when the dialog
        // closes.
        KeyboardUtils.hideInput(binding.nameEt, context)
        super.dismiss()
    }
}
