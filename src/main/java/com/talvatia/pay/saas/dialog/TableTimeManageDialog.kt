/*
 * Lets the user keep a list of table time durations and save it. The entries are read once from
 * AppSettingManager into an in-memory list. Add and edit go through a numeric input dialog, and
 * delete goes through a confirmation. After each change, refresh re-sorts the list by timeValue
 * and redraws the adapter. Nothing is persisted until the save button is pressed. It stores the
 * sorted list as JSON under tableSetInfo.tableTimeList, mirrors it into the ConfigItem field map,
 * passes it to onSaved and closes. Cancel only closes.
 */
package com.talvatia.pay.saas.dialog

import android.os.Bundle
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView

import com.talvatia.pay.baselibrary.ui.FyBaseActivity
import com.talvatia.pay.dialog.utils.ViewHelps
import com.talvatia.pay.saas.R
import com.talvatia.pay.saas.activity.BaseActivity
import com.talvatia.pay.saas.adapter.TableTimeListAdapter
import com.talvatia.pay.saas.config.ConfigItem
import com.talvatia.pay.saas.config.model.TableTimeModel
import com.talvatia.pay.saas.keyboard.KeyboardConfig
import com.talvatia.pay.saas.keyboard.OnKeyboardListener
import com.talvatia.pay.saas.manager.AppSettingManager
import com.talvatia.pay.saas.utils.AppInfoUtils
import com.talvatia.pay.saas.utils.ClickUtils
import com.talvatia.pay.translate.I18nUtils

import org.json.JSONObject

class TableTimeManageDialog(
    private val activity: BaseActivity,
    private val onSaved: (tableTimeListJson: String) -> Unit
) : BaseDialog(activity) {

    /**
     * Add, edit and delete change this list in place, and only the save button writes it back.
     */
    private val list: MutableList<TableTimeModel> = AppSettingManager.getConfiguredTableTimeList()
    /**
     * Set in onCreate, which is the only place where the first refresh is called.
     */
    private lateinit var adapter: TableTimeListAdapter
    private lateinit var countTv: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_table_time_manage_layout)
        window?.setLayout((ViewHelps.widthPs * 0.95).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)

        countTv = findViewById(R.id.countTv)

        adapter = TableTimeListAdapter(getContext())
        val listView = findViewById<ListView>(R.id.listView)
        listView.adapter = adapter

        adapter.setOnTableTimeActionListener { action, data ->
            when (action) {
                TableTimeListAdapter.Action.EDIT -> showEditDialog(data)
                TableTimeListAdapter.Action.DELETE -> {
                    // The entry is removed only after the user confirms the warning, whose text
                    // ends with the entry's timeName in brackets.
                    DialogUtils.showWarnDialog(activity, I18nUtils.getString(R.string.que_ren_shan_chu) + "【${data.timeName}】") { dialog, _ ->
                        dialog.dismiss()
                        list.remove(data)
                        refresh()
                    }
                }
                else -> {}
            }
        }

        findViewById<TextView>(R.id.addBtn).setOnClickListener {
            if (!ClickUtils.isFastDoubleClick()) {
                showEditDialog(null)
            }
        }

        findViewById<TextView>(R.id.cancelBtn).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.confirmBtn).setText(R.string.bao_cun)
        findViewById<TextView>(R.id.confirmBtn).setOnClickListener {
            if (ClickUtils.isFastDoubleClick()) return@setOnClickListener
            // The list is sorted before saving so the stored JSON lists durations in ascending
            // timeValue, the same order refresh shows.
            if (list.size > 1) {
                list.sortBy { it.timeValue }
            }
            val newJson = TableTimeModel.getTableTimeJson(list)
            AppSettingManager.saveData(
                JSONObject().put(
                    "tableSetInfo",
                    JSONObject().put("tableTimeList", newJson)
                )
            )
            // Keeps the ConfigItem.L3_JCSCGL field map in step with the saved value, and is
            // skipped when that map is null.
            ConfigItem.L3_JCSCGL.getFieldNameValue()?.put("tableTimeList", newJson)
            onSaved(newJson)
            AppInfoUtils.toast(I18nUtils.getString(R.string.bao_cun_cheng_gong))
            dismiss()
        }

        refresh()
    }

    fun refresh(model: TableTimeModel? = null) {
        if (list.size > 1) {
            list.sortBy { it.timeValue }
        }
        adapter.setList(list)
        // The entry just added or edited is matched by identity (===). With no model, indexOfFirst
        // gives -1.
        adapter.setHighlightPosition(list.indexOfFirst { it === model })
        countTv.text = list.size.toString() + I18nUtils.getString(R.string.tiao)
    }

    private fun showEditDialog(model: TableTimeModel?) {
        val title = if (model == null) R.string.xin_zeng_jiu_can_shi_chang else R.string.bian_ji_jiu_can_shi_chang
        val configItem = KeyboardConfig()
            .setInputType(KeyboardConfig.TextInputType.INT)
            .setMinValue("1")
            .setMaxValue("9999")
        val listener = object : OnKeyboardListener() {
            override fun onKeyboardConfirm(value: String) {
                val minutes = value.toLongOrNull()
                // The keyboard already has min and max limits, but the value is checked again here
                // because empty or non-numeric text makes toLongOrNull return null. Such input is
                // rejected with a toast and changes nothing.
                if (minutes == null || minutes < 1L || minutes > 9999L) {
                    AppInfoUtils.toast(I18nUtils.getString(R.string.qing_shu_ru_zheng_que_de_shi_chang))
                    return
                }
                // A new entry is appended only after the input passes, so bad input never leaves a
                // blank entry in the list.
                val entity = model ?: TableTimeModel().also { list.add(it) }
                // Durations are stored in milliseconds, so 90 minutes becomes 90 × 60,000 =
                // 5,400,000.
                entity.timeValue = minutes * 60_000L
                entity.timeName = TableTimeModel.minutesToName(minutes)
                refresh(entity)
            }
        }
        // Pre-fills the edited entry's minutes by integer division of timeValue, so 5,400,000 /
        // 60,000 gives 90. A new entry starts with empty input.
        InputNumDialog(
            I18nUtils.getString(title),
            I18nUtils.getString(R.string.shi_chang_fen_zhong),
            configItem,
            model?.let { (it.timeValue / 60_000L).toString() } ?: "",
            listener
        ).show((activity as FyBaseActivity))
    }
}
