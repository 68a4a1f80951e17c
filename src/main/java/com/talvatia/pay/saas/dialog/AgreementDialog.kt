/*
 * Shows a modal consent screen with a privacy summary and a text holding two tappable agreement
 * links, and holds the user there until they tick a checkbox and submit or decline. Building the
 * dialog inflates the layout, turns off outside-touch cancel, wires the clicks and builds the text
 * once. onStart then sizes the window against the host activity's visible frame. A ticked submit
 * saves a flag under SH_AGREEMENT, calls the callback and dismisses. Declining exits the app, and
 * the back key is swallowed.
 */
package com.talvatia.pay.saas.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Rect
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.DisplayMetrics
import android.view.KeyEvent
import android.view.View
import android.view.Window
import com.talvatia.pay.baselibrary.util.FyRes
import com.talvatia.pay.saas.ActivityManager
import com.talvatia.pay.saas.R
import com.talvatia.pay.saas.activity.AgreementWebActivity
import com.talvatia.pay.saas.databinding.DialogAgreemntBinding
import com.talvatia.pay.saas.utils.AnimatorUtils
import com.talvatia.pay.saas.utils.AppInfoUtils
import com.talvatia.pay.saas.utils.AppUtils
import com.talvatia.pay.saas.utils.ClickUtils
import com.talvatia.pay.saas.utils.MmkvUtil
import com.talvatia.pay.saas.utils.StringHelp
import com.talvatia.pay.translate.I18nUtils

class AgreementDialog(context: Context) : Dialog(context, R.style.Dialog), View.OnClickListener {
  private val binding: DialogAgreemntBinding = DialogAgreemntBinding.inflate(layoutInflater)
  /**
   * Set by the caller after construction. If it is null, submit still saves the flag and
   * dismisses.
   */
  var callback: AgreementCallback? = null

  companion object {
    /**
     * Key for the flag that sumbit writes as true through MmkvUtil.
     */
    val SH_AGREEMENT = "sh_agreement"
  }

  init {
    setContentView(binding.root)
    setCanceledOnTouchOutside(false)
    // Runs after setContentView, and initView in turn calls initData, so the views exist before
    // the text is built.
    initView()
  }

