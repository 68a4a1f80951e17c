/*
 * A configurable alert dialog. Callers set the public text fields, coupon fields and icon after
 * construction but before show, because initView reads them only once, during onCreate. The
 * constructor used decides whether a two-button HintCallBack or a three-button
 * HintThreeBtnCallBack receives button clicks; the other callback is nulled. An optional countdown
 * on the submit button closes the dialog automatically. The back key is swallowed and outside
 * touches do not cancel, so only buttons or the timer close the dialog.
 */
package com.talvatia.pay.saas.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import androidx.core.content.ContextCompat
import com.talvatia.pay.baselibrary.util.FyRes
import com.talvatia.pay.dialog.utils.ViewHelps
import com.talvatia.pay.saas.R
import com.talvatia.pay.saas.databinding.DialogHintBinding
import com.talvatia.pay.translate.I18nUtils

class HintDialog : Dialog, View.OnClickListener {
    lateinit var binding: DialogHintBinding
    private var iconResId:Int=0
    var content: String = ""//提示内容

    var cancelBtnTxt: String = ""//取消按钮 文字

    var sumbitBtnTxt: String = ""//确定按钮 文字
    var midBtnTxt: String = ""//中间按钮 文字

    /**
     * The default title is read from resources when the dialog is constructed; callers may
     * overwrite it before show.
     */
    var mTitleTxt: String =FyRes.getString(R.string.dialog_warm_tips)

    //优惠券信息弹窗
    var shopName = ""
    var verifyDate = ""
    var couponInfoTitle=""

    /**
     * 提示框回调包含 确认或取消事件
     */
    var callBack: HintCallBack? = null
    /**
     * 三个按钮的提示框回调
     */
    var threeCallBack: HintThreeBtnCallBack? = null

    /**
     * 自动关闭倒计时（秒），0表示不启用
     */
    var countdownSec: Int = 0
    /**
     * Kept so that both startCountdown and dismiss can cancel the running timer.
     */
    private var countDownTimer: CountDownTimer? = null

    constructor(context: Context, content: String, callBack: HintCallBack?, countdownSec: Int = 0) : super(context, R.style.Dialog) {
        this.content = content
        this.callBack = callBack
        this.threeCallBack=null
        this.countdownSec = countdownSec
    }
    /**
     * Each constructor nulls the other callback, so onClick can choose its path by checking which
     * callback is non-null.
     */
    constructor(context: Context, content: String, callBack: HintThreeBtnCallBack?, countdownSec: Int = 0) : super(context, R.style.Dialog) {
        this.content = content
        this.threeCallBack = callBack
        this.callBack=null
        this.countdownSec = countdownSec
    }


    interface HintCallBack {
        /**
         * 是否是确认还是取消 true 确认 否则为取消
         */
        fun callback(dialog: HintDialog, isSumbit: Boolean)
    }

    interface HintThreeBtnCallBack {
        /**
         * 按钮索引：0 取消，1 中间，2 确定
         */
        fun callback(dialog: HintDialog, index: Int)
    }
    /**
     * A value of 0 means no icon. The value is applied only in initView, so it must be set before
     * show.
     */
    fun setIcon(resId:Int){
        this.iconResId=resId
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogHintBinding.inflate(layoutInflater)
        setContentView(binding.getRoot())
        setCanceledOnTouchOutside(false)
        //整体设置
        this.window?.let {
            // 设置布局
            it.attributes?.let { attr ->
                attr.width = ((if (ViewHelps.widthPs > 0) ViewHelps.widthPs else context.resources.displayMetrics.widthPixels) * 0.9).toInt()// 这个是宽（屏幕的9/10）
                this.window?.attributes = attr
            }
        }
        initView()
    }

