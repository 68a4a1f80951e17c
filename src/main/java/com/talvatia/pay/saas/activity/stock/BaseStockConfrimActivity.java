package com.talvatia.pay.saas.activity.stock;

import android.os.Bundle;

import com.talvatia.pay.saas.R;
import com.talvatia.pay.saas.activity.BaseActivity;
import com.talvatia.pay.saas.fragment.checkStock.StockRedInFragment;
import com.talvatia.pay.saas.receiver.RedScanReceiver;

/**
 * A stock screen: its stock list, fed by typed codes and the hardware scanner, whose broadcasts are
 * received while the screen lives.
 */
public class BaseStockConfrimActivity extends BaseActivity {
    /** The list takes goods back into the store. */
    public static boolean isStore;
    private StockRedInFragment stockFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RedScanReceiver.install(this);
        setContentView(R.layout.activity_stock_confirm);
    }

    @Override
    protected void initViews() {
        stockFragment = new StockRedInFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.stockContent, stockFragment).commitNow();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (stockFragment != null) {
            stockFragment.onWindowFocusChanged(hasFocus);
        }
    }

    @Override
    protected void onDestroy() {
        RedScanReceiver.uninstall(this);
        super.onDestroy();
    }
}
