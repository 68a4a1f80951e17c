/*
 * Shows a list of table time entries, each row with underlined edit and delete links and a dot
 * marking one highlighted row. setList supplies the data and setHighlightPosition picks the marked
 * row; both redraw the list. getView reuses row views through a ViewHolder kept in the view's tag
 * and rebinds it to the current entry. The holder's click handlers pass its current model and an
 * Action to the registered listener.
 */
package com.talvatia.pay.saas.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvatia.pay.saas.R;
import com.talvatia.pay.saas.config.model.TableTimeModel;
import com.talvatia.pay.saas.utils.ClickUtils;

import java.util.List;

public class TableTimeListAdapter extends BaseAdapter {

    /**
     * Stored as passed in and null until setList is called, in which case getCount reports zero
     * rows.
     */
    private List<TableTimeModel> list;
    private final LayoutInflater inflater;
    private OnTableTimeActionListener onTableTimeActionListener;
    /**
     * -1 matches no row position, so no dot shows until a position is set.
     */
    private int highlightPosition = -1;

    public TableTimeListAdapter(Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setList(List<TableTimeModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setOnTableTimeActionListener(OnTableTimeActionListener onTableTimeActionListener) {
        this.onTableTimeActionListener = onTableTimeActionListener;
    }

    public void setHighlightPosition(int position) {
        this.highlightPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public TableTimeModel getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as the item id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final TableTimeModel timeModel = list.get(i);
        ViewHolder viewHolder;
        // A recycled view already carries its holder, because the ViewHolder constructor stores
        // itself as the view's tag.
        if (view == null) {
            view = inflater.inflate(R.layout.item_table_time_list_layout, viewGroup, false);
            viewHolder = new ViewHolder(view);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // Rebound on every call because a recycled view may have shown another row; the click
        // handlers read model when clicked, so they report the entry shown now.
        viewHolder.position = i;
        viewHolder.model = timeModel;
        viewHolder.update();

        return view;
    }

    private class ViewHolder {
        TextView timeNameTv;
        TextView editBtn, deleteBtn;
        View highlightDot;

        TableTimeModel model;
        int position;

        ViewHolder(View v) {
            v.setTag(this);
            timeNameTv = v.findViewById(R.id.timeNameTv);
            editBtn = v.findViewById(R.id.editBtn);
            deleteBtn = v.findViewById(R.id.deleteBtn);
            highlightDot = v.findViewById(R.id.highlightDot);
            // setFlags replaces all paint flags with the underline flag alone, which is why
            // anti-aliasing is switched back on afterwards.
            editBtn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            editBtn.getPaint().setAntiAlias(true);//抗锯齿
            deleteBtn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            deleteBtn.getPaint().setAntiAlias(true);//抗锯齿

            editBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rapid repeat taps are dropped, and clicks do nothing while no listener is
                    // set.
                    if (!ClickUtils.isFastDoubleClick()) {
                        if (onTableTimeActionListener != null) {
                            onTableTimeActionListener.onTableTimeAction(Action.EDIT, model);
                        }
                    }
                }
            });

            deleteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ClickUtils.isFastDoubleClick()) {
                        if (onTableTimeActionListener != null) {
                            onTableTimeActionListener.onTableTimeAction(Action.DELETE, model);
                        }
                    }
                }
            });
        }

        void update() {
            timeNameTv.setText(model.timeName);
            // With highlightPosition 2, only row 2 shows the dot; every other row sets it to GONE
            // so a recycled view never keeps an old dot.
            highlightDot.setVisibility(position == highlightPosition ? View.VISIBLE : View.GONE);
        }
    }

    public interface OnTableTimeActionListener {
        void onTableTimeAction(Action action, TableTimeModel model);
    }

    public enum Action {
        EDIT, DELETE;
    }
}
