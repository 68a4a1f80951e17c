/*
 * Shows a full-screen dialog that collects the settings for batch-creating shop group codes and
 * submits them through DataManager. The user picks a shop group and enters a seat count, an
 * optional prefix, start and end numbers, a jump type and numbers to skip. onViewCreated wires
 * every control: the start and end values live in mParams, which the +/- buttons and the text
 * watchers both update, while the chosen group id is kept in selectAreaTv's tag. The group list is
 * loaded at the end of onViewCreated and handed to SelectFragment each time the picker opens. When
 * the server reports success, mCallBack is notified and the dialog dismisses itself.
 */
package com.talvatia.pay.saas.dialog

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.appcompat.app.AppCompatDialogFragment

import com.talvatia.pay.dialog.utils.KeyboardUtils
import com.talvatia.pay.http.HttpStatus
import com.talvatia.pay.saas.ActivityManager
import com.talvatia.pay.saas.R
import com.talvatia.pay.saas.data.DataManager
import com.talvatia.pay.saas.databinding.FragmentBatchAddTableBinding
import com.talvatia.pay.saas.fragment.product.SelectFragment
import com.talvatia.pay.saas.listener.OnTextChangeListener
import com.talvatia.pay.saas.model.ShopCodeGroupModel
import com.talvatia.pay.saas.params.BatchCreateShopGroupCodeParams
import com.talvatia.pay.saas.utils.AppInfoUtils
import com.talvatia.pay.saas.utils.AppUtils
import com.talvatia.pay.saas.utils.ClickUtils
import com.talvatia.pay.translate.I18nUtils

class BatchGenerateShopGroupCodeFragment : AppCompatDialogFragment() {
    lateinit var binding: FragmentBatchAddTableBinding

    /**
     * Shared by the steppers, the text watchers and submit. If it is still null when the view is
     * created, it is filled with the range 1 to 10, so a caller can preset it before showing the
     * dialog.
     */
    var mParams: BatchCreateShopGroupCodeParams? = null

    /**
     * Called only after the server reports success, just before the dialog dismisses itself.
     */
    var mCallBack: OnGenerateRuleCallback? = null

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        val window = dialog?.window
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // The dialog window exists by onStart, so the transparent, match-parent sizing is applied
        // here and the layout fills the screen.
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        window?.setGravity(Gravity.CENTER)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        var container: ViewGroup? = container
        // Inflating against the dialog's content view lets the root's layout params resolve
        // against the dialog window, and attachToRoot stays false because the framework adds the
        // view.
        dialog?.window?.findViewById<ViewGroup>(android.R.id.content)?.let {
            container = it
        }
        val view = inflater.inflate(R.layout.fragment_batch_add_table, container, false)
        val window = dialog?.window
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.decorView?.setBackgroundColor(Color.TRANSPARENT)

