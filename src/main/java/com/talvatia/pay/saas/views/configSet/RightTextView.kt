/*
 * Shows one configuration value as right-aligned text with an arrow, and on click opens an editor
 * chosen by the config item: a table-time dialog, a gas-gun binding dialog, a cashier host input,
 * a visible-table picker, or else a single-choice list built from selectList. Editors write into
 * item.fieldNameValue and then call updateUi, which reads the stored value back and matches it
 * against selectList to set selectKeyValue and the shown text. getKeyValue reports selectKeyValue,
 * so it reflects a choice only after updateUi has run.
 */
package com.talvatia.pay.saas.views.configSet

import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.widget.TextView
import com.talvatia.pay.saas.R
import com.talvatia.pay.saas.activity.BaseActivity
import com.talvatia.pay.saas.config.ConfigItem
import com.talvatia.pay.saas.config.SSAppConfig
import com.talvatia.pay.saas.dialog.DialogUtils
import com.talvatia.pay.saas.dialog.InputHostDialog
import com.talvatia.pay.saas.dialog.TableTimeManageDialog
import com.talvatia.pay.saas.fragment.heavyMeal.SelectVisibleTableFragment
import com.talvatia.pay.saas.fragment.product.SelectFragment
import com.talvatia.pay.saas.http.HttpUri
import com.talvatia.pay.saas.http.HttpUtils
import com.talvatia.pay.saas.model.KeyValueModel
import com.talvatia.pay.saas.utils.AppInfoUtils
import com.talvatia.pay.saas.utils.AppUtils
import com.talvatia.pay.saas.utils.ClickUtils
import com.talvatia.pay.translate.I18nUtils
import com.talvatia.pay.ui.utils.FyRes

class RightTextView(context: BaseActivity, initParams: ViewInitParams) : BaseRightView(context, initParams) {
    /**
     * The selectList entry whose value matched the stored field in the last updateUi; null when
     * nothing matched.
     */
    var selectKeyValue: KeyValueModel? = null
    lateinit var textView: TextView
    var inputHostDialog: InputHostDialog? = null