    fun initView() {
        // A button with empty text is GONE. With the default empty strings, no button is shown
        // until the caller sets a label.
        if (!TextUtils.isEmpty(cancelBtnTxt)) {
            binding.cancelBtn.visibility =View.VISIBLE
            binding.cancelBtn.text = cancelBtnTxt
        } else {
            binding.cancelBtn.visibility = View.GONE
        }
        if (!TextUtils.isEmpty(midBtnTxt)) {
            binding.midBtn.visibility = View.VISIBLE
            binding.midBtn.text = midBtnTxt
        } else {
            binding.midBtn.visibility =View.GONE
        }
        if (!TextUtils.isEmpty(sumbitBtnTxt)) {
            binding.submitBtn.visibility = View.VISIBLE
            binding.submitBtn.text = sumbitBtnTxt
        } else {
            binding.submitBtn.visibility =View.GONE
        }
        // With an icon, the icon replaces the title and divider line. The success icon shows the
        // coupon block and hides the content. The fail icon shows the content in red. Any other
        // icon shows the content in color_c12.
        if(iconResId!=0){
            binding.iconIv.visibility=View.VISIBLE
            binding.iconIv.setImageResource(iconResId)
            binding.titleTv.visibility=View.GONE
            binding.line.visibility=View.GONE

            if(iconResId==R.mipmap.icon_success){
                binding.title1Tv.text=I18nUtils.getString(R.string.success)
                binding.title1Tv.visibility=View.VISIBLE
                binding.contentTv.visibility=View.GONE
                binding.couponInfoLayout.visibility=View.VISIBLE
                binding.couponInfoTitleTv.text=couponInfoTitle
                binding.shopNameTv.text=shopName
                binding.verifyDateTv.text=verifyDate
            }else if(iconResId==R.mipmap.icon_fail){
                binding.title1Tv.text=I18nUtils.getString(R.string.failed)
                binding.title1Tv.visibility=View.VISIBLE
                binding.contentTv.visibility=View.VISIBLE
                binding.contentTv.setTextSize(TypedValue.COMPLEX_UNIT_SP,16f)
                binding.contentTv.text=content
                binding.contentTv.setTextColor(ContextCompat.getColor(context,R.color.red))
                binding.contentTv.gravity= Gravity.CENTER
                binding.couponInfoLayout.visibility=View.GONE
            }else{
                binding.contentTv.visibility=View.VISIBLE
                binding.contentTv.text=content
                binding.contentTv.setTextSize(TypedValue.COMPLEX_UNIT_SP,16f)
                binding.contentTv.setTextColor(ContextCompat.getColor(context,R.color.color_c12))
                binding.contentTv.gravity= Gravity.CENTER
                binding.title1Tv.visibility=View.GONE
                binding.couponInfoLayout.visibility=View.GONE
            }

        }else{
            binding.iconIv.visibility=View.GONE
            binding.titleTv.visibility=View.VISIBLE
            binding.line.visibility=View.VISIBLE
        }
        // Content and title are written again after the icon branch in every case, so contentTv
        // holds content even when the success branch has hidden it.
        binding.contentTv.setText(content)
        binding.titleTv.setText(mTitleTxt)
        binding.submitBtn.setOnClickListener(this)
        binding.cancelBtn.setOnClickListener(this)
        binding.midBtn.setOnClickListener(this)

        // The countdown starts only when the submit button is visible, which means sumbitBtnTxt is
        // non-empty.
        if (countdownSec > 0 && binding.submitBtn.visibility == View.VISIBLE) {
            startCountdown()
        }
    }

    /**
     * No branch dismisses the dialog, so the callback must do that itself. Submit reports true, or
     * index 2 in three-button mode. Cancel reports false, or index 0. The middle button reports
     * only to threeCallBack, with index 1.
     */
    override fun onClick(v: View?) {
        val viewId:Int? = v?.id
        if (binding.submitBtn.id == viewId) {
            if (callBack != null) {
                callBack?.callback(this@HintDialog, true)
            } else {
                threeCallBack?.callback(this@HintDialog, 2)
            }
        } else if (binding.midBtn.id == viewId) {
            threeCallBack?.callback(this@HintDialog, 1)
        } else if (binding.cancelBtn.id == viewId) {
           if (callBack != null) {
                callBack?.callback(this@HintDialog, false)
            }
            else{
               threeCallBack?.callback(this@HintDialog, 0)
           }
        }
    }

    private fun startCountdown() {
        countDownTimer?.cancel()
        // The label is written at once in the form text（ Ns）. For example, "OK" with 5 seconds
        // becomes "OK（ 5s）".
        binding.submitBtn.text = sumbitBtnTxt + "（ " + countdownSec + "s）"
        countDownTimer = object : CountDownTimer((countdownSec * 1000).toLong(), 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division rounds down, so 4999 ms remaining shows as 4s.
                val sec = (millisUntilFinished / 1000).toInt()
                binding.submitBtn.text = sumbitBtnTxt + "（ " + sec + "s）"
            }

            // The timer's end closes the dialog without invoking either callback.
            override fun onFinish() {
                dismiss()
            }
        }.start()
    }

    /**
     * Cancelling here stops a timer that is still running from calling dismiss again after the
     * dialog has closed.
     */
    override fun dismiss() {
        countDownTimer?.cancel()
        super.dismiss()
    }

    /**
     * Returning true consumes the back key, so it never closes the dialog.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
