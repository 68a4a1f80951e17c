package com.talvatia.pay.saas.activity;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.talvatia.pay.saas.R;
import com.talvatia.pay.saas.fragment.heavyMeal.HeavyDeskListFragment;
import com.talvatia.pay.saas.login.LoginCtrl;
import com.talvatia.pay.saas.model.UserModel;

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
        addMenu(R.string.men_dian_zu_ma, () -> startActivity(ShopGroupCodeListActivity.class));
        addMenu(R.string.menu_desk_list, () -> showPage(new HeavyDeskListFragment()));
        showPage(new HeavyDeskListFragment());
    }

    /** Adds a menu entry that runs the action when tapped. */
    private void addMenu(int titleRes, Runnable action) {
        TextView entry = (TextView) getLayoutInflater().inflate(R.layout.item_home_menu, menuLayout, false);
        entry.setText(titleRes);
        entry.setOnClickListener(v -> action.run());
        menuLayout.addView(entry);
    }

    /** Shows a page of the home screen. */
    public void showPage(Fragment page) {
        getSupportFragmentManager().beginTransaction().replace(R.id.homeContent, page).commitNow();
    }
}