    init {
        textView = TextView(context)
        textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_right_jian, 0)
        textView.gravity = Gravity.CENTER_VERTICAL or Gravity.END
        textView.setHeight(-1)
        textView.setWidth(-1)
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.resources.getDimension(R.dimen.setting_value_size))
        textView.compoundDrawablePadding = textView.resources.getDimension(R.dimen.dp_5).toInt()
        textView.setTextColor(FyRes.getColor(R.color.setting_value_color))
        addView(textView)
        // Fast repeat clicks are dropped, each special item returns early, and all other items
        // fall through to the generic single-choice list.
        setOnClickListener {
            if (ClickUtils.isFastDoubleClick()) {
                return@setOnClickListener
            }

            // The JSON from this dialog is stored under the fixed key "tableTimeList", not under
            // mParamsKey.
            if (initParams.item == ConfigItem.L3_JCSCGL) {
                val tableTimeManageDialog =
                    TableTimeManageDialog(context) { json: String ->
                        initParams.item.fieldNameValue!!["tableTimeList"] = json
                        updateUi()
                    }
                tableTimeManageDialog.show()
                return@setOnClickListener
            }

            if (initParams.item == ConfigItem.BDYQ) {
                DialogUtils.showBindGasGunDialog(AppUtils.unwrap(context))

                return@setOnClickListener
            }


            if (initParams.item == ConfigItem.SYJSZ) {
                showConnectCashierDialog(initParams.item.fieldNameValue, mParamsKey)
                return@setOnClickListener
            }

            if (initParams.item == ConfigItem.PZBJKJZTQY) {
                SelectVisibleTableFragment.newInstance()
                    .showNow(context.supportFragmentManager, "SELECT_DESK_HIDE")
                return@setOnClickListener
            }



            // The generic path needs options; with none it only shows a toast.
            if (initParams.selectList.isNullOrEmpty()) {
                AppInfoUtils.toast("selectList isEmpty !!!")
                return@setOnClickListener
            }

            val selectFragment = SelectFragment.newInstance(
                false, initParams.item.itemName
            )
            // The current match is passed as the preselected entry; the list stays empty when
            // nothing matched.
            val selectList: MutableList<KeyValueModel?> = ArrayList<KeyValueModel?>()
            if (selectKeyValue != null) {
                selectList.add(selectKeyValue)
            }

            selectFragment.setData(initParams.selectList!!, selectList)
            selectFragment.setCanCancelSelect(false)
            selectFragment.showNow(context.supportFragmentManager, initParams.item.itemName)
            selectFragment.setListener(object : SelectFragment.OnComfirmListener {
                override fun callback(selectRet: MutableList<*>) {
                    if (selectRet.isNotEmpty()) {
                        val selectData = selectRet[0] as KeyValueModel
                        // Only the first returned entry is used, and its value is stored as a
                        // string, so a null value becomes "null".
                        initParams.item.fieldNameValue!![mParamsKey] = "" + selectData.value
                        updateUi()
                    }
                }
            })
        }

    }

    /**
     * Returns an empty map when there is no key or no match, otherwise a single entry of
     * mParamsKey to the matched value.
     */
    override fun getKeyValue(): MutableMap<String?, Any?>? {
        val map: MutableMap<String?, Any?> = LinkedHashMap<String?, Any?>()
        if (!TextUtils.isEmpty(mParamsKey) && selectKeyValue != null) {
            map.put(mParamsKey, selectKeyValue!!.value!!)
        }
        return map
    }


    override fun updateUi() {
        // This item always shows a fixed label instead of a stored value.
        if (initParams.item == ConfigItem.L3_JCSCGL) {
            textView.setText(R.string.setting);
            return
        }

        if (TextUtils.isEmpty(mParamsKey)) {
            // With no key set, the first key of fieldNameValue in insertion order is used; for
            // {"mode": 2} mParamsKey becomes "mode".
            mParamsKey = java.util.ArrayList(initParams.item.fieldNameValue!!.keys)[0]
        }
        // String concatenation turns a stored 2 into "2" and a missing value into "null" before
        // comparing with each option's value.
        val value = "" + initParams.item.fieldNameValue!![mParamsKey]
        textView.tag = value
        var select = false
        if (initParams.selectList != null) {
            for (model in initParams.selectList!!) {
                if (model.value == value) {
                    select = true
                    selectKeyValue = model
                    textView.setText(model.key)
                    // The first matching option wins, and expandCallBack receives that option's
                    // isHandle flag.
                    expandCallBack?.invoke(model.isHandle)
                    break
                }
            }
        }
        // No match clears the selection and text and reports false to expandCallBack.
        if (!select) {
            selectKeyValue = null
            textView.setText("")
            expandCallBack?.invoke(false)
        }
    }

    override fun check(): Boolean {
        return true
    }

    override fun setTrue(trueStr: String) {
    }

    private fun showConnectCashierDialog(
        fieldNameValue: LinkedHashMap<String, Any>?,
        mParamsKey: String
    ) {
        inputHostDialog = InputHostDialog(
            I18nUtils.getString(R.string.qing_shu_ru_shou_yin_ji_ip),
            SSAppConfig.getDeviceConfig().cashierDeviceIp

        ) { isConfirm, _, input ->
            if (!isConfirm || TextUtils.isEmpty(input.toString())) {
                return@InputHostDialog
            }
            val url = "http://$input:16868/"

            // ConnectCashierCallback receives the host, the field map and the key, so storing a
            // result is left to it.
            HttpUtils.asyncWithUri(
                url,
                HttpUri.OFFLINE_TEST_STATE,
                HttpUtils.getHttpParams(),
                ConnectCashierCallback(input, fieldNameValue, mParamsKey, this)
            )
        }
        // Auto-dismiss is turned off before the dialog is shown.
        inputHostDialog?.isAutoDismiss = false
        inputHostDialog?.show()

    }
}
