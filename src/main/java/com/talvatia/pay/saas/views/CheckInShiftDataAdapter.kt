/*
 * A RecyclerView adapter that shows each shift as a single TextView. The selection lives in the
 * dialog's mCheckPosition: each bind reads it to colour the row and each tap writes it. Every row
 * is then rebound, so the highlight moves to the tapped shift.
 */
package com.talvatia.pay.saas.views

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talvatia.pay.saas.R
import com.talvatia.pay.saas.model.CheckInShiftData

/** The shifts of the shift dialog: name and times (none for a flexible shift); the picked one is highlighted. */
class CheckInShiftDataAdapter(
    private val dialog: CheckInShiftDataSelectDialog,
    private val shifts: List<CheckInShiftData>
) : RecyclerView.Adapter<CheckInShiftDataAdapter.Holder>() {

    class Holder(val nameTv: TextView) : RecyclerView.ViewHolder(nameTv)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_check_in_shift, parent, false) as TextView)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val shift = shifts[position]
        /**
         * isFlexible() yields a code string. "01" shows the name alone; any other value adds the
         * start and end times.
         */
        holder.nameTv.text = if (shift.isFlexible() == "01") shift.name else "${shift.name} ${shift.startTime}–${shift.endTime}"
        val picked = position == dialog.mCheckPosition
        holder.nameTv.setBackgroundColor(if (picked) Color.parseColor("#2E7D32") else Color.WHITE)
        holder.nameTv.setTextColor(if (picked) Color.WHITE else Color.parseColor("#333333"))
        holder.nameTv.setOnClickListener {
            // adapterPosition is read at tap time rather than captured at bind time, so the picked
            // index follows later list changes. It can be NO_POSITION (-1) while the row is being
            // removed.
            dialog.mCheckPosition = holder.adapterPosition
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int = shifts.size
}
