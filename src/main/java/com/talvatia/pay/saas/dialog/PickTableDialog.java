/*
 * Builds a fresh list each time show is called. Desks come from SqliteProductManager for
 * params.deskStatus, are filtered by mCanVisibleList, have params.currentModel removed, and are
 * shown as AlertDialog items by table name. Tapping an item passes a one-desk list to the listener
 * with every flag false; dismiss closes the last shown dialog.
 */
package com.talvatia.pay.saas.dialog;

import android.app.Activity;
import android.content.Context;
import android.app.AlertDialog;

import com.talvatia.pay.saas.manager.SqliteProductManager;
import com.talvatia.pay.saas.model.DeskInfoModel;
import com.talvatia.pay.saas.params.InitDiglogParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/** Picks a desk among those in the offered states (and visible on this device, when limited), other than the desk in use. */
public class PickTableDialog {
    public interface OnConfrimListener {
        void onConfirm(List<DeskInfoModel> deskList, boolean deposit, boolean wx, boolean reprint, boolean all);
    }

    private final Context activity;
    private final InitDiglogParams params;
    /**
     * Term ids allowed on this device; null means no limit, and an empty list hides every desk.
     */
    public List<String> mCanVisibleList;
    public Set<Long> mCanVisibleAreaSet;
    private OnConfrimListener listener;
    private AlertDialog dialog;

    public PickTableDialog(Context activity, InitDiglogParams params) {
        this.activity = activity;
        this.params = params;
    }

    public void setOnConfrimListener(OnConfrimListener listener) {
        this.listener = listener;
    }

    public void show() {
        List<DeskInfoModel> desks = new ArrayList<>();
        for (DeskInfoModel desk : SqliteProductManager.getInstance().findDeskInfoList(0L, params.deskStatus)) {
            // The current desk is left out, as DeskInfoModel.equals judges it.
            if ((mCanVisibleList == null || mCanVisibleList.contains(desk.getTermId())) && !desk.equals(params.currentModel)) {
                desks.add(desk);
            }
        }
        String[] names = new String[desks.size()];
        for (int i = 0; i < desks.size(); i++) {
            names[i] = desks.get(i).getTableNm();
        }
        // which indexes desks, because names was filled in the same order; tapping an item also
        // closes the dialog.
        dialog = new AlertDialog.Builder(activity).setItems(names, (d, which) -> {
            List<DeskInfoModel> chosen = new ArrayList<>();
            chosen.add(desks.get(which));
            // With no listener set, a tap only closes the list.
            if (listener != null) {
                listener.onConfirm(chosen, false, false, false, false);
            }
        }).show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
