package com.talvatia.pay.saas.activity.product;

import android.os.Bundle;
import android.widget.TextView;

import com.talvatia.pay.saas.activity.BaseActivity;

/** Adding dishes to a desk. Minimal version for the desk area (the ordering area owns it). */
public class ProductListActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new TextView(this));
    }

    @Override
    protected void initViews() {
    }
}
