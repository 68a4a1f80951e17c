package com.talvatia.pay.saas.manager;

import android.text.TextUtils;

import com.talvatia.pay.saas.login.LoginCtrl;
import com.talvatia.pay.saas.model.UserModel;

/** The desk screens' shared work. The order-detail area's member: the desk areas write the rest. */
public class DeskActionWorkManager {
    private static DeskActionWorkManager instance;

    public static synchronized DeskActionWorkManager getInstance() {
        if (instance == null) {
            instance = new DeskActionWorkManager();
        }
        return instance;
    }

    /** The name of the cashier with this id: the logged-in user's name for their own id, else the id. */
    public String getDishCashierName(String cashierId) {
        UserModel user = LoginCtrl.getInstance().getUserModel();
        if (user != null && !TextUtils.isEmpty(cashierId) && cashierId.equals(user.getCashierId())
                && !TextUtils.isEmpty(user.getUsername())) {
            return user.getUsername();
        }
        return cashierId == null ? "" : cashierId;
    }
}
