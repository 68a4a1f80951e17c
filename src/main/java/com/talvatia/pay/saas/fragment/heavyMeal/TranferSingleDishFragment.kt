/*
 * Builds its view in code: a title, then one tappable row for each other desk in the local
 * database that is in ordering state. Tapping a row passes the source desk, the target desk,
 * orderVersion and dishActionIds to DataManager.moveDishes. Callers fill the protected fields
 * before the dialog is shown; the subclass does this in its own factory with a different set of
 * action ids. On success it posts two desk-refresh events, runs the complete listener and closes.
 */
package com.talvatia.pay.saas.fragment.heavyMeal

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.talvatia.pay.baselibrary.Messaage.MessageType
import com.talvatia.pay.saas.R
import com.talvatia.pay.saas.data.DataManager
import com.talvatia.pay.saas.manager.SqliteProductManager
import com.talvatia.pay.saas.model.DeskInfoModel
import com.talvatia.pay.saas.utils.AppInfoUtils
import com.talvatia.pay.translate.I18nUtils
import org.greenrobot.eventbus.EventBus
import com.talvatia.pay.baselibrary.Messaage.BaseMessage
import com.talvatia.pay.saas.message.BooleanMessage

/**
 * Moves dish lines of a desk's order to another ordering desk: the desks are listed, a tap moves
 * the lines there. The single form moves one line (by its actionId).
 */
open class TranferSingleDishFragment : DialogFragment() {
    companion object {
        fun newInstance(desk: DeskInfoModel, orderVersion: String, isMore: Boolean, dishActionId: String): TranferSingleDishFragment {
            val fragment = TranferSingleDishFragment()
            fragment.desk = desk
            fragment.orderVersion = orderVersion
            // The single form wraps the one dish line in a list, so move sends the same shape as
            // the multi-line form.
            fragment.dishActionIds = listOf(dishActionId)
            return fragment
        }
    }

    protected var desk: DeskInfoModel? = null
    /**
     * Passed through to moveDishes unchanged.
     */
    protected var orderVersion: String = ""
    protected var dishActionIds: List<String> = emptyList()
    private var completeListener: (() -> Unit)? = null

    fun setCompleteListener(listener: () -> Unit) {
        completeListener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val box = LinearLayout(context)
        box.orientation = LinearLayout.VERTICAL
        box.setPadding(32, 32, 32, 32)
        box.addView(TextView(context).apply { text = I18nUtils.getString(R.string.ordering_move_to) })
        val from = desk
        for (to in SqliteProductManager.getInstance().findDeskInfoList()) {
            // Skips the source desk and any desk not in ordering state; when no source desk was
            // set, no rows are added and only the title shows.
            if (from == null || to.termId == from.termId || !to.isOrderStatus) continue
            box.addView(TextView(context).apply {
                text = to.tableNm
                setPadding(16, 20, 16, 20)
                setOnClickListener { move(from, to) }
            })
        }
        return ScrollView(context).apply { addView(box) }
    }

    private fun move(from: DeskInfoModel, to: DeskInfoModel) {
        // The server's message is shown whether the move worked or not; on failure the dialog
        // stays open, so another desk can be tried.
        DataManager.getInstance().moveDishes(from, to, orderVersion, dishActionIds) { status ->
            AppInfoUtils.toast(status.msg)
            if (status.success) {
                // Both refresh events go out before the listener runs, so screens listening for
                // desk updates reload the moved lines.
                EventBus.getDefault().post(BooleanMessage(MessageType.UPDATE_DESK, true))
                EventBus.getDefault().post(BaseMessage(MessageType.DESK_UPDATE_LOCAL))
                completeListener?.invoke()
                // The answer can arrive after the activity saved its state, and a plain dismiss
                // would throw then.
                dismissAllowingStateLoss()
            }
        }
    }
}
