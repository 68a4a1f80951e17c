/*
 * A plain Dialog whose content is one padded TextView, filled in the constructor. refreshUI can be
 * called later to redraw the text from the same taxInfo.
 */
package com.talvatia.pay.saas.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.talvatia.pay.saas.jarmodel.OrderModel;
import com.talvatia.pay.saas.utils.StringHelp;
import com.talvatia.saas.order.client.tax.model.TaxInfo;

/** One tax of the order: its name and amount. */
public class TaxFeeDetailDialog extends Dialog {
    private final TaxInfo taxInfo;
    private final TextView textView;

    public TaxFeeDetailDialog(Activity activity, TaxInfo taxInfo, OrderModel order) {
        super(activity);
        this.taxInfo = taxInfo;
        textView = new TextView(activity);
        textView.setPadding(40, 40, 40, 40);
        setContentView(textView);
        refreshUI(order);
    }

    public void refreshUI(OrderModel order) {
        // The text is the tax name, a space, then the amount formatted by
        // StringHelp.formatSymbolMoneyFen.
        textView.setText(taxInfo.getTaxName() + " " + StringHelp.formatSymbolMoneyFen(taxInfo.getTaxAmt()));
    }
}
