/*
 * Builds the home screen's menu at runtime. Each addMenu call inflates one entry into menuLayout
 * and binds it to a Runnable that either swaps a fragment into homeContent through showPage or
 * starts another screen. The desk list is shown first, and the desk-state refresh begins once the
 * menu is built. The printer entry loads the shop's printers, lists their names in a dialog, and
 * opens the binding screen with the chosen printer's id and bind type.
 */
package com.talvatia.pay.saas.activity;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.talvatia.pay.saas.R;
import com.talvatia.pay.saas.fragment.config.AccountSetFragment;
import com.talvatia.pay.saas.manager.AppSettingManager;
import com.talvatia.pay.saas.manager.DeskStateManager;
import com.talvatia.pay.saas.fragment.order.OrderListFragment;
import com.talvatia.pay.saas.data.DataManager;
import com.talvatia.pay.saas.activity.stock.MultiStockHomeActivity;
import com.talvatia.pay.saas.fragment.heavyMeal.HeavyDeskListFragment;
import com.talvatia.pay.saas.login.LoginCtrl;
import com.talvatia.pay.saas.model.PrintDeviceModel;
import com.talvatia.pay.saas.model.UserModel;
import com.talvatia.pay.saas.utils.AppInfoUtils;

import java.util.List;

/**
 * The home screen after login: a menu on the left, whose entries open the app's screens, and the
 * page it shows on the right.
 */
public class HomeActivity extends BaseActivity {
    private LinearLayout menuLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
    }

    @Override
    protected void initViews() {
        menuLayout = findViewById(R.id.homeMenuLayout);
        UserModel user = LoginCtrl.getInstance().getUserModel();
        ((TextView) findViewById(R.id.shopNameTv)).setText(user == null ? "" : user.getShopName());
        // Entries are added to menuLayout in the order of these calls.
        addMenu(R.string.od_menu_orders, () -> showPage(new OrderListFragment()));
        addMenu(R.string.men_dian_zu_ma, () -> startActivity(ShopGroupCodeListActivity.class));
        addMenu(R.string.account_page, () -> showPage(new AccountSetFragment()));
        addMenu(R.string.setting, () -> startActivity(SettingActivity.class));
        AppSettingManager.INSTANCE.initData();
        addMenu(R.string.printer_bind_menu, this::choosePrinterToBind);
        addMenu(R.string.menu_check_in, () -> CheckInActivity.Companion.toThere());
        addMenu(R.string.menu_multi_stock, () -> startActivity(MultiStockHomeActivity.class));
        addMenu(R.string.menu_add_product, () -> startActivity(AddNewProductActivity.class));
        addMenu(R.string.menu_desk_list, () -> showPage(new HeavyDeskListFragment()));
        // The desk list opens first; its menu entry creates a fresh fragment on each tap.
        showPage(new HeavyDeskListFragment());
        // The desk list reads the desk states now, and again every minute from here on.
        DeskStateManager.getInstance().refreshAllDesk(false, "home open");
    }

    /** Adds a menu entry that runs the action when tapped. */
    private void addMenu(int titleRes, Runnable action) {
        // menuLayout is given so the entry gets its layout parameters, while attachToRoot is false
        // because the entry is added explicitly below.
        TextView entry = (TextView) getLayoutInflater().inflate(R.layout.item_home_menu, menuLayout, false);
        entry.setText(titleRes);
        entry.setOnClickListener(v -> action.run());
        menuLayout.addView(entry);
    }

    /** Lets the user pick one of the shop's printers and opens its product binding. */
    private void choosePrinterToBind() {
        DataManager.getInstance().loadBackPrinterList(status -> {
            List<PrintDeviceModel> printers = status.obj;
            // A failed call shows the server's message; a successful call with a null or empty
            // list shows the no-printer message instead.
            if (!status.success || printers == null || printers.isEmpty()) {
                AppInfoUtils.toast(status.success ? getString(R.string.printer_bind_no_printer) : status.msg);
                return;
            }
            // names[i] matches printers.get(i), so the dialog's which index picks the tapped
            // printer.
            String[] names = new String[printers.size()];
            for (int i = 0; i < names.length; i++) {
                names[i] = printers.get(i).getShowName();
            }
            new AlertDialog.Builder(this).setTitle(R.string.printer_bind_choose_printer).setItems(names, (d, which) ->
                    PrinterDeviceBindProductActivity.Companion.newInstance(this, printers.get(which).getTmTalvatiaId(), printers.get(which).getBindType())).show();
        });
    }

    /** Shows a page of the home screen. */
    public void showPage(Fragment page) {
        // commitNow runs the replace synchronously, so the new page has replaced the previous one
        // when showPage returns.
        getSupportFragmentManager().beginTransaction().replace(R.id.homeContent, page).commitNow();
    }
}
