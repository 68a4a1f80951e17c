/*
 * Shows a phone area code with a leading "+" and lets the user pick another from a popup.
 * updateCode maps a locale to a code, trying AreaCodeDataHolder's cloud list before Country.getAll
 * and falling back to "86". setPhoneAreaCode adds the "+" and getPhoneAreaCode strips it. A click
 * opens a CountryPhoneView preloaded with the current code, and the chosen code is written back
 * and passed to the listener without "+".
 */
package com.talvatia.pay.ui.views

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.talvatia.pay.ui.countryPick.AreaCodeDataHolder
import com.talvatia.pay.ui.countryPick.Country
import com.talvatia.pay.ui.utils.ClickUtils

class PhoneAreaCodeTextView
@JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatTextView(context, attrs, defStyleAttr) {
    private var onAreaCodeChangedListener: ((String)->Unit)? = null
    fun setOnAreaCodeChangedListener(listener: (String)->Unit){
        this.onAreaCodeChangedListener = listener
    }
    private val SYMBOL = "+"
    val CHINA_PHONE_AREA_CODE = "86"
    private var showView: View? = null
    fun setShowView(showView: View?){
        this.showView = showView
    }
    var attrs: AttributeSet? = attrs
    var defStyleAttr: Int = defStyleAttr
    fun updateCode(localeCountry: String){
        // An empty locale leaves the shown code unchanged; locale matching below ignores case.
        if(TextUtils.isEmpty(localeCountry)){
            return
        }
        // 优先云端列表
        var code: String? = AreaCodeDataHolder.getCloudList()?.find { it.locale.equals(localeCountry, true) }?.code?.toString()
        if(code==null) code = Country.getAll(context, true, null).find { it.locale.equals(localeCountry, true) }?.code?.toString()
        setPhoneAreaCode(code ?: CHINA_PHONE_AREA_CODE)
    }

    fun setPhoneAreaCode(code: String) {
        // A "+" is added only when absent, so "86" and "+86" both display as "+86".
        if(code.contains(SYMBOL)) {
            text = code
        }else{
            text = "$SYMBOL$code"
        }
    }
    fun getPhoneAreaCode(): String{
        val content = text.toString()
        // Empty text reads as "86"; otherwise every "+" is removed, so "+852" gives "852".
        if(TextUtils.isEmpty(content)) return CHINA_PHONE_AREA_CODE
        return content.replace(SYMBOL, "");
    }

    init {
        gravity=Gravity.CENTER
        val pickerView = this
        setOnClickListener {v->
            if (ClickUtils.isFastDoubleClick()) {
                return@setOnClickListener
            }
            val phoneView = CountryPhoneView(context).apply {
                isPhoneModel(true)
                this.setViewWidth(v.measuredWidth)
                this.setListener { countryPhone, countryName ->
                    pickerView.setPhoneAreaCode(countryPhone)
                    onAreaCodeChangedListener?.invoke(pickerView.getPhoneAreaCode())
                }
            }
            var curCode: String = this.text.toString()
            if(TextUtils.isEmpty(curCode)){
                curCode = CHINA_PHONE_AREA_CODE
            }
            // The popup anchors to showView when one was set, else to the clicked view itself.
            val anchor = showView
            if(anchor!=null){
                phoneView.show(anchor, curCode.replace(SYMBOL, ""))
            }else{
                phoneView.show(v, curCode.replace(SYMBOL, ""))
            }

        }

    }
}
