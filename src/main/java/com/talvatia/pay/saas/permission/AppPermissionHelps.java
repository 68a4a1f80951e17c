package com.talvatia.pay.saas.permission;

import com.talvatia.pay.saas.login.LoginCtrl;
import com.talvatia.pay.saas.model.UserModel;

import java.util.List;

/** The logged-in user's menu permissions. */
public class AppPermissionHelps {
    /** Whether the user's permission list holds this code. */
    public static boolean actionCheckPermission(String code) {
        UserModel user = LoginCtrl.getInstance().getUserModel();
        List<String> menus = user == null ? null : user.getPermissionMenuList();
        return menus != null && menus.contains(code);
    }
}
