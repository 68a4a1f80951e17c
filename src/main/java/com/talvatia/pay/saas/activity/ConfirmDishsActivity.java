package com.talvatia.pay.saas.activity;

import android.os.Bundle;
import android.widget.TextView;

/** Confirming pre-selected dishes for a desk. Minimal version for the desk area (the ordering area owns it). */
public class ConfirmDishsActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new TextView(this));
    }

    @Override
    protected void initViews() {
    }
}
