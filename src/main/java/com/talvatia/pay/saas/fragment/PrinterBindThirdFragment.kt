/*
 * Lets the user choose, for the id passed to newInstance, between two printing rules: print
 * everything, or bind selected goods from one of three third-party takeaway channels. The chosen
 * rule is then sent to the server. On view creation the fragment draws its defaults and snapshots
 * them. It then loads channel authorization in a coroutine and calls loadDetail with channel "0"
 * for the rule flags; picking a channel later reloads that channel's bound goods. Each successful
 * load or save takes a new snapshot, and isDirty compares the current state against it. Hiding the
 * fragment runs an auto save that is skipped when nothing changed, while the save button asks for
 * confirmation first, then posts message 78 and finishes the activity on success.
 */
package com.talvatia.pay.saas.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.talvatia.pay.baselibrary.Messaage.BaseMessage
import com.talvatia.pay.baselibrary.util.EventBusHelp
import com.talvatia.pay.dialog.CommomDialog
import com.talvatia.pay.saas.R
import com.talvatia.pay.saas.data.DataManager
import com.talvatia.pay.saas.databinding.FragmentPrinterBindThirdBinding
import com.talvatia.pay.saas.dialog.ThirdChannelGoodsPickerDialog
import com.talvatia.pay.saas.manager.FuncMenuManager
import com.talvatia.pay.saas.model.BindGoodsTypeDetailModel
import com.talvatia.pay.saas.model.ThirdChannelGoodsModel
import com.talvatia.pay.saas.utils.AppInfoUtils
import com.talvatia.pay.saas.utils.ClickUtils
import com.talvatia.pay.translate.I18nUtils
import kotlinx.coroutines.launch

class PrinterBindThirdFragment : Fragment() {

	private var _binding: FragmentPrinterBindThirdBinding? = null
	/**
	 * Valid only between onCreateView and onDestroyView, so every asynchronous callback checks
	 * _binding before touching views.
	 */
	private val binding get() = _binding!!

	private var tmTalvatiaId = ""
	/** 全部规则打印开关 00/01，与 ruleAllLl 绑定 */
	private var printCompulsion = "00"
	/** 指定商品外卖订单绑定 0/1，与 ruleSpecLl 绑定 */
	private var thirdTakeawayBind = "0"
	/** 第三方平台：美团 1 / 饿了么 2 / 京东 3 */
	private var channelSource = ""
	/**
	 * Filled only by loadChannelAuth, and a channel with no entry counts as unauthorized, so every
	 * channel pick is refused until that query has returned.
	 */
	private val channelAuthMap = linkedMapOf<String, Boolean>()
	private val thirdSelectedList = ArrayList<ThirdChannelGoodsModel>()

	/**
	 * Set by the first snapshotOrigin, which onViewCreated runs at once, so isDirty reports no
	 * change only before the view exists.
	 */
	private var originLoaded = false
	private var originPrintCompulsion = "00"
	private var originThirdTakeawayBind = "0"
	private var originChannelSource = ""
	/**
	 * Compared as a set, so a different order of the same goods is not treated as a change.
	 */
	private val originSelectedIds = linkedSetOf<String>()

	/**
	 * Blocks a second batch bind while one is in flight; only the request callback clears it.
	 */
	private var savingRemote = false

