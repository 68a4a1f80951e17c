/*
 * Shows a centred dialog that lists check-in shift records in a RecyclerView and passes the chosen
 * record to the success callback when submit is pressed. The starting choice comes from matching
 * selectedShiftId against the list. The adapter is given this dialog and the same list, and
 * mCheckPosition indexes that list when submit is pressed. After a successful pick the dialog
 * closes itself.
 */
package com.talvatia.pay.saas.views

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import com.talvatia.pay.baselibrary.ui.FyBaseActivity
import com.talvatia.pay.saas.ActivityManager
import com.talvatia.pay.saas.R
import com.talvatia.pay.saas.databinding.DialogCheckInShiftSelectBinding
import com.talvatia.pay.saas.dialog.BaseDialog
import com.talvatia.pay.saas.model.CheckInShiftData
import com.talvatia.pay.saas.utils.AppInfoUtils
import com.talvatia.pay.saas.utils.ClickUtils
import com.talvatia.pay.translate.I18nUtils

class CheckInShiftDataSelectDialog(
    private val mActivity: FyBaseActivity,
    private val checkInShiftData: List<CheckInShiftData>,
    private val selectedShiftId: Long? = null,
    private val mOnSuccessListener: (CheckInShiftData) -> Unit) : BaseDialog(mActivity) {

    private val mBinding: DialogCheckInShiftSelectBinding = DialogCheckInShiftSelectBinding.inflate(LayoutInflater.from(ActivityManager.getInstance().currentActivity))

    /**
     * Index into checkInShiftData of the current choice, where -1 means nothing is chosen; it is
     * public, so it can be changed from outside the dialog.
     */
    var mCheckPosition = 0

    init {
        // indexOfFirst returns -1 when selectedShiftId is null or no shift matches. For example,
        // id 7 against shifts with ids 3 and 5 gives -1, so submit starts out blocked.
        mCheckPosition = checkInShiftData.indexOfFirst { item ->
            selectedShiftId != null && item.shiftId == selectedShiftId
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val dialog = window?.decorView
        dialog?.setPadding(0, 0, 0, 0)

        setContentView(mBinding.root)
        initView()

        this.setCanceledOnTouchOutside(true)
        this.setCancelable(true)
    }

    private fun initView() {

        mBinding.recyclerView.adapter = CheckInShiftDataAdapter(this, checkInShiftData)

        mBinding.submit.setOnClickListener(View.OnClickListener {
            if (ClickUtils.isFastDoubleClick()) {
                return@OnClickListener
            }
            // Keeps the -1 "no selection" value away from the list access below and asks the user
            // to choose a shift instead.
            if (mCheckPosition < 0) {
                AppInfoUtils.toast(I18nUtils.getString(R.string.qing_xuan_ze_ban_ci))
                return@OnClickListener
            }

            mOnSuccessListener.invoke(checkInShiftData[mCheckPosition])
            dismiss()
        })

    }

    override fun show() {
        try {
            super.show()
            val attributes = window?.attributes
            val windowManager = mActivity.windowManager
            val display = windowManager.defaultDisplay
            // The width is 70% of the display width, truncated. For example, a 1080 px display
            // gives 756 px.
            attributes?.width = (display.width * 0.7).toInt()
            attributes?.gravity = Gravity.CENTER
            window?.attributes = attributes
        } catch (e: Exception) {
        }
    }

}
