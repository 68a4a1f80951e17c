package com.talvatia.pay.saas.activity;

import android.os.Bundle;

import com.talvatia.pay.saas.R;
import com.talvatia.pay.saas.fragment.heavyMeal.DeskOrderProductFragment;

/** The order screen of a desk (the desk is its model): it shows DeskOrderProductFragment. */
public class OrderCartActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_cart);
    }

    @Override
    protected void initViews() {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.orderCartContent, new DeskOrderProductFragment())
                .commitNow();
    }
}
