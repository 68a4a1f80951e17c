/*
 * Lets a user register a new shop through a single form: a shop name, a phone number or email
 * chosen by region, a business model, a six-digit recommendation code and a six-digit verification
 * code. The region comes from the time zone, the country picker or the cloud area-code list, and
 * it decides whether phone registration is offered. Typing a full recommendation code starts a
 * delayed lookup. A successful lookup stores the invite data, enables the submit button and shows
 * the verification area. createShop checks the fields in order and sends RegisterParams to
 * DataManager. On success it posts a RegisterModel to the shared static liveData, which the caller
 * of toThere observes, and then finishes.
 */
package com.talvatia.pay.saas.activity

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.talvatia.pay.baselibrary.util.FyRes
import com.talvatia.pay.baselibrary.util.HiStatusBar
import com.talvatia.pay.dialog.utils.KeyboardUtils
import com.talvatia.pay.saas.ActivityManager
import com.talvatia.pay.saas.CustomApplicaiton
import com.talvatia.pay.saas.LMAppConfig
import com.talvatia.pay.saas.R
import com.talvatia.pay.saas.data.AreaCodeConfigHelper
import com.talvatia.pay.saas.data.DataManager
import com.talvatia.pay.saas.databinding.ActivityCreateShopBinding
import com.talvatia.pay.saas.dialog.DialogUtil
import com.talvatia.pay.saas.fragment.member.GetRecommendationCodeFragment
import com.talvatia.pay.saas.fragment.product.SelectFragment
import com.talvatia.pay.saas.listener.OnTextChangeListener
import com.talvatia.pay.saas.manager.AliyunVerityCodeManager
import com.talvatia.pay.saas.model.InviteCodeModel
import com.talvatia.pay.saas.model.KeyValueModel
import com.talvatia.pay.saas.model.RegisterModel
import com.talvatia.pay.saas.params.RegisterParams
import com.talvatia.pay.saas.utils.AnimatorUtils
import com.talvatia.pay.saas.utils.AppInfoUtils
import com.talvatia.pay.saas.utils.ClickUtils
import com.talvatia.pay.saas.utils.StringHelp
import com.talvatia.pay.translate.I18nUtils
import com.talvatia.pay.ui.countryPick.AreaCodeDataHolder
import com.talvatia.pay.ui.countryPick.Country
import com.talvatia.pay.ui.countryPick.PickActivity
import java.util.Locale

/**
 * BaseActivity supplies mRootView, onBackAction and an activity-wide onClick that this class
 * overrides.
 */
class CreateShopActivity : BaseActivity() {
    lateinit var binding: ActivityCreateShopBinding
    /**
     * This is the message "what" used to delay the recommendation code lookup, so pending lookups
     * can be removed by this id.
     */
    val HANDLE_REMMCODE = 1
    /**
     * This holds the result of the last successful invite code lookup. It is null until a lookup
     * succeeds, and it is cleared when the code is shortened or the lookup fails. createShop
     * refuses to submit while it is null.
     */
    private var inviteCodeModel: InviteCodeModel? = null
    /**
     * The keys are localized display strings and the values are the business model codes that are
     * sent. A spinner item only maps when its text equals one of these strings exactly.
     */
    private val busiModelMap = mapOf(
        I18nUtils.getString(R.string.xian_jie_zhang_hou_yong_can) to "1",
        I18nUtils.getString(R.string.const_busi_model_order_service_after_pay) to "2",
        I18nUtils.getString(R.string.const_busi_model_order_retail) to "5",
        I18nUtils.getString(R.string.const_busi_model_order_service_after_pay_bar) to "3",
        I18nUtils.getString(R.string.cha_yin_mo_shi) to "10",
    )
    /**
     * The options list in the phone/email selector. A value of 0 selects the phone field and a
     * value of 1 selects the email field, as handleEmailOrPhoneView checks.
     */
    private var emailOrPhoneList = listOf(
        KeyValueModel(I18nUtils.getString(R.string.shou_ji_hao), 0),
        KeyValueModel(I18nUtils.getString(R.string.you_xiang), 1)
    )
    var currentModel = emailOrPhoneList[0]
    /**
     * This is the fallback region, used only when Country.getDefaultByTimeZone returns null in
     * initViews.
     */
    var mCountry: Country =
        Country(
            86,
            I18nUtils.getString(R.string.zhong_guo),
            "cn",
            1,
            R.drawable.flag_cn
        )

