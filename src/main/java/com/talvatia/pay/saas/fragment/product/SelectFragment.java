/*
 * The caller passes the choices and the preselected ones through setData, plus a listener.
 * onCreateView builds a RecyclerView over all, colouring each row by whether it is in selected. A
 * tap toggles the row in selected, clearing the others in single mode, and redraws. With the
 * submit button hidden in single mode, the tap confirms at once. confirm hands the listener a copy
 * of selected and closes. Membership always goes through same(), so a KeyValueModel matches
 * another with the same key even when the two are not equal.
 */
package com.talvatia.pay.saas.fragment.product;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.talvatia.pay.saas.R;
import com.talvatia.pay.saas.adapter.QuickAdapter;
import com.talvatia.pay.saas.model.KeyValueModel;
import com.talvatia.pay.saas.utils.RecyclerViewUitl;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks one choice (or several when multi) from a list; each choice shows its key when it is a
 * KeyValueModel. The listener hears the chosen ones on submit, or on the tap itself when the submit
 * button is hidden.
 */
public class SelectFragment extends DialogFragment {
    /**
     * Multi and title travel in the arguments; hideSumbit, canCancelSelect and the data are plain
     * fields set by the caller.
     */
    private static final String ARG_MULTI = "multi";
    private static final String ARG_TITLE = "title";

    public interface OnComfirmListener {
        void callback(List<? extends Object> list);
    }

    /** The dialog's height as a share of the screen's. */
    public double showHeightercentage = 0.6;
    /**
     * False by default, so the submit button shows unless a caller hides it.
     */
    private boolean hideSumbit;
    private boolean canCancelSelect = true;
    private List<Object> all = new ArrayList<>();
    /**
     * Final and refilled in place, so the row click lambdas always work on the same list.
     */
    private final List<Object> selected = new ArrayList<>();
    private OnComfirmListener listener;

    public static SelectFragment newInstance(boolean multi) {
        return newInstance(multi, "");
    }

    public static SelectFragment newInstance(boolean multi, String title) {
        SelectFragment f = new SelectFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_MULTI, multi);
        args.putString(ARG_TITLE, title);
        f.setArguments(args);
        return f;
    }

    /** hideSumbit: the choice is handed on by the tap itself (single choice), without a submit button. */
    public static SelectFragment newInstance(boolean multi, String title, boolean hideSumbit) {
        // Set on the instance rather than in the arguments.
        SelectFragment f = newInstance(multi, title);
        f.hideSumbit = hideSumbit;
        return f;
    }

    public void setHideSumbit(boolean hideSumbit) {
        this.hideSumbit = hideSumbit;
    }

    /** Whether tapping a chosen item un-chooses it. */
    public void setCanCancelSelect(boolean canCancelSelect) {
        this.canCancelSelect = canCancelSelect;
    }

    public boolean getCanCancelSelect() {
        return canCancelSelect;
    }

    public boolean isCanCancelSelect() {
        return canCancelSelect;
    }

    public void setData(List<?> all, List<?> selected) {
        // A null list of choices throws here, as the ArrayList copy does; a null selected list
        // just means nothing starts chosen.
        this.all = new ArrayList<>(all);
        this.selected.clear();
        if (selected != null) {
            this.selected.addAll(selected);
        }
    }

    public void setListener(OnComfirmListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select, container, false);
        // requireArguments throws if the fragment was not built through newInstance.
        boolean multi = requireArguments().getBoolean(ARG_MULTI);
        ((TextView) view.findViewById(R.id.titleTv)).setText(requireArguments().getString(ARG_TITLE));
        View submitBtn = view.findViewById(R.id.submitBtn);
        submitBtn.setVisibility(hideSumbit ? View.GONE : View.VISIBLE);
        submitBtn.setOnClickListener(v -> confirm());
        RecyclerView listRv = view.findViewById(R.id.listRv);
        RecyclerViewUitl.setVertcal(listRv);
        listRv.setAdapter(new QuickAdapter<Object>(all) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_text;
            }

            @Override
            public void convert(VH holder, Object data, int position) {
                TextView nameTv = holder.getView(R.id.nameTv);
                nameTv.setText(data instanceof KeyValueModel ? ((KeyValueModel) data).getKey() : String.valueOf(data));
                // Chosen rows show in nav_color and the rest in dark gray.
                nameTv.setTextColor(isSelected(data) ? getResources().getColor(R.color.nav_color) : Color.DKGRAY);
                holder.getView(R.id.deleteBtn).setVisibility(View.GONE);
                holder.itemView.setOnClickListener(v -> {
                    if (isSelected(data)) {
                        // When cancelling is off, tapping a chosen row leaves it chosen; in
                        // hide-submit single mode the tap still confirms it again.
                        if (canCancelSelect) {
                            // Removes every entry that matches, including several with the same
                            // key.
                            selected.removeIf(s -> same(s, data));
                        }
                    } else {
                        if (!multi) {
                            // Single mode clears first, so at most one choice is ever held.
                            selected.clear();
                        }
                        selected.add(data);
                    }
                    // Redraws the whole list, because in single mode the previously chosen row
                    // changes colour too.
                    notifyDataSetChanged();
                    // Only single mode confirms on the tap; in multi mode a tap just toggles the
                    // row.
                    if (hideSumbit && !multi) {
                        confirm();
                    }
                });
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            // Full width and a share of the screen height; for example, 2000 px × 0.6 gives 1200
            // px. This is done in onStart, once the dialog's window exists.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, (int) (getResources().getDisplayMetrics().heightPixels * showHeightercentage));
        }
    }

    private void confirm() {
        if (listener != null) {
            // A copy, so later changes to selected do not reach the list the caller holds.
            listener.callback(new ArrayList<>(selected));
        }
        // Closes even if the activity has already saved its state.
        dismissAllowingStateLoss();
    }

    private boolean isSelected(Object data) {
        for (Object s : selected) {
            if (same(s, data)) {
                return true;
            }
        }
        return false;
    }

    /** The same choice: equal, or key-value choices with the same key. */
    private static boolean same(Object a, Object b) {
        if (a instanceof KeyValueModel && b instanceof KeyValueModel) {
            // For example, key "A" with value 1 and key "A" with value 2 count as the same choice.
            return ((KeyValueModel) a).getKey().equals(((KeyValueModel) b).getKey());
        }
        // Pairs that are not both KeyValueModel fall back to equals.
        return a.equals(b);
    }
}
