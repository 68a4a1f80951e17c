/*
 * Shows a bottom sheet for picking goods of one third-party channel, with server-side search and
 * paging. The selection is kept in a map keyed by thirdGoodId and seeded from initialSelected,
 * apart from the loaded rows. Because of this, picks survive new searches and page loads, and
 * chosen goods show as checked whenever they appear. loadData fetches 100 rows per page into
 * dataList, which the inner adapter reads directly. A reset starts again from page 1, while
 * reaching the bottom of the list requests the next page until totalPages. Confirm hands the map's
 * values to onConfirm and closes.
 */
package com.talvatia.pay.saas.dialog

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

import com.talvatia.pay.saas.ActivityManager
import com.talvatia.pay.saas.R
import com.talvatia.pay.saas.adapter.QuickAdapter
import com.talvatia.pay.saas.data.DataManager
import com.talvatia.pay.saas.databinding.DialogSelectThirdTakeawayGoodsBinding
import com.talvatia.pay.saas.model.ThirdChannelGoodsModel
import com.talvatia.pay.saas.utils.AppInfoUtils
import com.talvatia.pay.saas.utils.ClickUtils
import com.talvatia.pay.translate.I18nUtils

import android.app.Dialog

import kotlin.math.ceil

/**
 * 第三方商品勾选。
 */
class ThirdChannelGoodsPickerDialog(
    context: Context,
    private val channelSource: String,
    initialSelected: List<ThirdChannelGoodsModel>,
    private val onConfirm: (List<ThirdChannelGoodsModel>) -> Unit
) : Dialog(context, R.style.fullDialog) {

    private val binding = DialogSelectThirdTakeawayGoodsBinding.inflate(LayoutInflater.from(context))
    /**
     * LinkedHashMap keeps insertion order, so removing and re-adding an item moves it to the end
     * of the confirmed list.
     */
    private val selectedMap = LinkedHashMap<String, ThirdChannelGoodsModel>()
    private val dataList = mutableListOf<ThirdChannelGoodsModel>()
    private var adapter: ThirdPickAdapter? = null
    /**
     * pageNum is the last page requested. totalPages is recomputed from each successful response
     * and stops loadData(false) from going past it.
     */
    private var pageNum = 1
    private var totalPages = 1
    /**
     * Sent with every request, including next-page loads, and changed only by the search button.
     */
    private var queryTxt = ""

    init {
        initialSelected.forEach { selectedMap[it.thirdGoodId] = it }
        setContentView(binding.root)
        window?.let { w ->
            val dm = context.resources.displayMetrics
            val lp = w.attributes
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            // The window is full width, 75% of the screen height, and pinned to the bottom. On a
            // 2,000 px tall screen it is 1,500 px high.
            lp.height = (dm.heightPixels * 0.75f).toInt()
            w.attributes = lp
            w.setGravity(Gravity.BOTTOM)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.closeIv.setOnClickListener { dismiss() }
        adapter = ThirdPickAdapter()
        binding.rw.adapter = adapter
        // Scrolling to the end of the list asks for the next page.
        binding.rw.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Fires only while scrolling downward once the list cannot scroll further down.
                if (dy > 0 && !recyclerView.canScrollVertically(1)) loadData(false)
            }
        })
        binding.searchBtn.setOnClickListener {
            if (ClickUtils.isFastDoubleClick()) return@setOnClickListener
            // Missing or blank input becomes an empty query.
            queryTxt = binding.searchEt.text?.toString()?.trim() ?: ""
            loadData(true)
        }
        binding.confirmBtn.setOnClickListener {
            if (ClickUtils.isFastDoubleClick()) return@setOnClickListener
            // Includes picks that are not in the current rows, such as earlier search results and
            // initialSelected entries.
            onConfirm(selectedMap.values.toList())
            dismiss()
        }
        loadData(true)
    }

    private fun loadData(reset: Boolean) {
        if (reset) {
            pageNum = 1
            dataList.clear()
        } else {
            // Stops at the last known page, so with totalPages at 1 nothing past page 1 is
            // requested.
            if (pageNum >= totalPages) return
            pageNum++
        }
        ActivityManager.getInstance().showDialog()
        DataManager.getInstance().queryThirdChannelGoods(channelSource, pageNum, 100, queryTxt) { status ->
            ActivityManager.getInstance().dismissDialog()
            // If the dialog closed while the request was running, only the progress dialog is
            // dismissed and the result is ignored.
            if (!isShowing) return@queryThirdChannelGoods
            if (status != null && status.success) {
                @Suppress("UNCHECKED_CAST")
                val pair = status.obj!! as Pair<Long, List<ThirdChannelGoodsModel>>
                val count = pair.first
                val rows = pair.second
                // Clears again on reset, so rows appended by any other response that arrived
                // meanwhile are dropped.
                if (reset) dataList.clear()
                dataList.addAll(rows)
                totalPages = if (rows.isNotEmpty()) {
                    // For example, count 250 gives ceil(2.5) = 3 pages, and coerceAtLeast keeps
                    // the result at least 1. An empty page sets totalPages to 1, which ends
                    // paging.
                    ceil(count / 100.0).toInt().coerceAtLeast(1)
                } else {
                    1
                }
            } else {
                status?.msg?.let { AppInfoUtils.toast(it) }
            }
            // The empty view follows dataList after every response, failures included.
            if (dataList.isEmpty()) {
                binding.rw.visibility = View.GONE
                binding.emptyTv.visibility = View.VISIBLE
            } else {
                binding.rw.visibility = View.VISIBLE
                binding.emptyTv.visibility = View.GONE
            }
            adapter?.notifyDataSetChanged()
        }
    }

    inner class ThirdPickAdapter : QuickAdapter<ThirdChannelGoodsModel>(dataList) {
        override fun getLayoutId(viewType: Int): Int = R.layout.item_third_channel_pick

        override fun convert(holder: VH?, data: ThirdChannelGoodsModel?, position: Int) {
            if (data == null) return
            val nameTv = holder?.getView<TextView>(R.id.nameTv)
            val subTv = holder?.getView<TextView>(R.id.subTv)
            val checkIv = holder?.getView<ImageView>(R.id.checkIv)
            // Falls back to goodsName when thirdGoodsName is null or empty.
            nameTv?.text = if (!TextUtils.isEmpty(data.thirdGoodsName)) data.thirdGoodsName else data.goodsName
            // The checked state comes from the map rather than the row, so a picked id stays
            // checked after reloads and searches.
            val chosen = selectedMap.containsKey(data.thirdGoodId)
            val sub = StringBuilder()
            sub.append(I18nUtils.getString(R.string.shang_pin_id_b_bind, data.thirdGoodId))
            if (chosen) {
                sub.append(I18nUtils.getString(R.string.shang_pin_yi_tian_jia))
            }
            subTv?.text = sub.toString()
            checkIv?.isSelected = chosen
            checkIv?.setImageResource(if (chosen) R.mipmap.check_ok else R.mipmap.check_normal)
            holder?.itemView?.setOnClickListener {
                if (ClickUtils.isFastDoubleClick()) return@setOnClickListener
                if (selectedMap.containsKey(data.thirdGoodId)) {
                    selectedMap.remove(data.thirdGoodId)
                } else {
                    selectedMap[data.thirdGoodId] = data
                }
                // Rebinds only this row so its icon and "added" suffix follow the new state.
                notifyItemChanged(position)
            }
        }
    }
}