        // Padding on both the root and the decor view is cleared so the layout reaches the window
        // edges.
        view.setPadding(0, 0, 0, 0)
        window?.decorView?.setPadding(0, 0, 0, 0)
        binding = FragmentBatchAddTableBinding.bind(view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.titleBar.setTitle(I18nUtils.getString(R.string.pi_liang_xin_zeng_men_dian_zu_ma))
        binding.titleBar.setLeftClickListener { dismiss() }

        binding.areaTitleTv.text = requiredTitle(I18nUtils.getString(R.string.men_dian_fen_zu))
        binding.selectAreaTv.hint = I18nUtils.getString(R.string.qing_xuan_ze_men_dian_fen_zu)

        binding.tableNmTitleTv.text = requiredTitle(I18nUtils.getString(R.string.zuo_wei_shu))
        binding.seatNmEt.hint = I18nUtils.getString(R.string.qing_shu_ru_zuo_wei_shu)

        binding.qzTqzTitleTv.text = I18nUtils.getString(R.string.ma_qian_zhui)
        binding.nameQzEt.hint = I18nUtils.getString(R.string.qing_shu_ru_ma_qian_zhui)

        binding.startNmTitleTv.text = requiredTitle(I18nUtils.getString(R.string.kai_shi_shu_zi))
        binding.endNmTitleTv.text = requiredTitle(I18nUtils.getString(R.string.jie_shu_shu_zi))

        // The suffix row is hidden, and submit never reads endFlagEt.
        binding.hzTitleTv.visibility = View.GONE
        binding.endFlagEt.visibility = View.GONE

        // jump
        binding.jumpTitleTv.visibility = View.VISIBLE
        binding.jumpSelectLl.visibility = View.VISIBLE
        // Applies the current mJumpType, "01" by default, to the two jump buttons. "01" marks
        // jumpDineTv as selected and "02" marks jumpTakeoutTv.
        setJumpType(mJumpType)
        binding.jumpDineTv.setOnClickListener {
            if (ClickUtils.isFastDoubleClick()) return@setOnClickListener
            setJumpType("01")
        }

        binding.jumpTakeoutTv.setOnClickListener {
            if (ClickUtils.isFastDoubleClick()) return@setOnClickListener
            setJumpType("02")
        }

        // These toggles hold no other state. Submit reads their selected flags to build
        // skipNumList.
        binding.noFourTv.setOnClickListener {
            binding.noFourTv.isSelected = !binding.noFourTv.isSelected
        }
        binding.noSevenTv.setOnClickListener {
            binding.noSevenTv.isSelected = !binding.noSevenTv.isSelected
        }
        binding.no13Tv.setOnClickListener {
            binding.no13Tv.isSelected = !binding.no13Tv.isSelected
        }

        if (mParams == null) {
            mParams = BatchCreateShopGroupCodeParams().apply {
                this.startNum = 1
                this.endNum = 10
            }
        }

        mParams?.let {
            binding.startNumEt.setText(it.startNum.toString())
            binding.endNumEt.setText(it.endNum.toString())
        }

        binding.selectAreaTv.setOnClickListener {
            if (ClickUtils.isFastDoubleClick()) return@setOnClickListener
            val selectFragment = SelectFragment.newInstance(false, I18nUtils.getString(R.string.qing_xuan_ze_men_dian_fen_zu))
            // The tag holds the selected groupId as a Long. If that group is no longer in
            // mGroupList, an empty list is passed instead of null.
            var selectModel = if (binding.selectAreaTv.tag != null) {
                arrayListOf<ShopCodeGroupModel>().apply {
                    val selectGroupId = binding.selectAreaTv.tag as Long
                    mGroupList.find { it.groupId == selectGroupId }?.let {
                        add(it)
                    }
                }
            } else {
                null
            }
            selectFragment.setData(mGroupList, selectModel)
            selectFragment.showNow(childFragmentManager, "select_shop_group")
            // Only the first returned model is used. An empty result clears both the text and the
            // tag, so submit will ask for a group again.
            selectFragment.setListener(object : SelectFragment.OnComfirmListener {
                override fun callback(models: List<*>) {
                    if (models.isNotEmpty()) {
                        val model = models.first() as ShopCodeGroupModel
                        binding.selectAreaTv.text = model.groupName
                        binding.selectAreaTv.tag = model.groupId
                    } else {
                        binding.selectAreaTv.text = ""
                        binding.selectAreaTv.tag = null
                    }
                }
            })
        }

        // Only values above zero are accepted, so the button can't go below 1: from 1, newValue is
        // 0 and is ignored. setText also fires the text watcher, which parses back the same value.
        binding.startNmDownTv.setOnClickListener {
            mParams?.apply {
                val newValue = startNum - 1
                if (newValue > 0) {
                    mParams?.startNum = newValue
                    binding.startNumEt.setText("${newValue}")
                }
            }
        }

        // The up buttons have no upper bound.
        binding.startNmUpTv.setOnClickListener {
            mParams?.apply {
                val newValue = startNum + 1
                mParams?.startNum = newValue
                binding.startNumEt.setText("${newValue}")
            }
        }

        binding.endNmDownTv.setOnClickListener {
            mParams?.apply {
                val newValue = endNum - 1
                if (newValue > 0) {
                    mParams?.endNum = newValue
                    binding.endNumEt.setText("${newValue}")
                }
            }
        }

        binding.endNmUpTv.setOnClickListener {
            mParams?.apply {
                val newValue = endNum + 1
                mParams?.endNum = newValue
                binding.endNumEt.setText("${newValue}")
            }
        }

        // Empty text sets startNum to 1, and text that can't be parsed keeps the previous value,
        // so typing "abc" leaves startNum unchanged. Typing "0" does set it to 0, which submit
        // rejects.
        binding.startNumEt.addTextChangedListener(
                object : OnTextChangeListener() {
                    override fun onTextChange(s: String?) {
                        mParams?.apply {
                            startNum = if (TextUtils.isEmpty(s)) 1 else s!!.toIntOrNull() ?: startNum
                        }
                    }
                })

        // Uses the same rule as startNumEt: empty text gives 1, and text that can't be parsed
        // keeps the old endNum.
        binding.endNumEt.addTextChangedListener(
                object : OnTextChangeListener() {
                    override fun onTextChange(s: String?) {
                        mParams?.apply {
                            endNum = if (TextUtils.isEmpty(s)) 1 else s!!.toIntOrNull() ?: endNum
                        }
                    }
                })

        // Checks run in this order and stop at the first failure: group, seat count, start number,
        // then whether end is greater than start. Only then are the remaining params filled in and
        // sent.
        binding.submitBtn.setOnClickListener {
            if (ClickUtils.isFastDoubleClick()) return@setOnClickListener
            val groupId = binding.selectAreaTv.tag
            if (groupId == null) {
                AppInfoUtils.toast(I18nUtils.getString(R.string.qing_xian_xuan_ze_men_dian_fen_zu))
                return@setOnClickListener
            }
            mParams?.shopGroupId = groupId as Long

            val seatNmStr = binding.seatNmEt.text.toString()
            if (TextUtils.isEmpty(seatNmStr)) {
                AppInfoUtils.toast(I18nUtils.getString(R.string.qing_shu_ru_zuo_wei_shu))
                return@setOnClickListener
            } else {
                // Text that isn't a number counts as 0 here, so by the toInt below the text is
                // known to be a nonzero integer.
                if ((seatNmStr.toIntOrNull() ?: 0) == 0) {
                    AppInfoUtils.toast(I18nUtils.getString(R.string.zuo_wei_shu_bu_neng_wei_ling))
                    return@setOnClickListener
                }
            }
            mParams?.seatNum = seatNmStr.toInt()


            // check start num
            val startNumStr = binding.startNumEt.text.toString()
            if (TextUtils.isEmpty(startNumStr)) {
                AppInfoUtils.toast(I18nUtils.getString(R.string.qing_shu_ru_kai_shi_shu_zi))
                return@setOnClickListener
            }

            // This checks the value the text watcher stored, not the text, so a typed "0" is
            // caught here.
            if (mParams!=null&&mParams!!.startNum == 0) {
                AppInfoUtils.toast(I18nUtils.getString(R.string.kai_shi_shu_zi_bu_neng_wei_ling_2))
                return@setOnClickListener
            }

            // check endnum
            val endNumStr = binding.endNumEt.text.toString()
            if (TextUtils.isEmpty(endNumStr)) {
                AppInfoUtils.toast(I18nUtils.getString(R.string.qing_shu_ru_jie_shu_shu_zi))
                return@setOnClickListener
            }

            // The comparison uses the field text, and end must be strictly greater than start: 5
            // to 5 is rejected, 5 to 6 is accepted.
            if (endNumStr.toLong()<=startNumStr.toLong()) {
                AppInfoUtils.toast(I18nUtils.getString(R.string.jie_shu_shu_zi_ying_da_yu_kai_shi_shu_zi_dqing_que_ren))
                return@setOnClickListener
            }
            mParams?.codePrefix = binding.nameQzEt.text.toString()
            mParams?.jumpType = mJumpType
            // sort is always sent as 0.
            mParams?.sort = 0

            // The values are added as strings in the order "4", "13", "7", whatever order the
            // toggles were tapped in.
            val skipNumList = arrayListOf<String>()
            if (binding.noFourTv.isSelected) {
                skipNumList.add("4")
            }

            if (binding.no13Tv.isSelected) {
                skipNumList.add("13")
            }

            if (binding.noSevenTv.isSelected) {
                skipNumList.add("7")
            }
            mParams?.skipNumList = skipNumList
            /// submit
            ActivityManager.getInstance().showDialog()
            // mParams is non-null here because onViewCreated assigned it. The loading dialog stays
            // up until the callback runs.
            DataManager.getInstance().batchCreateShopGroupCode(mParams!!) { status: HttpStatus<Any> ->
                ActivityManager.getInstance().dismissDialog()
                // The loading dialog is dismissed before the detach check, so it never stays up.
                // The result is ignored if the response arrives after the fragment is removed.
                if (!isAdded) return@batchCreateShopGroupCode
                AppInfoUtils.toast(status.msg)
                if (status.success) {
                    mCallBack?.generateSuccess()
                    dismiss()

                }
            }
        }

        binding.cancelBtn.setOnClickListener { dismiss() }

        loadGroupDatas()

    }

