/*
 * A row of five toggle TextViews, one per desk state. Each is labelled with how many desks in
 * areaId that state covers, among the desks the visibility list allows. A tap toggles the state,
 * recounts and notifies mListener; the screen reads the choice through getSelectStatusList,
 * hasEatState and hasPayDoneState. Counts are also rebuilt when areaId is set, and on
 * UPDATE_DESK_CALC messages that arrive through EventBus while the view is attached.
 */
package com.talvatia.pay.saas.views

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.talvatia.pay.baselibrary.util.EventBusHelp
import com.talvatia.pay.saas.R
import com.talvatia.pay.baselibrary.Messaage.BaseMessage
import com.talvatia.pay.baselibrary.Messaage.MessageType
import com.talvatia.pay.saas.manager.DeskStateManager
import com.talvatia.pay.saas.manager.SqliteProductManager
import com.talvatia.pay.translate.I18nUtils

/**
 * The desk-state filter over the desk grid: one toggle per state with its desk count in the
 * current area. "Eating" and "paid" both select ordered desks (02), split by payment.
 */
class SelectDeskStatusView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    fun interface OnStatusChangeListener {
        fun onStatusChange()
    }

    var mListener: OnStatusChangeListener? = null
    /**
     * When null, every loaded desk is counted. Otherwise a desk counts only if its termId or
     * parentTermId is in the list.
     */
    var mCanVisibleList: MutableList<String>? = null
    var mCanVisibleAreaSet: MutableSet<Long>? = null
    /**
     * The setter recounts at once, so mCanVisibleList should be set before areaId for the counts
     * to use it.
     */
    var areaId: Long = 0L
        set(value) {
            field = value
            refreshCounts()
        }

    /**
     * Index i lines up across states, names and the child views, and refreshCounts relies on
     * getChildAt(i) being the toggle for states[i].
     */
    private val states = listOf(STATE_FREE, STATE_OPEN, STATE_EAT, STATE_PAY_DONE, STATE_WAIT_CLEAR)
    private val names = listOf(R.string.desk_state_free, R.string.desk_state_open, R.string.desk_state_eat,
        R.string.desk_state_pay_done, R.string.desk_state_wait_clear)
    /**
     * Holds state keys, including the "eat" and "payDone" keys. getSelectStatusList maps both to
     * "02" and keeps one, so picking both yields a single "02"; hasEatState and hasPayDoneState
     * tell the two apart.
     */
    private val selected = LinkedHashSet<String>()

    init {
        orientation = HORIZONTAL
        states.forEach { state ->
            addView(TextView(context).apply {
                setPadding(20, 8, 20, 8)
                setOnClickListener {
                    // remove returns false when the state was not selected, so one tap adds it and
                    // the next removes it.
                    if (!selected.remove(state)) selected.add(state)
                    refreshCounts()
                    mListener?.onStatusChange()
                }
            })
        }
        refreshCounts()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Messages are received only between attach and detach.
        EventBusHelp.register(this)
    }

    override fun onDetachedFromWindow() {
        EventBusHelp.unregister(this)
        super.onDetachedFromWindow()
    }

    /** A desk's order amounts were worked out: eating and paid counts follow them. */
    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    fun onDeskCalc(message: BaseMessage) {
        if (message.what == MessageType.UPDATE_DESK_CALC) refreshCounts()
    }

    /** The table states to show (none = all). */
    fun getSelectStatusList(): List<String> = selected.map { if (it == STATE_EAT || it == STATE_PAY_DONE) "02" else it }.distinct()

    fun hasPayDoneState(): Boolean = selected.contains(STATE_PAY_DONE)

    fun hasEatState(): Boolean = selected.contains(STATE_EAT)

    private fun refreshCounts() {
        // In the layout editor no database is read and the labels stay blank.
        if (isInEditMode) return
        // Only desks in states 00, 01, 02 and 04 are loaded for the area.
        val desks = SqliteProductManager.getInstance().findDeskInfoList(areaId, arrayOf("00", "01", "02", "04"))
            .filter { mCanVisibleList == null || mCanVisibleList!!.contains(it.termId) || mCanVisibleList!!.contains(it.parentTermId) }
        states.forEachIndexed { i, state ->
            val count = desks.count {
                when (state) {
                    // Ordered desks are split by DeskStateManager.isPayDone: "eating" counts those
                    // not paid and "paid" counts the rest, so each ordered desk falls into exactly
                    // one of the two.
                    STATE_EAT -> it.isOrderStatus && !DeskStateManager.getInstance().isPayDone(it)
                    STATE_PAY_DONE -> it.isOrderStatus && DeskStateManager.getInstance().isPayDone(it)
                    else -> it.tableState == state
                }
            }
            (getChildAt(i) as TextView).apply {
                text = I18nUtils.getString(names[i]) + " " + count
                // isSelected is set first, so the background and text colour below follow it.
                isSelected = selected.contains(state)
                setBackgroundResource(if (isSelected) R.drawable.bg_product_info_item_selected else R.drawable.bg_product_info_item_normal)
                setTextColor(context.getColor(if (isSelected) R.color.product_info_selected_text else R.color.product_info_normal_text))
            }
        }
    }

    companion object {
        const val STATE_FREE = "00"
        const val STATE_OPEN = "01"
        const val STATE_EAT = "eat"
        const val STATE_PAY_DONE = "payDone"
        const val STATE_WAIT_CLEAR = "04"
    }
}
