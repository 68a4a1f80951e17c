/*
 * A plain Dialog with one padded TextView listing each TaxInfo as its name and formatted amount.
 * refreshData rebuilds the whole text, so it can be called again with a new list.
 */
package com.talvatia.pay.saas.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.talvatia.pay.saas.utils.StringHelp;
import com.talvatia.saas.order.client.tax.model.TaxInfo;

import java.util.List;

/** The order's taxes, one a line. */
public class TaxFeeListDialog extends Dialog {
    private final TextView textView;

    public TaxFeeListDialog(Activity activity, List<TaxInfo> taxList) {
        super(activity);
        textView = new TextView(activity);
        textView.setPadding(40, 40, 40, 40);
        setContentView(textView);
        refreshData(taxList);
    }

    public void refreshData(List<TaxInfo> taxList) {
        StringBuilder text = new StringBuilder();
        for (TaxInfo tax : taxList) {
            text.append(tax.getTaxName()).append(' ').append(StringHelp.formatSymbolMoneyFen(tax.getTaxAmt())).append('\n');
        }
        // trim drops the last newline; an empty list gives empty text.
        textView.setText(text.toString().trim());
    }
}
