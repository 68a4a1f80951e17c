package com.talvatia.pay.saas.fragment.product;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.talvatia.pay.saas.R;
import com.talvatia.pay.saas.model.KeyValueModel;
import com.talvatia.pay.translate.I18nUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks items from a list (KeyValueModel rows show their key). In single mode a tap picks and
 * closes; in multi mode the rows toggle and the confirm button hands them on.
 */
public class SelectFragment extends AppCompatDialogFragment {
    public interface OnComfirmListener {
        void callback(List<?> models);
    }

    private boolean multi;
    private String title;
    private final List<Object> datas = new ArrayList<>();
    private final List<Object> selected = new ArrayList<>();
    private OnComfirmListener listener;
    /** Whether a picked row can be unpicked (multi mode). */
    private boolean canCancelSelect = true;

    public static SelectFragment newInstance(boolean multi, String title) {
        SelectFragment fragment = new SelectFragment();
        fragment.multi = multi;
        fragment.title = title;
        return fragment;
    }

    /** All items, and those shown as picked (null for none). */
    public void setData(List<?> all, @Nullable List<?> selectedModels) {
        datas.clear();
        datas.addAll(all);
        selected.clear();
        if (selectedModels != null) {
            selected.addAll(selectedModels);
        }
    }

    public boolean getCanCancelSelect() {
        return canCancelSelect;
    }

    public void setCanCancelSelect(boolean canCancelSelect) {
        this.canCancelSelect = canCancelSelect;
    }

    public void setListener(OnComfirmListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        TextView titleTv = new TextView(requireContext());
        titleTv.setText(title);
        titleTv.setTextColor(Color.BLACK);
        titleTv.setPadding(24, 24, 24, 24);
        root.addView(titleTv);
        ListView listView = new ListView(requireContext());
        List<String> names = new ArrayList<>();
        for (Object o : datas) {
            names.add(o instanceof KeyValueModel ? ((KeyValueModel) o).getKey() : String.valueOf(o));
        }
        listView.setChoiceMode(multi ? ListView.CHOICE_MODE_MULTIPLE : ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<>(requireContext(), multi ? android.R.layout.simple_list_item_multiple_choice
                : android.R.layout.simple_list_item_single_choice, names));
        for (int i = 0; i < datas.size(); i++) {
            listView.setItemChecked(i, selected.contains(datas.get(i)));
        }
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (!multi) {
                selected.clear();
                selected.add(datas.get(position));
                confirm();
            } else if (!selected.contains(datas.get(position))) {
                selected.add(datas.get(position));
            } else if (canCancelSelect) {
                selected.remove(datas.get(position));
            } else {
                listView.setItemChecked(position, true);
            }
        });
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        if (multi) {
            TextView confirmTv = new TextView(requireContext());
            confirmTv.setText(I18nUtils.getString(R.string.que_ding));
            confirmTv.setGravity(Gravity.CENTER);
            confirmTv.setPadding(24, 24, 24, 24);
            confirmTv.setOnClickListener(v -> confirm());
            root.addView(confirmTv);
        }
        return root;
    }

    private void confirm() {
        if (listener != null) {
            listener.callback(new ArrayList<>(selected));
        }
        dismiss();
    }
}
