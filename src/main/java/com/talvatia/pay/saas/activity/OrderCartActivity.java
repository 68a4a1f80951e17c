package com.talvatia.pay.saas.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.talvatia.pay.saas.model.DeskInfoModel;
import com.talvatia.pay.saas.utils.StringHelp;

/**
 * The order screen of a desk. Minimal version for the desk area (the ordering area owns the full
 * screen): shows the desk it was opened for.
 */
public class OrderCartActivity extends BaseActivity {
    private TextView deskTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        deskTv = new TextView(this);
        setContentView(deskTv);
    }

    @Override
    protected void initViews() {
        DeskInfoModel desk = (DeskInfoModel) getModel();
        if (desk != null) {
            deskTv.setText(desk.getTableNm() + " " + desk.getCurSeatNum() + "/" + desk.getSeatNum()
                    + " " + StringHelp.formatSymbolMoneyFen(desk.getOrderAmt()));
        }
    }
}
