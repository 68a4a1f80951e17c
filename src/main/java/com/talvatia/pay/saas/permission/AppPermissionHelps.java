package com.talvatia.pay.saas.permission;

import com.talvatia.pay.saas.login.LoginCtrl;
import com.talvatia.pay.saas.model.UserModel;

import java.util.List;

/** What the logged-in account may do: the shop owner everything, others the codes in its permission list. */
public class AppPermissionHelps {
    /** code is a permission code, as text or a number. */
    public static boolean actionCheckPermission(Object code) {
        UserModel user = LoginCtrl.getInstance().getUserModel();
        if (user == null) {
            return false;
        }
        if (user.isShopRole()) {
            return true;
        }
        List<String> permissions = user.getPermissionMenuList();
        return permissions != null && permissions.contains(String.valueOf(code));
    }
}
