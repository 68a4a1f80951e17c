/*
 * Drives the login screen, which offers three ways in: account and password, phone number with an
 * SMS code, and email with a code, plus WeChat authorization on mobile POS builds. initViews wires
 * the views, loads saved accounts from MMKV and picks which panels show for the app type. A login
 * button runs checkValue, which validates the visible panel and then requests permissions with
 * LOGIN_REQUEST_PERMISSION. The permission result calls getKeyAndLogin, which sends the request
 * through UserLoginManager; the reply goes to LoginDelegate, and its callback either saves the
 * account or runs loginFail. The create-shop flow returns a RegisterModel through observer, which
 * fills the fields and logs in through the same permission step.
 */
package com.talvatia.pay.saas.activity.login;

import android.Manifest;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestBuilder;
import com.talvatia.pay.baselibrary.BaseLanguage;
import com.talvatia.pay.baselibrary.Messaage.BaseMessage;
import com.talvatia.pay.baselibrary.Messaage.MessageType;
import com.talvatia.pay.baselibrary.util.FyRes;
import com.talvatia.pay.baselibrary.util.HiStatusBar;
import com.talvatia.pay.baselibrary.util.ObjectJsonMapper;
import com.talvatia.pay.dialog.CommomDialog;
import com.talvatia.pay.dialog.utils.KeyboardUtils;
import com.talvatia.pay.dialog.utils.Tools;
import com.talvatia.pay.dialog.utils.ViewHelps;
import com.talvatia.pay.http.HttpStatus;
import com.talvatia.pay.saas.ActivityManager;
import com.talvatia.pay.saas.CustomApplicaiton;
import com.talvatia.pay.saas.LMAppConfig;
import com.talvatia.pay.saas.R;
import com.talvatia.pay.saas.activity.AgreementWebActivity;
import com.talvatia.pay.saas.activity.BaseActivity;
import com.talvatia.pay.saas.activity.CreateShopActivity;
import com.talvatia.pay.saas.activity.ResetPasswordActivity;
import com.talvatia.pay.saas.adapter.QuickAdapter;
import com.talvatia.pay.saas.data.AreaCodeConfigHelper;
import com.talvatia.pay.saas.data.OnDataListener;
import com.talvatia.pay.saas.databinding.ActivityLoginZzbBinding;
import com.talvatia.pay.saas.dialog.DialogUtils;
import com.talvatia.pay.saas.dialog.LoginAgreementDialog;
import com.talvatia.pay.saas.dialog.SwitchUrlDialog;
import com.talvatia.pay.saas.listener.Callback;
import com.talvatia.pay.saas.login.LoginCtrl;
import com.talvatia.pay.saas.manager.AliyunVerityCodeManager;
import com.talvatia.pay.saas.manager.UserLoginManager;
import com.talvatia.pay.saas.message.WxLoginCodeMessage;
import com.talvatia.pay.saas.model.CacheLogionInfo;
import com.talvatia.pay.saas.model.RegisterModel;
import com.talvatia.pay.saas.model.SaveLoginUserModel;
import com.talvatia.pay.saas.model.UserModel;
import com.talvatia.pay.saas.route.FyRoute;
import com.talvatia.pay.saas.utils.AnimatorUtils;
import com.talvatia.pay.saas.utils.AppInfoUtils;
import com.talvatia.pay.saas.utils.ClickUtils;
import com.talvatia.pay.saas.utils.Convert;
import com.talvatia.pay.saas.utils.GlideHelp;
import com.talvatia.pay.saas.utils.MmkvUtil;
import com.talvatia.pay.saas.utils.RecyclerViewUitl;
import com.talvatia.pay.saas.utils.StringHelp;
import com.talvatia.pay.saas.views.CustomPopWindow;
import com.talvatia.pay.saas.views.SmsButton;
import com.talvatia.pay.saas.wxapi.WXAuthorization;
import com.talvatia.pay.translate.I18nUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * @Description: 登录页面
 */

public class ZZBLoginActivity extends BaseActivity implements CancelAdapt {

    private static final String TAG = "ZZBLoginActivity";

    /**
     * Dropdown of saved accounts, built in selectUserAccount; item clicks in the list close it,
     * and onClick closes it and sets it to null when the arrow is tapped again.
     */
    private CustomPopWindow accountPw;

    // 当前手机号登录方式
    private int currentLoginType = LOGIN_TYPE_PWD;
    // 密码登录
    private static final int LOGIN_TYPE_PWD = 0;
    // 验证码登录
    private static final int LOGIN_TYPE_PHONE = 1;
    // 邮箱登录
    private static final int LOGIN_TYPE_EMAIL = 2;
    
    /**
     * Request code that makes onPermissionsGranted go on to getKeyAndLogin; onPermissionsDenied
     * sends this code to the granted path as well, so the login goes ahead either way.
     */
    private final int LOGIN_REQUEST_PERMISSION = 100;
    
    /**
     * Request code that makes onPermissionsGranted open CreateShopActivity with the typed phone
     * number and area code.
     */
    private final int REQUEST_PERMISSION_FOR_CREATE_SHOP = 101;
    
    /**
     * View binding created in onCreate; every other method reads views through it, so it must be
     * set before initViews runs.
     */
    ActivityLoginZzbBinding binding;
    
    /**
     * Remembered accounts parsed from the "savePwdNew" JSON, newest first: saveAccountPwd adds at
     * index 0, and initViews prefills the fields from entry 0. It stays null when nothing has been
     * saved and remember is off.
     */
    List<SaveLoginUserModel> mUserList = null; // 历史登录数据

    /**
     * Stays an empty array on Android 10 and later; below that, initViews sets it to
     * READ_PHONE_STATE. It is reused for the login and create-shop requests.
     */
    private String[] permissions = new String[]{}; 

    /**
     * 提取登录执行类
     */
    private LoginDelegate loginDelegate;
    /**
     * 微信登录操作类
     */
    private WXAuthorization wxAuthorization;