	companion object {
		private const val ARG_TM_TALVATIA_ID = "tmTalvatiaId"
		/**
		 * When loadDetail gets this value, it reads the two rule flags instead of a channel's
		 * goods list.
		 */
		private const val CHANNEL_SOURCE_INIT = "0"

		fun newInstance(tmTalvatiaId: String): PrinterBindThirdFragment {
			return PrinterBindThirdFragment().apply {
				arguments = Bundle().apply {
					putString(ARG_TM_TALVATIA_ID, tmTalvatiaId)
				}
			}
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		tmTalvatiaId = arguments?.getString(ARG_TM_TALVATIA_ID).orEmpty()
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		_binding = FragmentPrinterBindThirdBinding.inflate(inflater, container, false)
		return binding.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		updateRuleUi()
		updateThirdChannelUi()
		updateThirdSelectedUi()
		// Taking a baseline before any load returns means an early hide sees no change and sends
		// nothing.
		snapshotOrigin()

		initListener()
		viewLifecycleOwner.lifecycleScope.launch {
			loadChannelAuth()
		}
		// Runs alongside the authorization coroutine; its callback overwrites the rule flags and
		// takes a new baseline.
		loadDetail(CHANNEL_SOURCE_INIT)
	}

	override fun onHiddenChanged(hidden: Boolean) {
		super.onHiddenChanged(hidden)
		if (hidden) {
			// The result is ignored, so a failed auto save never stops the fragment from being
			// hidden.
			save(auto = true, onDone = {})
		}
	}

	override fun onDestroyView() {
		super.onDestroyView()
		_binding = null
	}

	private fun initListener() {
		binding.saveBtn.setOnClickListener {
			if (ClickUtils.isFastDoubleClick()) return@setOnClickListener
			manualSave()
		}

		// 规则行点击（与 ruleAllCk / ruleSpecCk 选择器状态联动）
		binding.ruleAllLl.setOnClickListener {
			togglePrintAll()
		}
		binding.ruleSpecLl.setOnClickListener {
			toggleSpecBind()
		}

		// 平台行点击，未授权时 Toast 提示
		binding.mtRowLl.setOnClickListener { pickChannel("1") }
		binding.tbRowLl.setOnClickListener { pickChannel("2") }
		binding.jdRowLl.setOnClickListener { pickChannel("3") }

		// 添加第三方商品按钮
		binding.addThirdGoodsBtn.setOnClickListener {
			if (ClickUtils.isFastDoubleClick()) return@setOnClickListener
			openThirdPicker()
		}
	}

	/** 点击 ruleAllLl：切换全部规则打印 00/01，打开时关闭指定商品绑定 */
	private fun togglePrintAll() {
		// Keeps at most one rule on: with printCompulsion "00" and thirdTakeawayBind "1", a click
		// gives "01" and "0".
		if (isPrintAllChecked()) {
			printCompulsion = "00"
		} else {
			printCompulsion = "01"
			thirdTakeawayBind = "0"
		}
		updateRuleUi()
	}

	/** 点击 ruleSpecLl：切换指定商品外卖订单绑定 0/1，打开时关闭全部规则打印 */
	private fun toggleSpecBind() {
		if (isSpecBindChecked()) {
			thirdTakeawayBind = "0"
		} else {
			thirdTakeawayBind = "1"
			// The mirror case of togglePrintAll: turning the goods binding on switches print-all
			// off.
			printCompulsion = "00"
		}
		updateRuleUi()
	}

	private fun isPrintAllChecked(): Boolean = printCompulsion == "01"
	private fun isSpecBindChecked(): Boolean = thirdTakeawayBind == "1"

	private fun updateRuleUi() {
		if (_binding == null) return
		binding.ruleAllCk.isSelected = isPrintAllChecked()
		binding.ruleSpecCk.isSelected = isSpecBindChecked()
		val specOn = isSpecBindChecked()
		// 平台选择区：指定外卖绑定未打开时仅 UI 禁用
		binding.platBlockLl.alpha = if (specOn) 1f else 0.45f
		// Disabling the container does not stop its child rows from taking clicks, so pickChannel
		// checks the goods binding flag itself.
		binding.platBlockLl.isEnabled = specOn
		binding.specEntryLl.visibility = if (specOn) View.VISIBLE else View.GONE
	}

	private fun pickChannel(cs: String) {
		if (!isSpecBindChecked()) return
		// A missing map entry compares as false, which is the same as unauthorized.
		val authed = channelAuthMap[cs] == true
		if (!authed) {
			AppInfoUtils.toast(I18nUtils.getString(com.talvatia.pay.saas.R.string.gai_ping_tai_men_dian_wei_shou_quan))
			return
		}
		// Picking the channel that is already selected keeps the current goods and skips the
		// reload.
		if (channelSource == cs) {
			updateThirdChannelUi()
			return
		}
		channelSource = cs
		// Cleared before loading, so one channel's goods are never kept under another channel; if
		// the load fails, the list stays empty.
		thirdSelectedList.clear()
		updateThirdChannelUi()
		updateThirdSelectedUi()
		loadDetail(cs)
	}

	private fun updateThirdChannelUi() {
		if (_binding == null) return
		binding.mtRadioIv.isSelected = channelSource == "1"
		binding.tbRadioIv.isSelected = channelSource == "2"
		binding.jdRadioIv.isSelected = channelSource == "3"
	}

	private fun openThirdPicker() {
		if (TextUtils.isEmpty(channelSource)) {
			AppInfoUtils.toast(I18nUtils.getString(com.talvatia.pay.saas.R.string.qing_xian_xuan_ze_di_san_fang_ping_tai))
			return
		}
		// The dialog gets a copy of the list, and its callback replaces the whole selection rather
		// than merging into it.
		ThirdChannelGoodsPickerDialog(
			requireContext(),
			channelSource,
			thirdSelectedList.toList()
		) { list ->
			thirdSelectedList.clear()
			thirdSelectedList.addAll(list)
			updateThirdSelectedUi()
		}.show()
	}

	private fun updateThirdSelectedUi() {
		if (_binding == null) return
		// Rows are rebuilt from scratch on every call, so they always match thirdSelectedList.
		binding.thirdSelectedLl.removeAllViews()
		if (thirdSelectedList.isEmpty()) {
			binding.thirdCountHintTv.text = I18nUtils.getString(com.talvatia.pay.saas.R.string.wei_xuan_ze_shang_pin_bind)
			binding.thirdEmptyTv.visibility = View.VISIBLE
			return
		}
		binding.thirdCountHintTv.text = I18nUtils.getString(com.talvatia.pay.saas.R.string.yi_xuan_ze_n_ge_shang_pin, thirdSelectedList.size)
		binding.thirdEmptyTv.visibility = View.GONE
		val inflater = LayoutInflater.from(requireContext())
		thirdSelectedList.forEachIndexed { idx, model ->
			val itemView = inflater.inflate(
				R.layout.item_third_channel_selected,
				binding.thirdSelectedLl,
				false
			)
			itemView.findViewById<TextView>(R.id.nameTv).text =
				if (!TextUtils.isEmpty(model.thirdGoodsName)) model.thirdGoodsName else model.displayName()
			itemView.findViewById<TextView>(R.id.subTv).text =
				I18nUtils.getString(com.talvatia.pay.saas.R.string.shang_pin_id_b_bind, model.thirdGoodId)
			itemView.findViewById<ImageView>(R.id.deleteBtn).setOnClickListener {
				if (ClickUtils.isFastDoubleClick()) return@setOnClickListener
				// Each delete rebuilds all rows, so the captured idx stays aligned with the list;
				// the bounds check ignores a click on a row that is out of date.
				if (idx in 0 until thirdSelectedList.size) {
					thirdSelectedList.removeAt(idx)
					updateThirdSelectedUi()
				}
			}
			binding.thirdSelectedLl.addView(itemView)
		}
	}

	private fun loadDetail(cs: String) {
		DataManager.getInstance().queryBindGoodsTypeDetail(tmTalvatiaId, cs) { status ->
			if (_binding == null) return@queryBindGoodsTypeDetail
			val model = status.obj as? BindGoodsTypeDetailModel
			// A failed reply, or one with another payload type, leaves both the state and the
			// baseline unchanged.
			if (!status.success || model == null) return@queryBindGoodsTypeDetail

			val isInit = TextUtils.equals(cs, CHANNEL_SOURCE_INIT)
			if (!isInit && cs != channelSource) return@queryBindGoodsTypeDetail
			if (isInit) {
				// Any value other than "01" or "1" is turned into the off value.
				printCompulsion = if (model.printCompulsion == "01") "01" else "00"
				thirdTakeawayBind = if (model.thirdTakeawayBind == "1") "1" else "0"
			} else {
				// Channel "2" reads taobaoGoodInfoList; any unknown channel leaves the selection
				// empty.
				val list = when (cs) {
					"1" -> model.meituanGoodInfoList
					"2" -> model.taobaoGoodInfoList
					"3" -> model.jdGoodInfoList
					else -> null
				}
				thirdSelectedList.clear()
				list?.let { thirdSelectedList.addAll(it) }
			}
			updateRuleUi()
			updateThirdChannelUi()
			updateThirdSelectedUi()
			// After a channel load, refreshRule is false, so the rule baseline stays as it was and
			// rule edits made during the load still count as changes.
			snapshotOrigin(refreshRule = isInit)
		}
	}

	private suspend fun loadChannelAuth() {
		// A null result returns early, leaving every channel unauthorized.
		val takeout = FuncMenuManager.queryTakeoutAuthInfo() ?: return
		if (_binding == null) return
		channelAuthMap["1"] = "1" == takeout.thirdMtuanAuth
		channelAuthMap["2"] = "1" == takeout.thirdEleAuth
		channelAuthMap["3"] = "1" == takeout.jdTakeOutAuth
		// Only the status text is updated here; pickChannel reads the map directly.
		applyChannelAuthUi(binding.mtStatusTv, channelAuthMap["1"] == true)
		applyChannelAuthUi(binding.tbStatusTv, channelAuthMap["2"] == true)
		applyChannelAuthUi(binding.jdStatusTv, channelAuthMap["3"] == true)
	}

	private fun applyChannelAuthUi(tv: TextView, on: Boolean) {
		tv.text = I18nUtils.getString(
			if (on) com.talvatia.pay.saas.R.string.men_dian_yi_shou_quan
			else com.talvatia.pay.saas.R.string.men_dian_wei_shou_quan_bu_ke_yong
		)
		tv.setTextColor(
			ContextCompat.getColor(
				requireContext(),
				if (on) R.color.nav_color else R.color.color_c6
			)
		)
	}

	// -------- 脏检测 / 保存 --------

	private fun snapshotOrigin(refreshRule: Boolean = true) {
		if (refreshRule) {
			originPrintCompulsion = printCompulsion
			originThirdTakeawayBind = thirdTakeawayBind
		}
		originChannelSource = channelSource
		// The baseline is rebuilt from the current selection, replacing any earlier ids.
		originSelectedIds.clear()
		originSelectedIds.addAll(thirdSelectedList.map { it.thirdGoodId })
		originLoaded = true
	}

	private fun isDirty(): Boolean {
		// Before any baseline exists, there is nothing to compare against, so no change is
		// reported.
		if (!originLoaded) return false
		if (printCompulsion != originPrintCompulsion) return true
		if (thirdTakeawayBind != originThirdTakeawayBind) return true
		// Channel and goods are only sent while the goods binding is on, so differences there
		// count only in that case.
		if (isSpecBindChecked()) {
			if (channelSource != originChannelSource) return true
			val cur = thirdSelectedList.map { it.thirdGoodId }.toSet()
			if (cur != originSelectedIds) return true
		}
		return false
	}

	private fun manualSave() {
		val dialog = CommomDialog(
			requireActivity(),
			I18nUtils.getString(com.talvatia.pay.saas.R.string.que_ren_bao_cun_ci_ci_bang_ding_ma_j)
		)
		dialog.setPositiveButton(I18nUtils.getString(com.talvatia.pay.saas.R.string.confirm))
			.setNegativeButton(I18nUtils.getString(com.talvatia.pay.saas.R.string.cancel))
		// The dialog is dismissed whichever button is pressed; the save then continues
		// asynchronously and finishes through onDone.
		dialog.setListener { d, confirm ->
			if (confirm) {
				save(auto = false, onDone = { ok ->
					if (ok) {
						// Posted only after a confirmed manual save succeeds, right before the
						// activity is closed.
						EventBusHelp.post(BaseMessage(78))
						activity?.finish()
					}
				})
			}
			d.dismiss()
		}
		dialog.show()
	}

	/**
	 * @param auto true=页面隐藏等场景，无变化跳过；失败不阻塞切页
	 */
	private fun save(auto: Boolean, onDone: (Boolean) -> Unit) {
		// A save that starts while another is in flight reports failure at once and sends no
		// request.
		if (savingRemote) {
			onDone(false)
			return
		}
		// Only auto saves skip unchanged state and report success; a manual save always sends a
		// request.
		if (auto && !isDirty()) {
			onDone(true)
			return
		}

		val specOn = isSpecBindChecked()
		if (specOn) {
			// Validation messages appear only for manual saves; auto saves fail silently.
			if (TextUtils.isEmpty(channelSource)) {
				if (!auto) {
					AppInfoUtils.toast(I18nUtils.getString(com.talvatia.pay.saas.R.string.qing_xian_xuan_ze_di_san_fang_ping_tai))
				}
				onDone(false)
				return
			}
			if (thirdSelectedList.isEmpty()) {
				if (!auto) {
					AppInfoUtils.toast(I18nUtils.getString(com.talvatia.pay.saas.R.string.qing_xian_xuan_ze_di_san_fang_shang_pin))
				}
				onDone(false)
				return
			}
		}

		// With the goods binding off, the channel and goods are sent as empty strings; with it on,
		// goods with ids "a" and "b" are sent as "a,b".
		val cs = if (specOn) channelSource else ""
		val goodIdStr = if (specOn) {
			thirdSelectedList.joinToString(",") { it.thirdGoodId }
		} else {
			""
		}

		savingRemote = true
		DataManager.getInstance().batchBindThirdTakeawayGoods(
			tmTalvatiaId,
			cs,
			printCompulsion,
			thirdTakeawayBind,
			goodIdStr
		) { status ->
			savingRemote = false
			// The server message is shown for both auto and manual saves, whether the save
			// succeeded or failed.
			AppInfoUtils.toast(status.msg)
			val ok = status.success
			if (ok) {
				// A success resets the whole baseline, rule flags included, so an immediate auto
				// save afterwards sends nothing.
				snapshotOrigin()
			}
			onDone(ok)
		}
	}
}