    /**
     * A property initializer runs at construction, so this default is already set when
     * onViewCreated reads it, even though it is declared further down.
     */
    private var mJumpType: String = "01"

    /**
     * Keeps the stored type and both buttons' selected states in step, so exactly one of them is
     * selected for "01" or "02".
     */
    private fun setJumpType(type: String) {
        mJumpType = type
        binding.jumpDineTv.isSelected = type == "01"
        binding.jumpTakeoutTv.isSelected = type == "02"
    }

    /**
     * Appends " *" and colors only the last character red, so "Seats" becomes "Seats *" with a red
     * star.
     */
    private fun requiredTitle(nm: String): CharSequence {
        val spanNm = SpannableString("$nm *")
        spanNm.setSpan(ForegroundColorSpan(Color.RED), spanNm.length - 1, spanNm.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spanNm
    }

    /**
     * Filled asynchronously by loadGroupDatas. If the picker opens before the response arrives, it
     * receives an empty list.
     */
    var mGroupList: MutableList<ShopCodeGroupModel> = arrayListOf()

    /**
     * The list is replaced only on success. A failed request leaves the previous contents in
     * place.
     */
    private fun loadGroupDatas() {
        DataManager.getInstance().loadShopGroupByPage {
            if (it.success) {
                mGroupList.clear()
                (it.obj as List<ShopCodeGroupModel>?)?.let { list ->
                    mGroupList.addAll(list)
                }
            }
        }
    }

    interface OnGenerateRuleCallback {
        fun generateSuccess()
    }

    companion object {
        /**
         * Takes no arguments. Callers preset mParams and mCallBack on the returned instance
         * instead.
         */
        fun newInstance(): BatchGenerateShopGroupCodeFragment {
            return BatchGenerateShopGroupCodeFragment()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Hides the soft keyboard before the dialog is torn down, using endNumEt as the view that
        // provides the window token.
        KeyboardUtils.hideInput(binding.endNumEt, AppUtils.unwrap(context))
        super.onDismiss(dialog)
    }
}
