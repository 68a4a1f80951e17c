/*
 * Adapts DialogUtils.OnSelectListener to cashiers: the default onSelect forwards to
 * onSelectCashier, so implementers write only that method.
 */
package com.talvatia.pay.saas.dialog;

import com.talvatia.pay.saas.model.CashierInfoModel;

/** The cashier picker's answer (DialogUtils.selectCashierDialog shows the picker). */
public class SelectCashierListDialog {
    public interface OnSelectCahierListener extends DialogUtils.OnSelectListener<CashierInfoModel> {
        void onSelectCashier(CashierInfoModel cashier);

        @Override
        default void onSelect(CashierInfoModel model) {
            onSelectCashier(model);
        }
    }
}