    /**
     * Only sets the status bar and inflates the layout; the view setup happens in initViews.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Sets a transparent status bar color so the layout can draw behind the status bar.
        HiStatusBar.INSTANCE.setStatusBar(this, true,
                FyRes.INSTANCE.getColor(R.color.tran), true);
        binding = ActivityLoginZzbBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The verification-code manager is initialized again on every resume, with the root view
        // as its host.
        AliyunVerityCodeManager.getInstance().init(mRootView);

        // 扫码登录进行中时保留现有实例，否则释放后重新创建
        if (wxAuthorization == null || !wxAuthorization.isScanLoginInProgress()) {
            // The old instance is released before it is replaced, so only one WXAuthorization
            // stays alive. A scan login that is still running keeps its instance, so the result
            // can come back to it.
            WXAuthorization last = wxAuthorization;
            if (last != null) {
                last.release();
            }
            wxAuthorization = new WXAuthorization(this);
        }

        // Redrawn on every resume, so the last-login card picks up a cache written while the
        // screen was in the background.
        showLastLoginInfo();
        // loginDelegate must already exist here; it is created in initViews.
        loginDelegate.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        loginDelegate.onPause();
    }

    /**
     * Builds the whole screen. It wires the listeners, requests the phone-state permission on
     * older Android, reads the saved accounts, picks the visible panels for mobile POS or plain
     * POS, and sets the delegate callback that handles every login result.
     */
    @Override
    protected void initViews() {
        ViewHelps.getScreen(this);
        loginDelegate = new LoginDelegate(this);
        setTitle(I18nUtils.getString(R.string.loginact_login));
        binding.agreeTitle1Tv.setOnClickListener(this);
        // The SMS button gets the phone field and the current area code, and the listener below
        // passes it each new code, so a code is always requested with the area shown.
        binding.smsCodeBtn.setPhoneEt(binding.phoneEt, binding.phoneAreaView.getText().toString());
        binding.phoneAreaView.setOnAreaCodeChangedListener(code -> {
            binding.smsCodeBtn.setPhoneEt(binding.phoneEt, code);
            // The listener is a Kotlin function type, so the Java lambda has to return Unit.
            return kotlin.Unit.INSTANCE;
        });
        // The email code button is given the email field; the true flag selects its email mode.
        binding.emailSmsCodeBtn.setPhoneEt(binding.emailEt, true);
        binding.pwdLoginRl.setVisibility(View.VISIBLE);
        binding.phoneLoginRl.setVisibility(View.INVISIBLE);
        binding.createShopBtn2.setOnClickListener(this);
        binding.createShopBtn.setOnClickListener(this);
        binding.checkboxRememPass.setOnClickListener(this);
        binding.userLogon.setOnClickListener(this);

        binding.selectUserIv.setOnClickListener(this);
        
        // Prefills the last account used. If any remembered accounts exist, the first saved entry
        // replaces this a few lines further down.
        String act = MmkvUtil.get("lastLoginAct", "");
        binding.acountEt.setText(act);
        binding.buildTypeTv.setVisibility(View.GONE);
        // A long press copies the device serial to the clipboard, and only when one has been read.
        binding.appIntoTv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (!TextUtils.isEmpty(LMAppConfig.appSn)) {
                    StringHelp.copyString(LMAppConfig.appSn);
                    AppInfoUtils.toast(I18nUtils.getString(R.string.fu_zhi_wan_cheng_i));
                }
                return true;
            }
        });

        binding.emailEntryIv.setOnClickListener(this);

        binding.emailBackIv.setOnClickListener(this);
        binding.emailOtherPhoneIv.setOnClickListener(this);
        binding.emailOtherWxIv.setOnClickListener(this);

        binding.emailLoginBtn.setOnClickListener(this);
        // Runs before the email code is sent. A malformed address reports false with a message to
        // the callback; a valid one reports true. Returning true passes the send decision to that
        // callback.
        binding.emailSmsCodeBtn.setOnInterceptorListener(new SmsButton.OnInterceptorListener() {
            @Override
            public boolean onInterceptor(Callback c) {
                if (!StringHelp.emailFormat(binding.emailEt.getText()
                        .toString())) {
                    c.onCallback(false, I18nUtils.getString(R.string.qing_tian_xie_zheng_que_you_xiang_di_zhi_i), null);
                } else {
                    c.onCallback(true, "", null);
                }
                return true;
            }
        });

        binding.seeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected state of the eye icon doubles as the plain-text flag, so each tap
                // flips between showing and hiding the password.
                v.setSelected(!v.isSelected());
                togglePassword(v.isSelected());
            }
        });

        // Below Android 10 the serial needs READ_PHONE_STATE, so it is requested under code 1.
        // That code matches neither login code, so even on denial onPermissionsDenied still reads
        // the serial and refreshes the device info. From Android 10 on, the serial is read
        // directly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            permissions = new String[]{Manifest.permission.READ_PHONE_STATE};
            appRequestPermissions(permissions, getString(R.string.permission_prompt_login), 1);
        } else {
            LMAppConfig.appSn = AppInfoUtils.getAppSN();
        }

        showDeviceInfo();

        // Starts loading the cloud list of area codes so the area picker can use it.
        AreaCodeConfigHelper.INSTANCE.loadCloudAreaCodeList();

        binding.goWxLoginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doWxAuthorizingLogin();
            }
        });

        // Switches from the account panel to the WeChat panel.
        binding.wechatLoginIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.accountPwdLoginGp.setVisibility(View.GONE);
                binding.posGoneViewGp.setVisibility(View.GONE);
                binding.wxLoginGp.setVisibility(View.VISIBLE);
            }
        });

        // Goes back from the WeChat panel to the account panel and hides the email entry again for
        // apps that disallow it.
        binding.goAccountLoginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.accountPwdLoginGp.setVisibility(View.VISIBLE);
                binding.posGoneViewGp.setVisibility(View.VISIBLE);
                binding.wxLoginGp.setVisibility(View.GONE);
                if (hideEmailLogin()) {
                    binding.emailEntryIv.setVisibility(View.GONE);
                }
            }
        });

        // Enter on a hardware or numeric keypad in the password field runs the same check and
        // login as the login button. Only ACTION_DOWN is handled, so a key press fires once.
        binding.accountPassEt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN
                        && (keyCode == KeyEvent.KEYCODE_ENTER
                        || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER)) {
                    checkValue(true);
                    return true;
                }
                return false;
            }
        });

        // 读取本地数据
        mUserList = ObjectJsonMapper.parseJsonList(MmkvUtil.get("savePwdNew", ""), new TypeToken<List<SaveLoginUserModel>>() {
        });
        
        // One saved account needs no dropdown, so the arrow shows only for two or more. Having any
        // saved entry turns the remember icon on, whatever the separate "savePwd" flag holds.
        if (mUserList != null && !mUserList.isEmpty()) {
            if (mUserList.size() == 1) {
                // 隐藏下拉箭头
                binding.selectUserIv.setVisibility(View.GONE);
            } else {
                // 显示下拉箭头
                binding.selectUserIv.setVisibility(View.VISIBLE);
            }
            // mUserList 至少有一条数据
            String userAccoutName = mUserList.get(0).getUserName();
            binding.acountEt.setText(userAccoutName);
            binding.acountEt.setSelection(binding.acountEt.getText().length());
            
            String pwd = mUserList.get(0).getPwd();
            binding.accountPassEt.setText(pwd);
            binding.saveIv.setSelected(true);
        } else {
            binding.saveIv.setSelected(false);
            binding.selectUserIv.setVisibility(View.GONE);
        }

        // Starts on the password tab; this also stores LOGIN_TYPE_PWD as the tab that leaving
        // email mode returns to.
        changeLoginType(LOGIN_TYPE_PWD);

        // Mobile POS builds show the agreement row and start on the WeChat panel unless
        // hideWxLogin applies. Other builds hide the agreement row, so checkAgree always passes
        // there.
        if (LMAppConfig.isPosProjectForMoblie()) {
            // 手机POS
            if (hideWxLogin()) {
                binding.accountPwdLoginGp.setVisibility(View.VISIBLE);
                binding.wechatLoginIv.setVisibility(View.GONE);
                binding.wxLoginGp.setVisibility(View.GONE);
                binding.posGoneViewGp.setVisibility(View.GONE);
                binding.otherLoginTv.setVisibility(View.VISIBLE);
                binding.emailEntryIv.setVisibility(hideEmailLogin() ? View.GONE : View.VISIBLE);
            } else {
                binding.accountPwdLoginGp.setVisibility(View.GONE);
                binding.wxLoginGp.setVisibility(View.VISIBLE);
                binding.posGoneViewGp.setVisibility(View.GONE);
            }

            binding.agreeLl.setVisibility(View.VISIBLE);
            // The agreement starts unchecked each time the screen is built, so the user has to
            // tick it before checkValue lets a login through.
            binding.agreeIv.setSelected(false);
            binding.agreeIv.setOnClickListener(this);
            // Builds "privacy policy + and + user agreement"; each linked part opens its URL in
            // AgreementWebActivity. LinkMovementMethod is needed so the ClickableSpans receive
            // taps.
            SpannableStringBuilder spannableString = new SpannableStringBuilder();
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    AgreementWebActivity.toThere(ZZBLoginActivity.this, FyRes.INSTANCE.getString(CustomApplicaiton.privacy_policy_url), "");
                }
            };
            ClickableSpan clickableSpan1 = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    AgreementWebActivity.toThere(ZZBLoginActivity.this, FyRes.INSTANCE.getString(CustomApplicaiton.user_agreement_url), "");
                }
            };
            StringHelp.hignStr(spannableString, I18nUtils.getString(R.string.ge_ren_xin_xi_bao_hu_zheng_ce), FyRes.INSTANCE.getColor(R.color.nav_color), clickableSpan);
            StringHelp.hignStr(spannableString, I18nUtils.getString(R.string.he), FyRes.INSTANCE.getColor(R.color.color_c12));
            StringHelp.hignStr(spannableString, I18nUtils.getString(R.string.yong_hu_xie_yi), FyRes.INSTANCE.getColor(R.color.nav_color), clickableSpan1);
            binding.agreeTitleTv.setMovementMethod(LinkMovementMethod.getInstance());
            binding.agreeTitleTv.setText(spannableString);
        } else {
            // pos
            binding.agreeLl.setVisibility(View.GONE);
            binding.posGoneViewGp.setVisibility(View.GONE);
            binding.accountPwdLoginGp.setVisibility(View.VISIBLE);
            binding.wxLoginGp.setVisibility(View.GONE);
        }

        // Reset password is offered only in phone-POS, Qsb and retail apps.
        if (LMAppConfig.isPhonePosProject() || LMAppConfig.isQsbApp() || LMAppConfig.isRetailApp()) {
            // 重置密码
            binding.resetPasswordTv.setVisibility(View.VISIBLE);
            binding.resetPasswordTv.setOnClickListener(this);
        } else {
            binding.resetPasswordTv.setVisibility(View.GONE);
        }

        binding.pwdLoginTv.setOnClickListener(this);
        binding.phoneLoginTv.setOnClickListener(this);

        LMAppConfig.resetUrlInfo();

        // Every login path ends here through loginDelegate. Success saves the account with
        // model.obj cast to UserModel; failure goes to loginFail along with the phone-login flag.
        loginDelegate.setLoginCallback(new LoginDelegate.LoginCallBack() {
            @Override
            public void login(HttpStatus<Object> model, boolean phoneLogin) {
                if (model.success) {
                    // 登录并保存账号密码
                    saveAccountPwd((UserModel) model.obj);
                } else {
                    loginFail(model, phoneLogin);
                }
            }
        });
    }

    /**
     * 邮箱登陆入口是否需要隐藏
     */
    private boolean hideEmailLogin() {
        // Retail and Qsb apps hide the email entry.
        return LMAppConfig.isRetailApp() || LMAppConfig.isQsbApp();
    }

    /**
     * 微信登录入口是否需要隐藏
     */
    private boolean hideWxLogin() {
        // The condition reads as (not oil, not OEMKM, not Qsb) ? !mobilePOS : true. So WeChat is
        // hidden for oil, OEMKM and Qsb apps, and for any build that is not mobile POS; it shows
        // only on mobile POS builds outside those three apps.
        boolean isPhonePosProject = LMAppConfig.isPosProjectForMoblie();
        return !LMAppConfig.isOilApp()
                && !LMAppConfig.isOEMKMApp()
                && !LMAppConfig.isQsbApp()
                ? !isPhonePosProject : true;
    }

    /**
     * Fills the last-login card from the "save_login_info" cache. With a cache it shows the
     * merchant name, image, a WeChat badge when that was the method, and a hint text. Without one
     * it shows the app logo and uses the other button style.
     */
    private void showLastLoginInfo() {

        CacheLogionInfo cacheInfo = (CacheLogionInfo) MmkvUtil.getObject("save_login_info");

        Object imgUrl = null;
        // Cleared first, so a card reused on resume doesn't keep the logo or hint from an earlier
        // cache.
        binding.wxLogo.setImageDrawable(null);
        binding.lastLogionHintTv.setText("");

        if (cacheInfo != null) {
            binding.goAccountLoginBtn.setBackgroundResource(R.drawable.bg_tran);
            binding.goAccountLoginBtn.setTextColor(FyRes.INSTANCE.getColor(R.color.color_c15));
            binding.loginMnhNameTv.setText(cacheInfo.getNmhNm());
            imgUrl = cacheInfo.getImgURL();
            if (cacheInfo.isWxLogin()) {
                binding.wxLogo.setImageResource(R.mipmap.icon_wechat_logo);
                binding.wxLogo.setVisibility(View.VISIBLE);
            }
            binding.lastLogionHintTv.setText(I18nUtils.getString(R.string.shang_ci_deng_lu_1));
        } else {
            binding.goAccountLoginBtn.setTextColor(FyRes.INSTANCE.getColor(R.color.color_c12));
            binding.goAccountLoginBtn.setBackgroundResource(R.drawable.bg_new_but2);
            imgUrl = CustomApplicaiton.appLogo;
            binding.loginMnhNameTv.setText("");
        }

        // A missing image URL falls back to the app logo resource. Glide crops the image to a
        // circle and shows a placeholder while it loads.
        Object object = imgUrl == null ? Integer.valueOf(CustomApplicaiton.appLogo) : imgUrl;
        GlideHelp.requestManager().load(object)
                .placeholder(R.mipmap.icon_defaut_mnh_img)
                .circleCrop()
                .dontAnimate()
                .into(binding.loginMnImgIv);
    }

    /**
     * 保存账号密码
     */
    private void saveAccountPwd(UserModel userModel) {
        // Only the password panel remembers accounts. A phone login just copies the number into
        // LoginCtrl's user model, and an email login saves nothing.
        if (binding.phoneLoginRl.getVisibility() == View.VISIBLE) {// 手机号登录
            LoginCtrl.getInstance().getUserModel().setMobile(binding.phoneEt.getText().toString());
        } else if (binding.emailLoginRl.getVisibility() != View.VISIBLE) {
            // 保存用户名和密码
            MmkvUtil.put("lastLoginAct", binding.acountEt.getText().toString());
            String userName = binding.acountEt.getText().toString();
            
            // The list is created only when remember is on, so with remember off and no stored
            // list nothing gets added.
            if (binding.saveIv.isSelected() && mUserList == null) {
                mUserList = new ArrayList<>();
            }
            
            if(mUserList != null){
                // Every entry with the same user name is removed, whether remember is on or off.
                // Example: with [a, b], logging in as b with remember on gives [b, a]; with
                // remember off it gives [a], which drops b's saved password.
                Iterator<SaveLoginUserModel> iterator = mUserList.iterator();
                while (iterator.hasNext()) {
                    if (TextUtils.equals(iterator.next().getUserName(), userName)) {
                        iterator.remove();
                    }
                }
            }
            
            // Stores the typed account and plain password, plus the name returned in UserModel;
            // the dropdown shows that name after a dash.
            SaveLoginUserModel model = new SaveLoginUserModel(userName, binding.accountPassEt.getText().toString(), userModel.getUsername());
            
            if (binding.saveIv.isSelected()) {
                mUserList.add(0, model);
            }
            
            MmkvUtil.put("savePwdNew", ObjectJsonMapper.toJson(mUserList));
        }
    }

    /**
     * Two response codes show a warning dialog, and its confirm button retries the same login
     * method. SAAS100001 retries with the HTTP dialog disabled, and SAAS100002 retries in
     * quick-login mode. Any other code shows a toast and goes to the shared HTTP error handler.
     */
    private void loginFail(HttpStatus<?> model, boolean phoneLogin) {

        // The email panel is detected by visibility, because the delegate passes only a
        // phone-login flag.
        boolean emailLogin = false;
        if (binding.emailLoginRl.getVisibility() == View.VISIBLE) {
            emailLogin = true;
        }

        if ("SAAS100001".equals(model.code)) {
            final boolean sighLogin = emailLogin;
            DialogUtils.showWarnDialog(getActivity(), BaseLanguage.tips, model.msg, null, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (sighLogin) {
                        loginByEmailNoRegister(true, false);
                    } else {
                        if (phoneLogin) {
                            loginByMobileNoRegister(true, false);
                        } else {
                            loginAction(true, false);
                        }
                    }
                }
            });


        } else if ("SAAS100002".equals(model.code)) {
            final boolean sighLogin = emailLogin;
            DialogUtils.showWarnDialog(getActivity(), BaseLanguage.tips, model.msg, null, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (sighLogin) {
                        loginByEmailNoRegister(false, true);
                    } else {
                        if (phoneLogin) {
                            loginByMobileNoRegister(false, true);
                        } else {
                            loginAction(false, true);
                        }
                    }
                }
        });
        } else {
            AppInfoUtils.toast(model.msg);
            ActivityManager.getInstance().handleHttpError(model);
        }
    }

    /**
     * @param bool true: 明文 false: 密文
     * @Description: 显示或者隐藏密码
     */
    private void togglePassword(boolean bool) {
        // 获取光标当前位置
        int index_end = binding.accountPassEt.getSelectionEnd();
        // Changing the input type can move the cursor, so the selection is saved first and
        // restored after.
        int index_start = binding.accountPassEt.getSelectionStart();
        // 切换显示模式
        binding.accountPassEt.setInputType(
                (bool ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD :
                        InputType.TYPE_TEXT_VARIATION_PASSWORD) |
                        InputType.TYPE_CLASS_TEXT
        );
        // 恢复光标位置
        binding.accountPassEt.setSelection(index_start, index_end);
    }
    
    
    /**
     * Builds the multi-line device text: serial (only when known), version name with code, maker,
     * model and SDK level. It is called again once the serial becomes available.
     */
    private void showDeviceInfo() {
        StringBuilder builder = new StringBuilder();
        String sn = LMAppConfig.appSn;
        if (!TextUtils.isEmpty(sn)) {
            builder.append(I18nUtils.getString(R.string.login_serial_no));
            builder.append(sn);
            builder.append("\n");
        }
        
        builder.append(I18nUtils.getString(R.string.login_version_no)).append(AppInfoUtils.VERSION_NAME + "（" + AppInfoUtils.VERSION_CODE + ")").append("\n");
        
        builder.append(I18nUtils.getString(R.string.login_device_no)).append(AppInfoUtils.DEVICE_COMPANY).append(" ").append(AppInfoUtils.DEVICE_MODEL).append(" ").append(Build.VERSION.SDK_INT);
        
        binding.appIntoTv.setText(builder.toString());
    }

    
    /**
     * The system calls this after appRequestPermissions. A login request goes on to
     * getKeyAndLogin, and a create-shop request opens CreateShopActivity. Before either, the
     * serial is read and checked; a pad build without padAppSn, or the "nopayservice" serial,
     * shows a dialog whose button exits the app, and nothing goes further.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);

        // Makes sure the verification manager is ready even if onResume's init hasn't finished it
        // yet.
        if (!AliyunVerityCodeManager.getInstance().isInitEd()) {
            AliyunVerityCodeManager.getInstance().init(mRootView);
        }

        // Runs when the number of granted permissions equals the requested array length, or for
        // any login request whatever was granted.
        if (perms.size() == permissions.length || requestCode == LOGIN_REQUEST_PERMISSION) {
            if (LMAppConfig.isPadProject()) {
                LMAppConfig.appSn = AppInfoUtils.getAppSN();
                if (LMAppConfig.padAppSn == null) {
                    try {
                        final CommomDialog dlg = new CommomDialog(getActivity(), I18nUtils.getString(R.string.qing_jian_cha_wifiquan_xian_huo_she_bei_xin_xi_quan_xian_shi_fou_kai_qi));
                        dlg.setPositiveButton(null).setNegativeButton(I18nUtils.getString(R.string.que_ding)).setListener((__, code) -> {
                            ActivityManager.getInstance().exitApp();
                    });
                        dlg.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }

            } else {
                LMAppConfig.appSn = AppInfoUtils.getAppSN();
            }

            if ("nopayservice".equals(LMAppConfig.appSn)) {

                try {
                    final CommomDialog dlg = new CommomDialog(getActivity(), I18nUtils.getString(R.string.wei_jian_ce_dao_fu_you_fu_wu_dqing_zhi_ying_yong_shi_chang_xia_zai_an_zhuang_hou_zhong_xin_jin_ru));
                    dlg.setPositiveButton(null).setNegativeButton(I18nUtils.getString(R.string.que_ding)).setListener((__, code) -> {
                        ActivityManager.getInstance().exitApp();
                });
                    dlg.show();
                } catch (Exception e) {
                    e.printStackTrace();
                    toast(I18nUtils.getString(R.string.wei_jian_ce_dao_fu_you_fu_wu));
                }
                return;
            }

            showDeviceInfo();

            // The serial is read once more just before logging in, so the request uses the latest
            // value.
            if(requestCode == LOGIN_REQUEST_PERMISSION){
                LMAppConfig.appSn = AppInfoUtils.getAppSN();
                getKeyAndLogin();
            }else if(requestCode == REQUEST_PERMISSION_FOR_CREATE_SHOP){
                // 创建商户
                CreateShopActivity.Companion.toThere(this,binding.phoneEt.getText().toString(),binding.phoneAreaView.getPhoneAreaCode(),observer);
            }

        }
    }

    /**
     * Any other request code (such as 1 from initViews) still reads the serial and refreshes the
     * device info. The two login codes are sent to onPermissionsGranted, so a denial doesn't stop
     * login or shop creation.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (requestCode != LOGIN_REQUEST_PERMISSION && requestCode != REQUEST_PERMISSION_FOR_CREATE_SHOP) {
            LMAppConfig.appSn = AppInfoUtils.getAppSN();
            showDeviceInfo();
        } else {
            onPermissionsGranted(requestCode, perms);
        }
    }

    /**
     * Set only by observer after registration; getKeyAndLogin checks it to log in with the
     * registration details. checkValue clears it, so a login started by hand always uses the typed
     * fields.
     */
    private RegisterModel mRegisterModel = null;

    /**
     * CreateShopActivity reports the registration result here; null is ignored. It shows the
     * account panel, selects email or phone from whether an email came back, and fills that
     * panel's fields. It then requests permissions with LOGIN_REQUEST_PERMISSION, which leads to
     * getKeyAndLogin using mRegisterModel.
     */
    Observer<RegisterModel> observer = new Observer<RegisterModel>() {
        @Override
        public void onChanged(RegisterModel registerModel) {
            if(registerModel == null){
                return;
            }
            initAliyunVerity();
            binding.accountPwdLoginGp.setVisibility(View.VISIBLE);
            if (hideWxLogin()) {
                binding.wechatLoginIv.setVisibility(View.GONE);
            }
            binding.posGoneViewGp.setVisibility(View.VISIBLE);
            binding.wxLoginGp.setVisibility(View.GONE);
            if (hideEmailLogin()) {
                binding.emailEntryIv.setVisibility(View.GONE);
            }
            mRegisterModel = registerModel;
            if (!TextUtils.isEmpty(mRegisterModel.getEmail())) {
                showEmailView(true);
                binding.emailEt.setText(mRegisterModel.getEmail());
                binding.emailSmsCodeEt.setText(mRegisterModel.getSmsCode());
            } else {
                changeLoginType(LOGIN_TYPE_PHONE);
                binding.phoneEt.setText(mRegisterModel.getMobile());
                binding.smsCodeEt.setText(mRegisterModel.getSmsCode());
                // The area picker and the SMS button both get the registered area code, so a later
                // code request uses the same prefix.
                binding.phoneAreaView.setPhoneAreaCode(mRegisterModel.getLocalMoblieAreaCode());
                binding.smsCodeBtn.setPhoneEt(binding.phoneEt, mRegisterModel.getLocalMoblieAreaCode());
            }
            appRequestPermissions(permissions, getString(R.string.permission_prompt_login), LOGIN_REQUEST_PERMISSION);

        }
    };

    /**
     * Sends the login request. A pending registration logs in with its bizId, busiModel and
     * loginCode. Otherwise the visible panel picks phone, email or account login, with both dialog
     * flags off.
     */
    public void getKeyAndLogin() {

        if (mRegisterModel != null) {
            if (!TextUtils.isEmpty(mRegisterModel.getEmail())) {
                loginByEmailFormRegister(mRegisterModel.getBizId(), mRegisterModel.getBusiModel(), mRegisterModel.getLoginCode());
            } else {
                String areaCode = mRegisterModel.getLocalMoblieAreaCode();
                String phone = mRegisterModel.getMobile();
                // The area code is prefixed unless it is "86" or empty. Example: "852" and
                // "91234567" send "85291234567", while "86" sends the bare number.
                loginByMobileFormRegister((!"86".equals(areaCode) && !TextUtils.isEmpty(areaCode)) ? (areaCode + phone) : phone, mRegisterModel.getBizId(), mRegisterModel.getBusiModel(), mRegisterModel.getLoginCode());
            }
        } else {
            if (binding.phoneLoginRl.getVisibility() == View.VISIBLE) {
                loginByMobileNoRegister(false, false);
            } else if (binding.emailLoginRl.getVisibility() == View.VISIBLE) {
                loginByEmailNoRegister(false, false);
            } else {
                loginAction(false, false);
            }
        }
    }
    

    /**
     * Validates only the visible panel, then the agreement, and then requests permissions. The
     * login itself starts later, in onPermissionsGranted. The result of super.checkValue is what
     * gets returned.
     */
    @Override
    protected boolean checkValue(boolean check) {
        mRegisterModel = null;
        boolean pass = false;

        if (binding.phoneLoginRl.getVisibility() == View.VISIBLE) {// 手机号登录
            if (TextUtils.isEmpty(binding.phoneEt.getText().toString())) {
                AppInfoUtils.toast(I18nUtils.getString(R.string.qing_shu_ru_shou_ji_hao_i));
                return false;
            }

            String smsCode = binding.smsCodeEt.getText().toString();

            if (TextUtils.isEmpty(smsCode)) {
                AppInfoUtils.toast(I18nUtils.getString(R.string.qing_shu_ru_yan_zheng_ma_i));
                return false;
            }

            // Six characters is the minimum code length. The bizId held by the SMS button must
            // also be non-empty, so a typed code without a code request is refused.
            if (smsCode.length() < 6 || TextUtils.isEmpty(binding.smsCodeBtn.getBizId())) {
                AppInfoUtils.toast(I18nUtils.getString(R.string.qing_jian_cha_shu_ru_de_yan_zheng_ma_shi_fou_zheng_que_i));
                return false;
            }
        } else if (binding.emailLoginRl.getVisibility() == View.VISIBLE) {
            String email = binding.emailEt.getText().toString();
            if (TextUtils.isEmpty(email)) {
                AppInfoUtils.toast(I18nUtils.getString(R.string.qing_shu_ru_you_xiang_zhang_hao));
                return false;
            }
            if (!StringHelp.emailFormat(email)) {
                AppInfoUtils.toast(I18nUtils.getString(R.string.qing_tian_xie_zheng_que_you_xiang_di_zhi_i));
                return false;
            }

            String smsCode = binding.emailSmsCodeEt.getText().toString();

            if (TextUtils.isEmpty(smsCode)) {
                AppInfoUtils.toast(I18nUtils.getString(R.string.qing_shu_ru_yan_zheng_ma_i));
                return false;
            }

            if (smsCode.length() < 6 || TextUtils.isEmpty(binding.emailSmsCodeBtn.getBizId())) {
                AppInfoUtils.toast(I18nUtils.getString(R.string.qing_jian_cha_shu_ru_de_yan_zheng_ma_shi_fou_zheng_que_i));
                return false;
            }
        } else {

            if (binding.acountEt.getText() == null || binding.acountEt.getText().length() < 1) {
                toast(I18nUtils.getString(R.string.qing_shu_ru_zhang_hao));
                return false;
            }

            if (binding.accountPassEt.getText() == null || binding.accountPassEt.getText().length() < 1) {
                toast(I18nUtils.getString(R.string.login_pwd_cannot_null));
                return false;
            }

            // Passwords shorter than six characters are refused before any request is sent.
            if (binding.accountPassEt.getText().length() < 6) {
                toast(I18nUtils.getString(R.string.deng_lu_mi_ma_zhang_du_bu_neng_shao_yu_liuwei));
                return false;
            }
        }

        pass = checkAgree();

        if (!pass) {
            AppInfoUtils.toast(I18nUtils.getString(R.string.qing_que_ren_shi_fou_yi_yue_du_ge_ren_xin_xi_bao_hu_zheng_ce_he_yong_hu_xie_yi));
            return false;
        }
        
        appRequestPermissions(permissions, getString(R.string.permission_prompt_login), LOGIN_REQUEST_PERMISSION);
        return super.checkValue(check);
    }

    /**
     * @Description: 校验是否勾选协议
     */
    private boolean checkAgree() {
        // The agreement is required only when its row is visible. If it is unchecked, the keyboard
        // is hidden so the checkbox can be seen, and the icon shakes twice. Any animation still
        // running is cleared first so the shake restarts.
        if (!binding.agreeIv.isSelected() && binding.agreeLl.getVisibility() == View.VISIBLE) {
            KeyboardUtils.hideInput(binding.acountEt, this);
            binding.agreeIv.clearAnimation();
            //开始动画
            binding.agreeIv.startAnimation(AnimatorUtils.shakeAnimation(2));
            return false;
        }
        return true;
    }

    /**
     * Opens the saved-account list as a dropdown under the account row. It is not focusable, so
     * the account field keeps focus.
     */
    private void selectUserAccount(List<SaveLoginUserModel> list) {

        View view = LayoutInflater.from(this).inflate(R.layout.pop_login_account_list, null);
        handleScreenListView(view, list);
        accountPw = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(view)
                .setFocusable(false)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .create()
                .showAsDropDown(binding.userRl, 0, 4);
    }

    /**
     * The adapter is given the list passed in, which onClick supplies as mUserList itself. A
     * delete therefore changes the shown data and the stored list together before
     * notifyDataSetChanged.
     */
    private void handleScreenListView(View v, List<SaveLoginUserModel> list) {
        RecyclerView recyclerView = v.findViewById(R.id.recyclerView);
        RecyclerViewUitl.setVertcal(recyclerView);

        QuickAdapter<SaveLoginUserModel> adapter = new QuickAdapter<SaveLoginUserModel>(list) {

            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_select_user;
            }

            @Override
            public void convert(QuickAdapter.VH holder, SaveLoginUserModel data, int position) {

                ImageView selectIv = (ImageView) holder.getView(R.id.selectIv);
                TextView accountTv = (TextView) holder.getView(R.id.accountTv);
                String realName = data.getRealName();
                StringBuilder builder = new StringBuilder();
                builder.append(data.getUserName());
                if(!TextUtils.isEmpty(realName)){
                    builder.append("-");
                    builder.append(realName);
                }
                accountTv.setText(builder.toString());
                ImageView deleteIv = (ImageView) holder.getView(R.id.deleteIv);
                holder.itemView.setBackgroundColor(getResources().getColor(R.color.white));
                // The entry whose name matches the account field shows the check mark and the
                // highlight color.
                if (data.getUserName().equals(binding.acountEt.getText().toString())) {
                    selectIv.setVisibility(View.VISIBLE);
                    accountTv.setTextColor(getResources().getColor(R.color.nav_color));
                } else {
                    accountTv.setTextColor(getResources().getColor(R.color.color_c12));
                    selectIv.setVisibility(View.INVISIBLE);
                }

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Fills both the account and the password from the entry and puts the
                        // cursor at the end of the account.
                        binding.acountEt.setText(data.getUserName());
                        binding.acountEt.setSelection(binding.acountEt.getText().length());
                        binding.accountPassEt.setText(data.getPwd());
                        accountPw.dissmiss();
                    }
                });

                deleteIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Fast repeated taps are ignored, so one tap can't remove two rows.
                        if (ClickUtils.isFastDoubleClick()) {
                            return;
                        }
                        // The remaining list is written back to "savePwdNew" right away, so the
                        // deletion survives a restart.
                        mUserList.remove(data);
                        MmkvUtil.put("savePwdNew", ObjectJsonMapper.toJson(mUserList));
                        notifyDataSetChanged();
                    }
                });
            }
        };

        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {

        // The dropdown toggles: a second tap closes it and drops the reference. It opens only
        // after Tools.isFastClick(500) returns true and at least a list exists.
        if (v.getId() == R.id.selectUserIv) {
            // 选择账户
            if (!Tools.isFastClick(500)) {
                return;
            }

            if (mUserList == null) {
                return;
            }

            if (accountPw != null && accountPw.getPopupWindow().isShowing()) {
                accountPw.dissmiss();
                accountPw = null;
            } else {
                selectUserAccount(mUserList);
            }
        } else if (v.getId() == R.id.user_logon || v.getId() == R.id.emailLoginBtn) {
            // 账号登录
            if (!Tools.isFastClick(500)) {
                return;
            }
            checkValue(true);

        } else if (v.getId() == R.id.createShopBtn || v.getId() == R.id.createShopBtn2) {
            // 创建商户
            if (ClickUtils.isFastDoubleClick()) {
                return;
            }

            // OEMKM apps register through the WeChat mini program. The rest request permissions
            // with the create-shop code, and onPermissionsGranted then opens CreateShopActivity.
            if (LMAppConfig.isOEMKMApp()) {
                FyRoute.INSTANCE.startMiniApp(this, FyRoute.WXMiniApp.KM_ZHU_CHE);
            } else {
                appRequestPermissions(permissions, getString(R.string.permission_prompt_login), REQUEST_PERMISSION_FOR_CREATE_SHOP);
            }
        } else if (v.getId() == R.id.checkbox_remem_pass) {
            // The icon's selected state is what saveAccountPwd reads; the "savePwd" flag written
            // here is only stored alongside it.
            if (binding.saveIv.isSelected()) {
                binding.saveIv.setSelected(false);
                MmkvUtil.put("savePwd", false);
            } else {
                binding.saveIv.setSelected(true);
                MmkvUtil.put("savePwd", true);
            }
        } else if (v.getId() == R.id.agreeIv || v.getId() == R.id.agreeTitle1Tv) {

            // Tapping either the icon or its title flips the agreement check.
            binding.agreeIv.setSelected(!binding.agreeIv.isSelected());
        } else if (v.getId() == R.id.pwdLoginTv) {
            // 密码登录

            changeLoginType(LOGIN_TYPE_PWD);
        } else if (v.getId() == R.id.phoneLoginTv) {
            // 验证码登录

            changeLoginType(LOGIN_TYPE_PHONE);
        } else if (v.getId() == R.id.emailEntryIv) {
            // 邮箱登录入口

            showEmailView(true);
        } else if (v.getId() == R.id.emailBackIv || v.getId() == R.id.emailOtherPhoneIv) {

            showEmailView(false);
        } else if (v.getId() == R.id.emailOtherWxIv) {
            // 微信登录

            doWxAuthorizingLogin();
        } else if (v.getId() == R.id.appIntoTv) {
            // 切换服务

            DialogUtils.showSwitchUrlDialog(this, new SwitchUrlDialog.OnSwitchListener() {
                @Override
                public void onSwitch(int which) {
                    buildTypeInfo();
                }
            });
        } else if (v.getId() == R.id.resetPasswordTv) {
            // 重置密码
            if (ClickUtils.isFastDoubleClick()) {
                return;
            }
            // The typed phone number is passed on to prefill the reset screen.
            String phome = binding.phoneEt.getText().toString();
            ResetPasswordActivity.Companion.toThere(this, phome);
        }

    }
    
    /**
     * 改变登录方式
     */
    private void changeLoginType(int type) {

        // Only the two tab types are stored, so that leaving email mode can go back to whichever
        // tab was active before.
        if (type == LOGIN_TYPE_PWD || type == LOGIN_TYPE_PHONE) {
            currentLoginType = type;
        }

        // Exactly one panel is VISIBLE and the others INVISIBLE, so they keep their layout space.
        // getKeyAndLogin and checkValue use the same visibility to tell which panel is active.
        boolean pwdSelected = type == LOGIN_TYPE_PWD;
        boolean phoneSelected = type == LOGIN_TYPE_PHONE;
        boolean emailSelected = type == LOGIN_TYPE_EMAIL;

        binding.pwdLoginTv.setSelected(pwdSelected);
        binding.pwdLoginTv.setTextSize(pwdSelected ? 22f : 18f);
        binding.pwdLoginView.setVisibility(pwdSelected ? View.VISIBLE : View.INVISIBLE);

        binding.phoneLoginTv.setSelected(phoneSelected);
        binding.phoneLoginTv.setTextSize(phoneSelected ? 22f : 18f);
        binding.phoneLoginView.setVisibility(phoneSelected ? View.VISIBLE : View.INVISIBLE);

        binding.pwdLoginRl.setVisibility(pwdSelected ? View.VISIBLE : View.INVISIBLE);
        binding.phoneLoginRl.setVisibility(phoneSelected ? View.VISIBLE : View.INVISIBLE);
        binding.emailLoginRl.setVisibility(emailSelected ? View.VISIBLE : View.INVISIBLE);

    }

    /**
     * @param show: 邮箱登录|账号密码登录切换
     *              <br/>
     */
    private void showEmailView(boolean show) {

        // Showing email switches to LOGIN_TYPE_EMAIL; leaving it restores currentLoginType. The
        // tabs, login buttons and other-login icons swap to match.
        if (show) {
            changeLoginType(LOGIN_TYPE_EMAIL);
        } else {
            changeLoginType(currentLoginType);
        }

        binding.tabLayout.setVisibility(show ? View.GONE : View.VISIBLE);

        binding.emailSubheadLl.setVisibility(show ? View.VISIBLE : View.GONE);

        binding.userLogon.setVisibility(show ? View.GONE : View.VISIBLE);
        binding.createShopBtn.setVisibility(show ? View.GONE : View.VISIBLE);
        binding.emailLoginBtn.setVisibility(show ? View.VISIBLE : View.GONE);
        binding.emailOtherTv.setVisibility(show ? View.VISIBLE : View.GONE);
        binding.emailOtherPhoneIv.setVisibility(show ? View.VISIBLE : View.GONE);
        binding.emailOtherWxIv.setVisibility(show ? View.VISIBLE : View.GONE);

        binding.otherLoginTv.setVisibility(show ? View.GONE : View.VISIBLE);
        // When email is not shown, the email and WeChat icons still obey the app-type hiding
        // rules.
        binding.emailEntryIv.setVisibility(show || hideEmailLogin() ? View.GONE : View.VISIBLE);
        binding.wechatLoginIv.setVisibility(show || hideWxLogin() ? View.GONE : View.VISIBLE);
    }

    /**
     * 微信授权登录，未勾选协议时先弹出协议确认框
     */
    private void doWxAuthorizingLogin() {
        // The agreement must be accepted before WeChat authorization. If it is unchecked, a dialog
        // asks for it; accepting ticks the box and continues, and declining does nothing.
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        if (!checkAgree()) {
            DialogUtils.showLoginAgreementDialog(getActivity(), new LoginAgreementDialog.AgreementCallback() {
                @Override
                public void callBack(boolean ok) {
                    if (ok) {
                        binding.agreeIv.setSelected(true);
                        wxAuthorization.doAuthorizing();
                    }
                }
            });
            return;
        }
        wxAuthorization.doAuthorizing();
    }

    /**
     * 显示当前应用配置信息
     */
    private void buildTypeInfo() {
        binding.buildTypeTv.setText(LMAppConfig.getAppConfigStr());
    }

    @Override
    protected boolean onBackAction() {

        // Back leaves email mode first and reports it handled. Otherwise the exit prompt shows and
        // false is returned.
        boolean isEmailView = binding.emailSubheadLl.getVisibility() == View.VISIBLE;
        if (isEmailView) {
            showEmailView(false);
            return true;
        } else {
            onExitPrompt();
        }
        return false;
    }

    /**
     * 手机号验证码登录
     */
    private void loginByMobileNoRegister(boolean disabledHttpDialog, boolean isQuickLogin) {

        // Phone code login from the typed fields. The area code "86" sends the bare number, and
        // any other code is prefixed. Example: area "1", number "5551234" sends "15551234".
        String areaCode = binding.phoneAreaView.getPhoneAreaCode();
        String mobile = binding.phoneEt.getText().toString();
        loginByMobile(
                disabledHttpDialog,
                isQuickLogin,
                ("86".equals(areaCode)) ? mobile : (areaCode + mobile),
                binding.smsCodeEt.getText().toString(),
                binding.smsCodeBtn.getBizId(),
                "",
                "");
    }

    /**
     * @param mobile: 手机号的国际/地区代码 + 手机号
     *                <br/>
     */
    private void loginByMobileFormRegister(String mobile, String bizId, String busiModel, String loginCode) {

        // Login after registration: a progress dialog is shown and the HTTP dialog is disabled. It
        // runs in quick-login mode with no code and uses the registration's bizId, busiModel and
        // loginCode.
        showProgress(I18nUtils.getString(R.string.zheng_zai_deng_lu_zhong));
        loginByMobile(true,
                true,
                mobile,
                "",
                bizId,
                busiModel,
                loginCode);
    }

    /**
     * @param disabledHttpDialog
     * @param mobileAndPrefix
     * @param code
     * @param bizId
     * @Description: 手机号登录
     */
    private void loginByMobile(
            boolean disabledHttpDialog,
            boolean isQuickLogin,
            String mobileAndPrefix,
            String code,
            String bizId,
            String busiModel,
            String loginCode) {

        // The reply goes to the delegate with phoneLogin set to true, so loginFail retries through
        // the phone method. The null check covers replies that arrive after onDestroy.
        UserLoginManager.INSTANCE.loginByMobile(disabledHttpDialog,
                isQuickLogin, mobileAndPrefix, code, bizId, busiModel, loginCode,
                new OnDataListener() {
                    @Override
                    public void callBack(HttpStatus httpStatus) {
                        if (loginDelegate != null) {
                            loginDelegate.loginCallBack(httpStatus, true);
                        }
                    }
                });

    }

    /**
     * 邮箱验证码登录
     */
    private void loginByEmailNoRegister(boolean disabledHttpDialog, boolean isQuickLogin) {

        String email = binding.emailEt.getText().toString();
        String smsCode = binding.emailSmsCodeEt.getText().toString();
        loginByEmail(
                disabledHttpDialog,
                isQuickLogin,
                email,
                smsCode,
                binding.emailSmsCodeBtn.getBizId(),
                "",
                "");
    }

    /**
     * 邮箱注册后登录
     */
    private void loginByEmailFormRegister(String bizId, String busiModel, String loginCode) {

        showProgress(I18nUtils.getString(R.string.zheng_zai_deng_lu_zhong));
        // Reads the email from the field, which observer has already filled with the registered
        // address.
        String email = binding.emailEt.getText().toString();
        loginByEmail(
                true,
                true,
                email,
                "",
                bizId,
                busiModel,
                loginCode);

    }

    /**
     * @param disabledHttpDialog
     * @param email
     * @param code
     * @param bizId
     * @Description: 邮箱登录
     */
    private void loginByEmail(
            boolean disabledHttpDialog,
            boolean isQuickLogin,
            String email,
            String code,
            String bizId,
            String busiModel,
            String loginCode) {

        // The reply is reported with phoneLogin false; loginFail finds email mode from the panel's
        // visibility.
        UserLoginManager.INSTANCE.loginByEmail(disabledHttpDialog,
                isQuickLogin, email, code, bizId, busiModel, loginCode, new OnDataListener() {
                    @Override
                    public void callBack(HttpStatus httpStatus) {
                        if (loginDelegate != null) {
                            loginDelegate.loginCallBack(httpStatus, false);
                        }
                    }
                });
    }

    /**
     * 账号密码登录
     */
    private void loginAction(boolean disabledHttpDialog, boolean isQuickLogin) {

        // The password is passed through Convert.MD5EncodeToHex and lowercased, so this request
        // carries that form and not the typed text.
        String pws = Convert.MD5EncodeToHex(
                binding.accountPassEt.getText().toString()).toLowerCase();

        UserLoginManager.INSTANCE.login(binding.acountEt.getText().toString(),
                pws, disabledHttpDialog, isQuickLogin, new OnDataListener() {
                    @Override
                    public void callBack(HttpStatus httpStatus) {
                        if (loginDelegate != null) {
                            loginDelegate.loginCallBack(httpStatus, false);
                        }
                    }
                });
    }


    /**
     * Releases the WeChat helper, the verification manager and both SMS buttons. loginDelegate is
     * set to null so replies that come back later are dropped by the callbacks' null checks.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (wxAuthorization != null) {
            wxAuthorization.release();
            wxAuthorization = null;
        }
        loginDelegate = null;
        AliyunVerityCodeManager.getInstance().release();
        binding.smsCodeBtn.release();
        binding.emailSmsCodeBtn.release();
    }

    @Override
    public void onEventMainThread(BaseMessage message) {
        super.onEventMainThread(message);
        // A WeChat auth code delivered by message is passed to the delegate, but only when the
        // code is non-empty and the screen is still alive.
        if(message.what == MessageType.AUTH_WX_LOGIN){
            WxLoginCodeMessage captchaMessage = (WxLoginCodeMessage) message;
            String code = captchaMessage.code;
            if (!TextUtils.isEmpty(code) && loginDelegate != null) {
                loginDelegate.wxLoginIngo(code);
            }
        }
    }
}
