package com.talvatia.pay.saas.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;

import androidx.annotation.NonNull;

import com.talvatia.pay.baselibrary.Messaage.BaseMessage;
import com.talvatia.pay.baselibrary.ui.FyBaseActivity;
import com.talvatia.pay.baselibrary.util.EventBusHelp;
import com.talvatia.pay.saas.ActivityManager;
import com.talvatia.pay.saas.R;
import com.talvatia.pay.saas.manager.AliyunVerityCodeManager;
import com.talvatia.pay.saas.utils.AppInfoUtils;
import com.talvatia.pay.translate.I18nUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.Serializable;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;
import com.talvatia.pay.saas.login.LoginCtrl;
import com.talvatia.pay.saas.model.UserModel;

/**
 * The app's screens: initViews runs once the content view is set, back goes through onBackAction,
 * app-wide events arrive in onEventMainThread, and the screen registers with ActivityManager.
 */
public abstract class BaseActivity extends FyBaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {
    public static final String EXTRA_MODEL = "_model";
    private static final long EXIT_PROMPT_INTERVAL = 2000;
    public View mRootView;
    protected boolean useScannerKey;
    private boolean created;
    private boolean viewsInited;
    private long lastExitPrompt;

    protected abstract void initViews();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().addActivity(this);
        EventBusHelp.register(this);
        created = true;
        if (mRootView != null) {
            runInitViews();
        }
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        mRootView = view;
        if (created) {
            runInitViews();
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        setContentView(getLayoutInflater().inflate(layoutResID, null));
    }

    private void runInitViews() {
        if (!viewsInited) {
            viewsInited = true;
            initViews();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusHelp.unregister(this);
        ActivityManager.getInstance().onActivityDestroyed(this);
    }

    @Override
    public void onBackPressed() {
        onBackAction();
    }

    /** Back: the default finishes the screen; returns whether back was handled. */
    protected boolean onBackAction() {
        finish();
        return true;
    }

    /** Back twice within two seconds leaves the app. */
    protected void onExitPrompt() {
        long now = SystemClock.uptimeMillis();
        if (now - lastExitPrompt < EXIT_PROMPT_INTERVAL) {
            ActivityManager.getInstance().exitApp();
        } else {
            lastExitPrompt = now;
            toast(I18nUtils.getString(R.string.zai_an_yi_ci_tui_chu));
        }
    }

    /** Sets up the captcha check on this screen, before codes are sent from it. */
    protected void initAliyunVerity() {
        AliyunVerityCodeManager.getInstance().init(mRootView);
    }

    protected boolean checkValue(boolean showTip) {
        return true;
    }

    @Override
    public void onClick(View v) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseMessage message) {
    }

    /** Asks for the permissions (granted at once when all are held) and answers in onPermissionsGranted/Denied. */
    public void appRequestPermissions(String[] permissions, String rationale, int requestCode) {
        if (permissions == null || permissions.length == 0 || EasyPermissions.hasPermissions(this, permissions)) {
            onPermissionsGranted(requestCode, permissions == null ? new java.util.ArrayList<>() : java.util.Arrays.asList(permissions));
        } else {
            EasyPermissions.requestPermissions(this, rationale, requestCode, permissions);
        }
    }

    public boolean hasPermissions(String[] permissions) {
        return EasyPermissions.hasPermissions(this, permissions);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
    }

    public void toast(String msg) {
        AppInfoUtils.toast(msg);
    }

    public void showToast(String msg) {
        AppInfoUtils.toast(msg);
    }

    public void showProgress() {
        ActivityManager.getInstance().showDialog();
    }

    public void showProgress(String msg) {
        ActivityManager.getInstance().showDialog(msg);
    }

    public void dismissProgress() {
        ActivityManager.getInstance().dismissDialog();
    }

    public BaseActivity getActivity() {
        return this;
    }

    public boolean isActivityExist() {
        return !isFinishing() && !isDestroyed();
    }

    public void startActivity(Class<?> clazz) {
        startActivity(new Intent(this, clazz));
    }

    public void startActivity(Class<?> clazz, Serializable model) {
        Intent intent = new Intent(this, clazz);
        intent.putExtra(EXTRA_MODEL, model);
        startActivity(intent);
    }

    public Object getModel() {
        return getIntent() == null ? null : getIntent().getSerializableExtra(EXTRA_MODEL);
    }

    /** The logged-in user, or an empty one while nobody is logged in. */
    public UserModel createUserModel() {
        UserModel user = LoginCtrl.getInstance().getUserModel();
        return user == null ? new UserModel() : user;
    }

}
