/*
 * Account settings screen that fills its rows from the logged-in UserModel held by LoginCtrl: shop
 * or merchant name, cashier, opening hours, address, app serial, terminal, pad serial and license
 * state. The logout button asks for confirmation first, and in the stock project it asks for a
 * password before that. It then sends the user to the login screen and clears local data. Whether
 * product data is cleared depends on the project type and on the user's choice. The sync button
 * refreshes shop info and, for shop-role or single-shop users, then syncs products. In the desk
 * project, a cashier who is not the main cashier gets a switch button on the serial row. It opens
 * BindCasherFragment, and its result is written back into the model, LMAppConfig.appSn and saved
 * user info.
 */
package com.talvatia.pay.saas.fragment.config;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvatia.pay.baselibrary.util.AppGlobals;
import com.talvatia.pay.dialog.CommomDialog;
import com.talvatia.pay.http.HttpStatus;
import com.talvatia.pay.saas.ActivityManager;
import com.talvatia.pay.saas.LMAppConfig;
import com.talvatia.pay.saas.R;
import com.talvatia.pay.saas.data.ConstHelps;
import com.talvatia.pay.saas.data.DataManager;
import com.talvatia.pay.saas.data.OnDataListener;
import com.talvatia.pay.saas.dialog.DialogUtils;
import com.talvatia.pay.saas.dialog.PasswordDialog;
import com.talvatia.pay.saas.fragment.BaseFragment;
import com.talvatia.pay.saas.fragment.BindCasherFragment;
import com.talvatia.pay.saas.listener.Callback;
import com.talvatia.pay.saas.login.LoginCtrl;
import com.talvatia.pay.saas.manager.ProductSyncManager;
import com.talvatia.pay.saas.manager.SqliteProductManager;
import com.talvatia.pay.saas.message.LogoutMessage;
import com.talvatia.pay.saas.model.UserModel;
import com.talvatia.pay.saas.utils.AppInfoUtils;
import com.talvatia.pay.saas.utils.ClickUtils;
import com.talvatia.pay.saas.utils.MmkvUtil;
import com.talvatia.pay.saas.views.EditItemView;
import com.talvatia.pay.translate.I18nUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class AccountSetFragment extends BaseFragment implements View.OnClickListener {

    private EditItemView shopNameEditItemView;
    private EditItemView cashierNameEditItemView;
    private EditItemView openHouseEditItemView;
    private TextView addressTv;
    private EditItemView snEditItemView;
    private EditItemView padAppSnEditItemView;
    private View padAppSnLineView;
    private View appSnLine;
    private EditItemView termNameEditItemView;
    private LinearLayout licenseLl;
    private TextView licenseTitleTv;
    private TextView licenseContentTv;
    private View licenseLine;
    private TextView accountSetBtnSyncBtn;
    private TextView accountSetBtnLogoutBtn;

    private UserModel mUserModel;

    @Override
    protected Object contentViewId() {
        return R.layout.fragment_account_set;
    }

    @Override
    protected void initView() {
        shopNameEditItemView = (EditItemView) findViewById(R.id.shopNameEditItemView);
        cashierNameEditItemView = (EditItemView) findViewById(R.id.cashierNameEditItemView);
        openHouseEditItemView = (EditItemView) findViewById(R.id.openHouseEditItemView);
        addressTv = (TextView) findViewById(R.id.addressTv);
        snEditItemView = (EditItemView) findViewById(R.id.snEditItemView);
        appSnLine = (View) findViewById(R.id.appSnLine);
        padAppSnEditItemView = (EditItemView) findViewById(R.id.padAppSnEditItemView);
        padAppSnLineView = (View) findViewById(R.id.padAppSnLineView);
        termNameEditItemView = (EditItemView) findViewById(R.id.termNameEditItemView);
        licenseLl = (LinearLayout) findViewById(R.id.licenseLl);
        licenseTitleTv = (TextView) findViewById(R.id.licenseTitleTv);
        licenseContentTv = (TextView) findViewById(R.id.licenseContentTv);
        licenseLine = (View) findViewById(R.id.licenseLine);
        accountSetBtnSyncBtn = (TextView) findViewById(R.id.accountSetBtnSyncBtn);
        accountSetBtnLogoutBtn = (TextView) findViewById(R.id.accountSetBtnLogoutBtn);

        // Cached for the switch-button check below. The click handler reads the model again.
        mUserModel = LoginCtrl.getInstance().getUserModel();

        initData();
        setListener();
        // The switch-cashier button appears only in the desk project, and only for a logged-in
        // user who is not the main cashier.
        if (mUserModel != null && LMAppConfig.isDeskProject() && !mUserModel.dcbBindDeviceIsMainCashier()) {
            snEditItemView.setTestShowable(true);
            final TextView testTv = snEditItemView.getTestTv();
            testTv.setText(I18nUtils.getString(R.string.qie_huan_shou_yin_ji));
            testTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ignores rapid repeat taps so the bind dialog is not opened twice.
                    if (ClickUtils.isFastDoubleClick()) {
                        return;
                    }
                    // Reads the model again because the login may have changed since initView.
                    // Without a shop id and a cashier id the bind dialog has nothing to load.
                    mUserModel = LoginCtrl.getInstance().getUserModel();
                    if (mUserModel == null || TextUtils.isEmpty(mUserModel.getShopId()) || TextUtils.isEmpty(mUserModel.getCashierId())) {
                        AppInfoUtils.toast(I18nUtils.getString(R.string.deng_lu_xin_xi_gai_bian_dqing_zhong_xin_deng_lu_i));
                        return;
                    }
                    BindCasherFragment bindCasherFragment = BindCasherFragment.Companion.newInstance(mUserModel.getShopId(), mUserModel.getCashierId());
                    bindCasherFragment.setDefaultTermId(mUserModel.getDefaultTermId());
                    bindCasherFragment.setFormLogin(false);
                    bindCasherFragment.showNow(getChildFragmentManager(), "bind_appSn");
                    // Stores the chosen serial and terminal in both the model and the static
                    // LMAppConfig.appSn, then saves them. The terminal row follows the same
                    // show-if-non-empty rule as initData.
                    bindCasherFragment.setListener((appSn, termId) -> {
                        mUserModel.setAppSn(appSn);
                        mUserModel.setTermId(termId);
                        LMAppConfig.appSn = appSn;
                        if (!TextUtils.isEmpty(mUserModel.getTermId())) {
                            termNameEditItemView.setContentText(mUserModel.getTermId());
                            termNameEditItemView.setVisibility(View.VISIBLE);
                        } else {
                            termNameEditItemView.setVisibility(View.GONE);
                        }
                        snEditItemView.setContentText(LMAppConfig.appSn);
                        LoginCtrl.getInstance().setUserModel(mUserModel);
                        LoginCtrl.getInstance().saveUserInfo();
                    });
                }
            });
        }
    }

    private void setListener() {
        accountSetBtnLogoutBtn.setOnClickListener(this);
        accountSetBtnSyncBtn.setOnClickListener(this);
    }

    private void initData() {
        // Returns early when no user is logged in. No row is then filled, and the layout's default
        // texts and visibility stay.
        UserModel userModel = LoginCtrl.getInstance().getUserModel();
        if (userModel == null) {
            return;
        }

        // The logout button gets one of two labels, depending on whether this is the mobile POS
        // project.
        if (LMAppConfig.isPosProjectForMoblie()) {
            accountSetBtnLogoutBtn.setText(I18nUtils.getString(R.string.zhang_hao_qie_huan_1));
        } else {
            accountSetBtnLogoutBtn.setText(R.string.shift_logout);
        }

        // The sync button is hidden when there is no shop id, because syncShopInfo works per shop.
        if (TextUtils.isEmpty(userModel.getShopId())) {
            accountSetBtnSyncBtn.setVisibility(View.GONE);
        }

        // With a shop id, the row shows the shop name and, outside the stock and OEM projects, the
        // business model on a second line. For example, name "A" with business label "B" gives
        // "A", a line break, then "【B】".
        if (!TextUtils.isEmpty(userModel.getShopId())) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(userModel.getShopName());
            if (!LMAppConfig.isStockProject() && !LMAppConfig.isOEMKMApp()) {
                stringBuilder.append("\n【");
                stringBuilder.append(ConstHelps.getBusiStr(userModel.getBusiModel()));
                stringBuilder.append("】");
            }
            shopNameEditItemView.setContentText(stringBuilder.toString());
            if (userModel.isStoreHouse()) {
                shopNameEditItemView.setTitle(I18nUtils.getString(R.string.cang_ku_ming_cheng));
            } else {
                shopNameEditItemView.setTitle(I18nUtils.getString(R.string.men_dian_ming_cheng));
            }
        } else {
            // Without a shop id, the row shows the merchant name under the merchant title instead.
            shopNameEditItemView.setTitle(I18nUtils.getString(R.string.shang_hu_ming_cheng));
            shopNameEditItemView.setContentText(userModel.getMchntName());
        }

        cashierNameEditItemView.setContentText(userModel.getCashierId());

        addressTv.setText(userModel.getAddress());

        openHouseEditItemView.setContentText(userModel.openHours());

        snEditItemView.setContentText(LMAppConfig.appSn);

        // The stock project hides the app serial row and its divider.
        if (LMAppConfig.isStockProject()) {
            snEditItemView.setVisibility(View.GONE);
            appSnLine.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(userModel.getTermId())) {
            termNameEditItemView.setContentText(userModel.getTermId());
            termNameEditItemView.setVisibility(View.VISIBLE);
        } else {
            termNameEditItemView.setVisibility(View.GONE);
        }

        // The pad serial row and its divider are shown only on pad builds.
        if (LMAppConfig.IS_PAD) {
            padAppSnEditItemView.setVisibility(View.VISIBLE);
            padAppSnLineView.setVisibility(View.VISIBLE);
            padAppSnEditItemView.setContentText(LMAppConfig.padAppSn);
        } else {
            padAppSnEditItemView.setVisibility(View.GONE);
            padAppSnLineView.setVisibility(View.GONE);
        }

        initLicenseInfo(userModel);
    }

    /**
     * The license row is hidden when there is no auth state or no shop id. Otherwise the checks
     * run in order: auth state "00", auth state "99", the permanent flag "1", and finally the
     * expiry date. The first match sets the text and style and returns.
     */
    private void initLicenseInfo(UserModel userModel) {
        String authState = userModel.getAutoReceiptTimeUnit();
        if (TextUtils.isEmpty(authState) || userModel == null || TextUtils.isEmpty(LMAppConfig.shopId)) {
            licenseLl.setVisibility(View.GONE);
            licenseLine.setVisibility(View.GONE);
            return;
        }
        licenseLl.setVisibility(View.VISIBLE);
        licenseLine.setVisibility(View.VISIBLE);
        boolean language_ZH = I18nUtils.isChineseLocale();
        if (language_ZH) {
            licenseTitleTv.setText(I18nUtils.getString(R.string.shou_quan_xin_xi));
        } else {
            licenseTitleTv.setText("License");
        }
        if ("00".equals(authState)) {
            if (language_ZH) {
                licenseContentTv.setText(I18nUtils.getString(R.string.wei_shou_quan));
            } else {
                licenseContentTv.setText("Unlicensed");
            }
            licenseContentTv.setTextColor(Color.parseColor("#E94141"));
            licenseContentTv.setTypeface(null, Typeface.BOLD);
            return;
        } else if ("99".equals(authState)) {
            if (language_ZH) {
                licenseContentTv.setText(I18nUtils.getString(R.string.shou_quan_guo_qi));
            } else {
                licenseContentTv.setText("License expired");
            }
            licenseContentTv.setTextColor(Color.parseColor("#E94141"));
            licenseContentTv.setTypeface(null, Typeface.BOLD);
            return;
        } else if ("1".equals(userModel.getShopAuthPermanent())) {
            if (language_ZH) {
                licenseContentTv.setText(I18nUtils.getString(R.string.yong_jiu_shou_quan));
            } else {
                licenseContentTv.setText("Perpetual license");
            }
            licenseContentTv.setTextColor(Color.parseColor("#9d9d9d"));
            licenseContentTv.setTypeface(null, Typeface.NORMAL);
            return;
        }

        String shopAuthExpireDate = userModel.getShopAuthExpireDate();
        // A missing expiry date hides the whole license section instead of showing an empty value.
        if (TextUtils.isEmpty(shopAuthExpireDate)) {
            licenseLl.setVisibility(View.GONE);
            licenseLine.setVisibility(View.GONE);
            return;
        } else {
            try {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                Date date = simpleDateFormat.parse(shopAuthExpireDate);
                Calendar calendarNow = Calendar.getInstance();
                // Both calendars are cut to midnight so the difference is whole calendar days.
                // Rounding absorbs 23- or 25-hour days. For example, an expiry 10 days ahead
                // across a one-hour clock shift gives 9.958 days, which rounds to 10.
                calendarNow.set(Calendar.HOUR_OF_DAY, 0);
                calendarNow.set(Calendar.MINUTE, 0);
                calendarNow.set(Calendar.SECOND, 0);
                calendarNow.set(Calendar.MILLISECOND, 0);
                Calendar calendarAuth = Calendar.getInstance();
                calendarAuth.setTime(date);
                calendarAuth.set(Calendar.HOUR_OF_DAY, 0);
                calendarAuth.set(Calendar.MINUTE, 0);
                calendarAuth.set(Calendar.SECOND, 0);
                calendarAuth.set(Calendar.MILLISECOND, 0);
                long diffTime = calendarAuth.getTimeInMillis() - calendarNow.getTimeInMillis();
                long diffDay = Math.round(diffTime / (double) TimeUnit.DAYS.toMillis(1));
                // A negative count means the expiry day is already past, and it shows the same
                // expired text and style as auth state "99".
                if (diffDay < 0) {
                    if (language_ZH) {
                        licenseContentTv.setText(I18nUtils.getString(R.string.shou_quan_guo_qi));
                    } else {
                        licenseContentTv.setText("License expired");
                    }
                    licenseContentTv.setTextColor(Color.parseColor("#E94141"));
                    licenseContentTv.setTypeface(null, Typeface.BOLD);
                } else {
                    // Counts of 0 and 1 use the resource ending in _one, and larger counts use the
                    // other. Both are formatted with the day count after the date.
                    String shengyuStr = I18nUtils.getString(diffDay <= 1 ? R.string.sheng_yu_tian_shu_one : R.string.sheng_yu_tian_shu, diffDay);
                    String value;
                    if (language_ZH) {
                        value = shopAuthExpireDate + "（" + shengyuStr + "）";
                    } else {
                        value = shopAuthExpireDate + " (" + shengyuStr + ")";
                    }
                    licenseContentTv.setText(value);
                    // More than 30 days left shows in a normal weight. From 8 to 30 days it is
                    // bold in a second color. From 0 to 7 days it is bold in the same color as the
                    // expired case.
                    if (diffDay > 30) {
                        licenseContentTv.setTextColor(Color.parseColor("#9d9d9d"));
                        licenseContentTv.setTypeface(null, Typeface.NORMAL);
                    } else if (diffDay > 7) {
                        licenseContentTv.setTextColor(Color.parseColor("#f3882f"));
                        licenseContentTv.setTypeface(null, Typeface.BOLD);
                    } else {
                        licenseContentTv.setTextColor(Color.parseColor("#E94141"));
                        licenseContentTv.setTypeface(null, Typeface.BOLD);
                    }
                }
            } catch (ParseException e) {
                e.printStackTrace();
                licenseLl.setVisibility(View.GONE);
                licenseLine.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.accountSetBtnLogoutBtn: {
                // The stock project asks for the password first, then for confirmation. Confirming
                // always calls logout(true), so product data is always cleared there.
                if (LMAppConfig.isStockProject()) {
                    DialogUtils.showPassWordDialog(requireActivity(), true, new PasswordDialog.OnPwdListener() {
                        @Override
                        public void passwordCallback(String passwrod) {
                            CommomDialog commomDialog = new CommomDialog(mContext);
                            commomDialog.setContent(I18nUtils.getString(R.string.tui_chu_zhang_hao_jiang_shan_chu_suo_you_ben_di_shu_ju_inqing_que_bao_shu_ju_yi_shang_chuan_i));
                            commomDialog.setPositiveButton(I18nUtils.getString(R.string.cancel)).setPositiveButton(I18nUtils.getString(R.string.que_ding));
                            commomDialog.setListener((dialog, isSure) -> {
                                dialog.dismiss();
                                if (isSure) {
                                    logout(true);
                                }
                            });
                            commomDialog.show();
                        }
                    }, null);
                } else {
                    // Other projects show one confirmation, and its checkbox decides whether local
                    // product data is cleared.
                    CommomDialog dialog = new CommomDialog(mContext);
                    dialog.setContent(I18nUtils.getString(R.string.shi_fou_tui_chu_dang_qian_zhang_hao_j));
                    dialog.setCheckBoxText(I18nUtils.getString(R.string.shi_fou_qing_chu_ben_di_suo_you_shang_pin_shu_ju_j));
                    dialog.setPositiveButton(I18nUtils.getString(R.string.cancel)).setPositiveButton(I18nUtils.getString(R.string.que_ding));
                    dialog.setListener((callbackDialog, isSure) -> {
                        callbackDialog.dismiss();
                        if (!isSure) {
                            return;
                        }
                        logout(dialog.isCheckBoxChecked());
                    });
                    dialog.show();
                }
            }
            break;

            case R.id.accountSetBtnSyncBtn: {
                syncShopInfo();
            }
            break;
        }
    }

    /**
     * When a product sync is already running, it only shows a toast. The update callback ignores
     * its result.
     */
    void syncProduct() {
        if (ProductSyncManager.getInstance().isSync()) {
            toast(I18nUtils.getString(R.string.toast_product_is_sync));
        } else {
            DialogUtils.updateProduct(getMainActivity(), true, new Callback() {
                @Override
                public void onCallback(boolean isSuccess, String message, Object obj) {
                }
            });
        }
    }

    void syncShopInfo() {
        // The progress dialog is dismissed at the start of the callback, so it closes on success
        // and on failure.
        ActivityManager.getInstance().showDialog();
        DataManager.getInstance().syncShopInfo(true, new OnDataListener() {
            @Override
            public void callBack(HttpStatus hp) {
                ActivityManager.getInstance().dismissDialog();
                if (hp.success) {
                    UserModel userModel = LoginCtrl.getInstance().getUserModel();
                    // Only shop-role or single-shop users go on to a product sync after the shop
                    // info is refreshed.
                    if (userModel != null && (userModel.isShopRole() || userModel.isSingleShop())) {
                        syncProduct();
                    }
                } else {
                    ActivityManager.getInstance().handleHttpError(hp);
                }
            }
        });
    }

    private void logout(boolean isClear) {
        // Errors from the server logout are caught and printed, so the local logout below always
        // goes ahead.
        try {
            DataManager.getInstance().logout(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent in = new Intent(mContext, AppGlobals.INSTANCE.getLoginAct());   // 跳转到登录界面
        // NEW_TASK together with CLEAR_TASK clears the existing back stack, so the user cannot
        // navigate back into the logged-in screens.
        in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(in);
        getActivity().finish();
        // Other components learn of the logout through this event before the login flag is reset
        // and saved.
        EventBus.getDefault().post(new LogoutMessage());
        LoginCtrl.getInstance().setLogin(false);
        LoginCtrl.getInstance().saveUserInfo();
        // Product data is cleared only when the caller asks for it. The desk, other and print data
        // below are cleared on every logout.
        if (isClear) {
            ProductSyncManager.getInstance().clearData();
        }
        SqliteProductManager.getInstance().clearDeskData();
        SqliteProductManager.getInstance().clearOtherData();
        SqliteProductManager.getInstance().clearPrintData();
        // Only the ZZTQ project also removes its stored table binding.
        if (LMAppConfig.isZZTQProject()) {
            MmkvUtil.remove("TQ_BIND_TABLE");
        }
    }
}
