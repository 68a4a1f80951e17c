package com.talvatia.pay.saas.fragment.product;

import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.talvatia.pay.saas.R;
import com.talvatia.pay.saas.utils.AppInfoUtils;
import com.talvatia.pay.translate.I18nUtils;

import java.util.ArrayList;
import java.util.List;

/** A list picker: the items (shown by their text), one or several chosen, the choice handed to the listener. */
public class SelectFragment extends DialogFragment {
    public interface OnComfirmListener {
        void callback(List<?> models);
    }

    private boolean multi;
    private String title;
    private boolean canNoSelect;
    private List<?> all = new ArrayList<>();
    private List<?> selected = new ArrayList<>();
    private OnComfirmListener listener;

    public static SelectFragment newInstance(boolean multi, String title, boolean canNoSelect) {
        SelectFragment fragment = new SelectFragment();
        fragment.multi = multi;
        fragment.title = title;
        fragment.canNoSelect = canNoSelect;
        return fragment;
    }

    public void setData(List<?> all, List<?> selected) {
        this.all = all;
        this.selected = selected == null ? new ArrayList<>() : selected;
    }

    public void setListener(OnComfirmListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_select_list, container, false);
        ((TextView) view.findViewById(R.id.selectTitleTv)).setText(title);
        ListView listView = view.findViewById(R.id.selectLv);
        listView.setChoiceMode(multi ? ListView.CHOICE_MODE_MULTIPLE : ListView.CHOICE_MODE_SINGLE);
        List<String> labels = new ArrayList<>();
        for (Object item : all) {
            labels.add(String.valueOf(item));
        }
        listView.setAdapter(new ArrayAdapter<>(requireContext(),
                multi ? android.R.layout.simple_list_item_multiple_choice : android.R.layout.simple_list_item_single_choice, labels));
        for (int i = 0; i < all.size(); i++) {
            listView.setItemChecked(i, selected.contains(all.get(i)));
        }
        view.findViewById(R.id.selectConfirmBtn).setOnClickListener(v -> {
            List<Object> chosen = new ArrayList<>();
            SparseBooleanArray checked = listView.getCheckedItemPositions();
            for (int i = 0; i < all.size(); i++) {
                if (checked.get(i)) {
                    chosen.add(all.get(i));
                }
            }
            if (chosen.isEmpty() && !canNoSelect) {
                AppInfoUtils.toast(I18nUtils.getString(R.string.select_at_least_one));
                return;
            }
            if (listener != null) {
                listener.callback(chosen);
            }
            dismiss();
        });
        return view;
    }
}