  override fun onStart() {
    super.onStart()
    val window = this.window ?: return
    val rect = Rect()
    // Unwrap the context to find the hosting activity and read its visible frame
    val activity = (context as? ContextWrapper)?.let { wrapper ->
      var ctx: android.content.Context = wrapper
      // Walks the baseContext chain until it reaches an Activity. The break stops the loop when a
      // wrapper's base is itself.
      while (ctx is ContextWrapper && ctx !is Activity) {
        val baseContext = ctx.baseContext
        if (baseContext === ctx) {
          break
        }
        ctx = baseContext
      }
      ctx as? Activity
    }
    // When no activity is found, rect stays empty, so the size checks below fall back to display
    // metrics.
    activity?.window?.decorView?.getWindowVisibleDisplayFrame(rect)

    // Width is 90% of the visible frame; height wraps content up to 90%
    val displayMetrics = context.resources.displayMetrics
    // For example, a 1080x2200 visible frame gives a target width of 972 and a maximum height of
    // 1980.
    val screenWidth = if (rect.width() > 0) rect.width() else displayMetrics.widthPixels
    val screenHeight = if (rect.height() > 0) rect.height() else displayMetrics.heightPixels
    val targetWidth = (screenWidth * 0.9f).toInt()
    val maxHeight = (screenHeight * 0.9f).toInt()
    // Measuring at an exact width with an AT_MOST height gives the content's own height. The
    // coerceAtMost below then caps it at 90%.
    binding.root.measure(
      View.MeasureSpec.makeMeasureSpec(targetWidth, View.MeasureSpec.EXACTLY),
      View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST)
    )
    window.setLayout(targetWidth, binding.root.measuredHeight.coerceAtMost(maxHeight))
  }

  fun initData() {
    val hintText = SpannableString(I18nUtils.getString(R.string.wen_xin_ti_shi))
    binding.titleTv.text = hintText
    binding.content1.text =
      I18nUtils.getString(R.string.yin_si_xie_yi_zhai_yao_bnqin_ai_de_yong_hu_dgan_xie_nin_xin_ren_bing_shi_yong_gai_ruan_jian_i)

    // The StringHelp.hignStr calls below feed this builder in order: plain runs in color_c11, and
    // the two link runs in nav_color with click spans.
    val ssb = SpannableStringBuilder()
    val clickTvPrivacy = object : ClickableSpan() {
      override fun onClick(widget: View) {
        // The span stays on the TextView, so taps are ignored unless the dialog is showing.
        if (!isShowing) return

        AgreementWebActivity.toThere(
          AppUtils.unwrap(context), FyRes.getString(R.string.privacy_policy_url), ""
        )
      }
    }
    val clickTvService = object : ClickableSpan() {
      override fun onClick(widget: View) {
        if (!isShowing) return

        AgreementWebActivity.toThere(
          AppUtils.unwrap(context), FyRes.getString(R.string.user_agreement_url), ""
        )
      }
    }
    StringHelp.hignStr(
      ssb,
      I18nUtils.getString(R.string.wo_men_yi_ju_xiang_guan_fa_lu_zhi_ding_le),
      FyRes.getColor(R.color.color_c11)
    )
    StringHelp.hignStr(
      ssb,
      I18nUtils.getString(R.string.ge_ren_xin_xi_bao_hu_zheng_ce),
      FyRes.getColor(R.color.nav_color),
      clickTvPrivacy
    )
    StringHelp.hignStr(ssb, I18nUtils.getString(R.string.he), FyRes.getColor(R.color.color_c11))
    StringHelp.hignStr(
      ssb,
      I18nUtils.getString(R.string.yong_hu_xie_yi),
      FyRes.getColor(R.color.nav_color),
      clickTvService
    )
    StringHelp.hignStr(
      ssb,
      I18nUtils.getString(R.string.dqing_nin_zai_dian_ji_tong_yi_zhi_qian_zi_xi_yue_du_bing_chong_fen_li_jie_xiang_guan_tiao_kuan_dqi_zhong_de_zhong_dian_tiao_kuan_yi_jing_wei_nin_biao_zhu_dfang_bian_nin_le_jie_zi_ji_de_quan_li),
      FyRes.getColor(R.color.color_c11)
    )
    StringHelp.hignStr(
      ssb,
      I18nUtils.getString(R.string.noyipge_ren_xin_xi_bao_hu_zheng_ce_zhong_guan_yu_ge_ren_de_shou_ji_he_shi_yong_de_shuo_ming_e),
      FyRes.getColor(R.color.color_c11)
    )
    StringHelp.hignStr(
      ssb,
      I18nUtils.getString(R.string.noerpge_ren_xin_xi_bao_hu_zheng_ce_zhong_yu_di_san_fang_sdklei_fu_wu_shang_ju_gong_xiang_axiang_guan_xin_xi_shou_ji_he_shi_yong_shuo_ming),
      FyRes.getColor(R.color.color_c11)
    )
    // Without LinkMovementMethod, taps on the text would not reach the ClickableSpan onClick
    // handlers.
    binding.content2.movementMethod = LinkMovementMethod.getInstance()
    binding.content2.text = ssb
  }

  fun initView() {
    binding.submitBtn.setOnClickListener(this)
    binding.noArgeeBtn.setOnClickListener(this)
    binding.selectIv.setOnClickListener(this)
    binding.hintTv.setOnClickListener(this)
    binding.tvAgree.setOnClickListener(this)
    initData()
  }

  override fun onClick(v: View?) {
    // Drops taps that ClickUtils treats as a rapid repeat, so submit or exit cannot fire twice.
    if (ClickUtils.isFastDoubleClick()) {
      return
    }
    when (v?.id ?: return) {
      binding.submitBtn.id -> {
        sumbit();
      }

      binding.noArgeeBtn.id -> {
        // Declining ends the app instead of just closing the dialog.
        ActivityManager.getInstance().exitApp()
      }

      // All three views toggle one selection state. selectIv.isSelected is the only consent value
      // that sumbit checks.
      binding.selectIv.id, binding.hintTv.id, binding.tvAgree.id -> {
        binding.selectIv.isSelected = !binding.selectIv.isSelected
      }
    }
  }

  override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      // Consuming the back key keeps the dialog from being dismissed that way.
      return true
    }
    return super.onKeyDown(keyCode, event)
  }

  fun sumbit() {
    if (!binding.selectIv.isSelected) {
      // Clearing the animation first lets repeated taps restart the shake. The dialog stays open.
      binding.selectIv.clearAnimation()
      binding.selectIv.startAnimation(AnimatorUtils.shakeAnimation(2))
      AppInfoUtils.toast(I18nUtils.getString(R.string.nin_hai_mei_you_tong_yi_yin_si_xie_yi))
      return
    }
    // The flag is stored before the callback runs and before the dialog dismisses.
    MmkvUtil.put(SH_AGREEMENT, true)
    callback?.agree()
    dismiss()
  }

  /**
   * The caller implements this to continue once consent is given.
   */
  interface AgreementCallback {
    fun agree()
  }
}
