/*
 * A compound view inflated from view_small_order_info that shows an order's tag, status text and
 * received amount. setOrderInfo fills all three from one OrderModel and can be called again to
 * show another order.
 */
package com.talvatia.pay.saas.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvatia.pay.saas.R;
import com.talvatia.pay.saas.data.ConstHelps;
import com.talvatia.pay.saas.jarmodel.OrderModel;
import com.talvatia.pay.saas.model.oldModels.ExtendOrderModelObject;
import com.talvatia.pay.saas.utils.StringHelp;

/** The order detail's header: the order's tag (table or meal code), its status and what was received. */
public class SmallOrderInfoView extends LinearLayout {
    private final TextView tagTv;
    private final TextView statusTv;
    private final TextView amountTv;

    public SmallOrderInfoView(Context context) {
        this(context, null);
    }

    public SmallOrderInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing true adds the layout's views as children of this view, so the findViewById calls
        // below find them.
        LayoutInflater.from(context).inflate(R.layout.view_small_order_info, this, true);
        tagTv = findViewById(R.id.smallOrderTagTv);
        statusTv = findViewById(R.id.smallOrderStatusTv);
        amountTv = findViewById(R.id.smallOrderAmtTv);
    }

    public void setOrderInfo(OrderModel model) {
        String tag = ExtendOrderModelObject.INSTANCE.getOrderTagForUi(model, true);
        tagTv.setText(tag);
        // An empty tag hides its TextView, so no blank space is left for it.
        tagTv.setVisibility(TextUtils.isEmpty(tag) ? GONE : VISIBLE);
        statusTv.setText(ConstHelps.getOrderStatusTx(model));
        // getOrderInAmt is read as fen and shown with the money symbol; for example 1250 becomes
        // the symbol followed by "12.50".
        amountTv.setText(StringHelp.formatSymbolMoneyFen(model.getOrderInAmt()));
    }
}