    override fun onCreate(savedInstanceState: Bundle?) {
        // The status bar is styled before super.onCreate.
        HiStatusBar.setStatusBar(this, true, Color.WHITE, false)
        super.onCreate(savedInstanceState)
        binding = ActivityCreateShopBinding.inflate(layoutInflater);
        // The prefilled number and area code come from the extras that toThere puts in the intent.
        // A missing area code falls back to "86".
        var phone = intent.getStringExtra(REGISTER_PHONE).toString();
        var area = intent.getStringExtra(REGISTER_PHONE_ARREA_CODE) ?: "86";
        setContentView(binding.root)
        // The verification manager is initialised with the root view only after setContentView, so
        // that view already holds the inflated layout.
        AliyunVerityCodeManager.getInstance().init(mRootView)
        if (!TextUtils.isEmpty(phone)) {
            binding.phoneEt.setText(phone)
            binding.phoneEt.clearFocus()
        }
        binding.phoneAreaView.setPhoneAreaCode(area)
    }

    override fun initViews() {
        binding.immediateCreateShopBtn.isEnabled = false
        binding.agreeTitleTv.visibility = View.VISIBLE
        binding.agreeIv.isSelected = false
        binding.agreeIv.visibility = View.VISIBLE
        val arrayList = Locale.getAvailableLocales()
        for (item in arrayList) {
            Log.d(
                "Country",
                "${item.country}: ${item.displayCountry}  ===${item.displayName}"
            )
        }
        // Each field reset here puts the form in a known state: submit is disabled, the agreement
        // is unchecked and phone mode is selected before handleDistrict applies the region.
        binding.districtTitleTv.tag = 0
        currentModel = emailOrPhoneList[0]
        mCountry = Country.getDefaultByTimeZone(this) ?: mCountry
        handleDistrict(mCountry)
        // When the cloud area-code list arrives, the region is rechecked. The UI is redrawn only
        // if phone support has changed since the last handleDistrict, so a user's email/phone
        // choice is not reset for nothing. isFinishing keeps the callback away from a closing
        // activity.
        AreaCodeConfigHelper.loadCloudAreaCodeList { success ->
            if (success && !isFinishing) {
                // Code 86 is always treated as supporting phone registration, just as in
                // handleDistrict. Without this, the comparison could disagree with what
                // handleDistrict applied and redraw the form without need.
                val newSupport = if (mCountry.code == 86) true else isSupportPhoneRegister(mCountry)
                if (newSupport != lastSupportPhoneApplied) {
                    handleDistrict(mCountry)
                }
            }
        }
        binding.districtLl.setOnClickListener(this)
        binding.phoneTitleTv.setOnClickListener(this)
        binding.agreeIv.setOnClickListener(this)
        // This span opens the privacy policy URL in WebActivity. The span below does the same for
        // the user agreement URL.
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                WebActivity.toThere(
                    this@CreateShopActivity,
                    FyRes.getString(CustomApplicaiton.privacy_policy_url),
                    ""
                )
            }
        }
        val clickableSpan1 = object : ClickableSpan() {
            override fun onClick(widget: View) {
                WebActivity.toThere(
                    this@CreateShopActivity,
                    FyRes.getString(CustomApplicaiton.user_agreement_url),
                    ""
                )
            }
        }
        // The agreement sentence is built from four styled segments. Only the second and fourth
        // have click spans.
        var s = SpannableStringBuilder()
        StringHelp.hignStr(s, I18nUtils.getString(R.string.yi_yue_du_bing_tong_yi), FyRes.getColor(com.talvatia.pay.saas.R.color.color_c12))
        StringHelp.hignStr(
            s,
            I18nUtils.getString(R.string.ge_ren_xin_xi_bao_hu_zheng_ce),
            FyRes.getColor(com.talvatia.pay.saas.R.color.nav_color),
            clickableSpan
        )
        StringHelp.hignStr(s, I18nUtils.getString(R.string.he), FyRes.getColor(com.talvatia.pay.saas.R.color.color_c12))
        StringHelp.hignStr(
            s,
            I18nUtils.getString(R.string.yong_hu_xie_yi),
            FyRes.getColor(com.talvatia.pay.saas.R.color.nav_color),
            clickableSpan1
        )
        // LinkMovementMethod is required for ClickableSpan taps to reach onClick. Without it, the
        // links only show as colored text.
        binding.agreeTitleTv.movementMethod = LinkMovementMethod.getInstance()
        binding.agreeTitleTv.text = s;
        // The verification code area stays hidden until an invite code is confirmed by
        // showRecommemdationCodeHint.
        binding.smsCodeRl.visibility = View.GONE
        // The retail app hides the business model picker, and createShop sends a fixed code
        // instead.
        if (LMAppConfig.isRetailApp()) {
            binding.busiModelLl.visibility = View.GONE
        }
        binding.immediateCreateShopBtn.setOnClickListener {
            if (ClickUtils.isFastDoubleClick()) {
                return@setOnClickListener
            }
            createShop()
        }
        // 推荐码帮助
        binding.noRecommendationCodeTv.setOnClickListener {
            if (ClickUtils.isFastDoubleClick()) {
                return@setOnClickListener
            }
            var phoneArea = mCountry.code.toString()
            var phone = binding.phoneEt.getText().toString()
            // The help dialog gets the typed phone number and the current country code. Its field
            // is kept so onDestroy can dismiss it.
            fragment = GetRecommendationCodeFragment.newInstance(phone, phoneArea)
            fragment?.show(supportFragmentManager, "rem")
            // After the help dialog closes, the verification manager is initialised again with
            // this activity's root view.
            fragment?.setDismissCallback { AliyunVerityCodeManager.getInstance().init(mRootView) }
        }
        // This lambda replaces the activity-level click listener set above for agreeIv. Taps on it
        // only toggle its selected state, and createShop reads that state as consent.
        binding.agreeIv.setOnClickListener {
            binding.agreeIv.isSelected = !binding.agreeIv.isSelected
        }
        // The lookup is debounced. Each time the text reaches six characters, any pending lookup
        // is dropped and a new one is posted 1000 ms later. For example, typing "123456" and then
        // changing it to "123457" within a second sends only "123457". Any other non-empty length
        // cancels the pending lookup and clears the invite data through
        // showRecommemdationCodeHint.
        binding.recommendationCodeEt.addTextChangedListener(object : OnTextChangeListener() {
            override fun onTextChange(s: String?) {
                if (TextUtils.isEmpty(s)) {
                    return
                }
                if (s?.length == 6) {
                    var msg = handle.obtainMessage()
                    msg.what = HANDLE_REMMCODE
                    msg.obj = s
                    handle.removeMessages(HANDLE_REMMCODE)
                    handle.sendMessageDelayed(
                        msg,
                        1000
                    )
                } else {
                    handle.removeMessages(HANDLE_REMMCODE)
                    // 未输满 6 位时隐藏提示
                    showRecommemdationCodeHint(false, false)
                }
            }
        })
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        // The shared double-click guard also covers these views. Quick repeated taps do not open
        // the picker or the selector twice.
        if (ClickUtils.isFastDoubleClick()) {
            return
        }
        when (v?.id) {
            R.id.districtLl -> {
                // The picked country comes back as JSON in onActivityResult.
                PickActivity.toThere(this, mCountry.toJson())
            }
            R.id.phoneTitleTv -> {
                // The selector hides its submit action and is shown at 0.4 of the screen height.
                // The current choice is preselected.
                var fragment = SelectFragment.newInstance(false)
                fragment.showHeightercentage = 0.4
                fragment.setHideSumbit(true)
                fragment.setData(
                    emailOrPhoneList,
                    mutableListOf(currentModel)
                )
                fragment.setListener(object : SelectFragment.OnComfirmListener {
                    override fun callback(list: List<*>) {
                        if (list.isNotEmpty()) {
                            currentModel = list.first() as KeyValueModel
                            // This keeps the selector's current enabled state, so switching fields
                            // never changes whether switching is allowed.
                            handleEmailOrPhoneView(currentModel, binding.phoneTitleTv.isEnabled)
                        }
                    }
                })
                fragment.show(supportFragmentManager, "selectFragment")
            }
        }
    }

    /**
     *  处理选择手机和邮箱的ui
     */
    fun handleEmailOrPhoneView(model: KeyValueModel, isEnble: Boolean) {
        // Besides toggling the visible input, this points smsCodeBtn at the active field. For
        // phone mode it also passes the current country code, so codes are sent to the field that
        // will be submitted.
        binding.phoneTitleTv.text = model.key
        if (model.value == 1) {
            binding.phoneEt.visibility = View.GONE
            binding.emailtEt.visibility = View.VISIBLE
            binding.smsCodeBtn.setPhoneEt(binding.emailtEt, true)
        } else {
            binding.smsCodeBtn.setPhoneEt(binding.phoneEt, mCountry.code.toString())
            binding.emailtEt.visibility = View.GONE
            binding.phoneEt.visibility = View.VISIBLE
        }
        // When this is false, the selector becomes a plain label with no arrow and phoneView is
        // hidden. This is how handleDistrict locks the mode.
        binding.phoneTitleTv.isEnabled = isEnble
        if (isEnble) {
            binding.phoneView.visibility = View.VISIBLE
            binding.phoneTitleTv.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0,
                0, com.talvatia.pay.saas.R.mipmap.arrow_down_black, 0
            )
        } else {
            binding.phoneTitleTv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            binding.phoneView.visibility = View.GONE
        }
    }

    /**
     * 最近一次刷新地区界面时是否支持手机号注册。拉取云端区号配置后据此决定要不要刷新。
     */
    private var lastSupportPhoneApplied: Boolean? = null

    /**
     * Code 86 forces phone mode with switching disabled. Any other region starts in email mode and
     * allows switching to phone only when isSupportPhoneRegister is true. In both cases the
     * applied support flag is recorded for the cloud list callback. A null country changes
     * nothing.
     */
    fun handleDistrict(country: Country?) {
        if (country != null) {
            binding.districtTv.text = country.displayNameWithCode()
            // A flag value of 0 or below keeps the previous image.
            if (country.flag > 0) {
                binding.flagIv.setImageResource(country.flag)
            }
            if (country.code == 86) {
                lastSupportPhoneApplied = true
                binding.emailtEt.visibility = View.GONE
                binding.phoneEt.visibility = View.VISIBLE
                currentModel = emailOrPhoneList[0]
                handleEmailOrPhoneView(emailOrPhoneList[0], false)
            } else {
                val supportPhone = isSupportPhoneRegister(country)
                lastSupportPhoneApplied = supportPhone
                currentModel = emailOrPhoneList[1]
                handleEmailOrPhoneView(currentModel, supportPhone)
            }
        }
    }

    /**
     * 按 locale 从云端区号表判断是否支持手机号注册；云端表未加载就用 [Country.isSupportPhone] 兜底。
     */
    private fun isSupportPhoneRegister(country: Country): Boolean {
        val cloudList = AreaCodeDataHolder.getCloudList()
        if (cloudList != null) {
            // A cloud entry matches when its locale equals the country's locale, ignoring case, or
            // when it has no locale and the same numeric code. For example, an entry with an empty
            // locale and code 44 matches any country with code 44. An empty loaded list means no
            // support.
            return cloudList.any {
                it.locale.equals(country.locale, ignoreCase = true) ||
                        (TextUtils.isEmpty(it.locale) && it.code == country.code)
            }
        }
        return country.isSupportPhone()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any successful result is taken as a country pick, whatever the request code.
        // handleDistrict then resets the email/phone mode for the new region.
        if (resultCode == RESULT_OK) {
            mCountry = Country.fromJson(data?.getStringExtra("intent_data_country"))
            handleDistrict(mCountry)
        }
    }

    /**
     * 校验输入并提交开店注册
     */
    private fun createShop() {
        // Each check shows a toast and returns at the first failure, so nothing is sent until
        // every field passes. The order is: name, email or phone, business model, recommendation
        // code, verification code, bizId, and agreement.
        var params = RegisterParams()
        params.country = mCountry.locale
        params.mchntName = binding.nmEt.text.toString()
        if (TextUtils.isEmpty(params.mchntName)) {
            AppInfoUtils.toastWithIcon(binding.nmEt.hint.toString(), false)
            return
        }

        // The raw number is read before the mode check, because the success callback stores it
        // without the prefix.
        var phone = binding.phoneEt.text.toString()

        if (currentModel.value == 1) {
            val email = binding.emailtEt.text.toString()
            if (TextUtils.isEmpty(email)) {
                AppInfoUtils.toastWithIcon(binding.emailtEt.hint.toString(), false);
                return
            }
            if (!StringHelp.emailFormat(email)) {
                AppInfoUtils.toast(I18nUtils.getString(R.string.qing_tian_xie_zheng_que_you_xiang_di_zhi_i))
                return
            }
            params.email = email
        } else {
            if (TextUtils.isEmpty(phone)) {
                AppInfoUtils.toastWithIcon(binding.phoneEt.hint.toString(), false)
                return;
            }
            // 86 不拼接区号
            val code = mCountry.code.toString()
            // For example, code 44 and phone "7700123" give "447700123", while code 86 sends
            // "7700123" unchanged.
            val mobile = if ("86" == code) phone else code + phone
            params.mobile = mobile
        }

        params.busiModel = "1"
        if (LMAppConfig.isRetailApp()) {
            // Retail builds send the fixed code "14". Other builds must map the spinner text
            // through busiModelMap.
            params.busiModel = "14"
        } else {
            val busiModelValue = binding.busiModelSp.selectedItem.toString()
            if (TextUtils.isEmpty(busiModelValue) || !busiModelMap.containsKey(busiModelValue)) {
                AppInfoUtils.toastWithIcon(binding.busiModelSp.prompt.toString(), false);
                return;
            }
            params.busiModel = busiModelMap.get(busiModelValue).toString()
        }
        val recomCode = binding.recommendationCodeEt.text.toString()
        if (TextUtils.isEmpty(recomCode)) {
            AppInfoUtils.toastWithIcon(binding.recommendationCodeEt.hint.toString(), false);
            return;
        }
        // A six-character code alone is not enough. inviteCodeModel is set only by a successful
        // getNameByInviteCode, so the code must have been confirmed.
        if (recomCode.length != 6 || inviteCodeModel == null) {
            AppInfoUtils.toastWithIcon(I18nUtils.getString(R.string.qing_jian_cha_tui_jian_ma_dshi_fou_zheng_que_i), false);
            return;
        }
        if (TextUtils.isEmpty(inviteCodeModel!!.userName) || TextUtils.isEmpty(inviteCodeModel!!.userId)) {
            AppInfoUtils.toastWithIcon(I18nUtils.getString(R.string.qing_jian_cha_tui_jian_ma_dshi_fou_zheng_que_i), false);
            return;
        }
        params.inviteCode = recomCode
        params.userName = inviteCodeModel?.userName
        params.userId = inviteCodeModel?.userId
        if (!TextUtils.isEmpty(inviteCodeModel?.fcInsCd)) {
            params.fcInsCd = inviteCodeModel?.fcInsCd
        }
        params.authCode = binding.smsCodeEt.text.toString();
        // bizid
        params.bizId = binding.smsCodeBtn.getBizId()
        if (TextUtils.isEmpty(params.authCode)) {
            AppInfoUtils.toastWithIcon(binding.smsCodeEt.hint.toString(), false)
            return;
        }
        if (params.authCode.length != 6) {
            AppInfoUtils.toastWithIcon(I18nUtils.getString(R.string.qing_jian_cha_yan_zheng_ma_dshi_fou_zheng_que_i), false)
            return
        }
        if (TextUtils.isEmpty(binding.smsCodeBtn.getBizId())) {
            AppInfoUtils.toastWithIcon(I18nUtils.getString(R.string.yan_zheng_ma_wu_xiao_dqing_zhong_xin_fa_song_i), false)
            return
        }
        // Consent is enforced only when a mobile number is being sent. Email registration skips
        // this check.
        if (!binding.agreeIv.isSelected && !TextUtils.isEmpty(params.mobile)) {
            // 手机号注册需先同意协议
            AppInfoUtils.toastWithIcon(I18nUtils.getString(R.string.qing_que_ren_shi_fou_yi_yue_du_ge_ren_xin_xi_bao_hu_zheng_ce_he_yong_hu_xie_yi), true)
            KeyboardUtils.hideInput(binding.phoneEt, this)
            binding.agreeLl.clearAnimation()
            // The agreement row is shaken to point the user at the unchecked box. Any running
            // animation is cleared first so the shake starts over.
            binding.agreeLl.startAnimation(AnimatorUtils.shakeAnimation(2))
            return
        }
        val activity = this
        DataManager.getInstance().registerShop(params) { result ->
            if (result.success) {
                // In phone mode, the raw number and the country code are passed back separately,
                // together with the business model and verification code, before posting to the
                // shared liveData.
                if (!TextUtils.isEmpty(params.mobile)) {
                    AppInfoUtils.toastWithIcon(result.msg, true);
                    var model = result.obj as RegisterModel
                    model.busiModel = params.busiModel
                    model.smsCode = params.authCode
                    model.mobile = phone
                    model.localMoblieAreaCode = mCountry.code.toString()
                    AliyunVerityCodeManager.getInstance().release()
                    liveData.postValue(model)
                    activity!!.finish()
                } else {
                    var model = result.obj as RegisterModel
                    // If an email registration returns no loginCode or bizId, nothing is posted. A
                    // dialog is shown, and the activity finishes only when that dialog reports
                    // BUTTON_NEGATIVE.
                    if (TextUtils.isEmpty(model.loginCode) || TextUtils.isEmpty(model.bizId)) {
                        DialogUtil.showHintDialog(
                            activity,
                            I18nUtils.getString(R.string.wen_xin_ti_shi),
                            I18nUtils.getString(R.string.zhu_ce_cheng_gong_dqing_tong_guo_you_xiang_huo_qu_deng_lu_yong_hu_ming_yu_mi_ma),
                            I18nUtils.getString(R.string.zhi_dao_le),
                            ""
                        ) { dialog, which ->
                            if (which == DialogInterface.BUTTON_NEGATIVE) {
                                dialog?.dismiss()
                                activity.finish()
                            }
                        }
                    } else {
                        AppInfoUtils.toastWithIcon(result.msg, true);
                        model.busiModel = params.busiModel
                        model.smsCode = params.authCode
                        model.email = params.email
                        AliyunVerityCodeManager.getInstance().release()
                        liveData.postValue(model)
                        activity.finish()
                    }

                }
            } else {
                AppInfoUtils.toastWithIcon(result.msg, false)
            }
            // The progress dialog is dismissed on every outcome, success or failure.
            ActivityManager.getInstance().dismissDialog()
        }
    }

    /**
     * The Handler is created while the activity is being constructed, so it uses that thread's
     * looper. Delayed lookups are delivered there and can update the views directly.
     */
    val handle = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == HANDLE_REMMCODE) {
                // 开始加载请求
                getNameByInviteCode(msg.obj as String)
            }

        }
    }

    override fun onBackAction(): Boolean {
        // The verification manager is released on back navigation, as it is on a successful
        // registration.
        AliyunVerityCodeManager.getInstance().release()
        return super.onBackAction()
    }


    var fragment: GetRecommendationCodeFragment? = null

    /**
     * On success, the lookup stores the invite data and passes its fcInsCd to smsCodeBtn, or an
     * empty string when fcInsCd is missing, then shows the valid hint. On failure, it clears both
     * and shows the error hint.
     */
    private fun getNameByInviteCode(recomCode: String) {
        DataManager.getInstance()
            .getNameByInviteCode(recomCode) { result ->
                if (result.success) {
                    inviteCodeModel = result.obj as InviteCodeModel
                    if (!TextUtils.isEmpty(inviteCodeModel!!.fcInsCd)) {
                        binding.smsCodeBtn.setFcInsCd(inviteCodeModel!!.fcInsCd)
                    } else {
                        binding.smsCodeBtn.setFcInsCd("")
                    }
                    showRecommemdationCodeHint(true, true)
                } else {
                    showRecommemdationCodeHint(false, true)
                    inviteCodeModel = null
                    binding.smsCodeBtn.setFcInsCd("")

                }
            }

    }

    override fun onResume() {
        super.onResume()
        KeyboardUtils.hideInput(binding.nmEt)
    }

    /**
     * When show is false, the hint and the verification area are hidden and inviteCodeModel is
     * cleared. When show is true, success decides whether submit is enabled and the verification
     * area is visible, and the hint shows either the userName or an error.
     */
    private fun showRecommemdationCodeHint(success: Boolean, show: Boolean) {
        if (show) {
            var imgRs = R.mipmap.recommendation_code_success
            if (success) {
                // 推荐码有效，显示短信验证码区域
                binding.immediateCreateShopBtn.isEnabled = true
                imgRs = R.mipmap.recommendation_code_success
                binding.recommendationHintTv.text =
                    I18nUtils.getString(R.string.ye_wu_yuan_b) + inviteCodeModel?.userName
                binding.smsCodeRl.visibility = View.VISIBLE
            } else {
                binding.immediateCreateShopBtn.isEnabled = false
                imgRs = R.mipmap.recommendation_code_fail
                binding.recommendationHintTv.text = I18nUtils.getString(R.string.tui_jian_ma_cuo_wu)
                binding.smsCodeRl.visibility = View.GONE
            }
            binding.recommendationHintTv.setCompoundDrawablesWithIntrinsicBounds(imgRs, 0, 0, 0)
            binding.recommendationHintTv.visibility = View.VISIBLE
        } else {
            binding.smsCodeRl.visibility = View.GONE
            inviteCodeModel = null
            binding.recommendationHintTv.visibility = View.GONE
        }
    }

    companion object {
        /**
         * This is static and shared by every instance and caller. It keeps its latest value, so a
         * new observer receives the current value when it registers.
         */
        var liveData: MutableLiveData<RegisterModel?> = MutableLiveData()
        const val REGISTER_PHONE = "intent_register_mobile"
        const val REGISTER_PHONE_ARREA_CODE = "intent_register_mobile_code"

        /**
         * 跳转开通商户
         */
        fun toThere(
            activity: AppCompatActivity, mobile: String = "",
            mobileAreaCode: String = "", observer: Observer<RegisterModel?>
        ) {
            var intent = Intent()
            intent.putExtra(REGISTER_PHONE, mobile)
            intent.putExtra(REGISTER_PHONE_ARREA_CODE, mobileAreaCode)
            intent.setClass(activity, CreateShopActivity::class.java)
            // The observer is tied to the launching activity's lifecycle, so it is removed when
            // that activity is destroyed.
            liveData.observe(activity, observer)
            activity.startActivity(intent)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The shared value is reset to null, so current observers may receive null and must handle
        // it. Later observers will not receive an old registration.
        liveData.value = null
        // The countdown button and any open help dialog are released with the activity. The field
        // is cleared so the dialog is not kept.
        binding.smsCodeBtn.release()
        fragment?.dismiss()
        fragment = null
    }
}
