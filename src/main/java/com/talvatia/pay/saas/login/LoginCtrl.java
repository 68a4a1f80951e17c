package com.talvatia.pay.saas.login;

import com.talvatia.pay.saas.LMAppConfig;
import com.talvatia.pay.saas.model.UserModel;
import com.talvatia.pay.saas.utils.MmkvUtil;

/** The logged-in user, kept across starts until logout. */
public class LoginCtrl {
    private static final String KEY_USER = "cache_user_model";
    private static final String KEY_LOGIN = "cache_is_login";
    private static LoginCtrl instance;
    private UserModel userModel;
    private boolean login;

    public static synchronized LoginCtrl getInstance() {
        if (instance == null) {
            instance = new LoginCtrl();
            instance.userModel = (UserModel) MmkvUtil.getObject(KEY_USER);
            instance.login = instance.userModel != null && MmkvUtil.get(KEY_LOGIN, false);
            if (instance.userModel != null) {
                LMAppConfig.shopId = instance.userModel.getShopId();
            }
        }
        return instance;
    }

    public UserModel getUserModel() {
        return userModel;
    }

    public void setUserModel(UserModel userModel) {
        this.userModel = userModel;
        if (userModel != null) {
            LMAppConfig.shopId = userModel.getShopId();
        }
    }

    /** Keeps the user for the next starts: it stays logged in until logout. */
    public void saveUserInfo() {
        if (userModel != null) {
            MmkvUtil.saveObject(KEY_USER, userModel);
            setLogin(true);
        }
    }

    public boolean isLogin() {
        return login && userModel != null;
    }

    public void setLogin(boolean login) {
        this.login = login;
        MmkvUtil.put(KEY_LOGIN, login);
    }

    public void clearCachedUserInfo() {
        userModel = null;
        setLogin(false);
        MmkvUtil.remove(KEY_USER);
    }
}
