package com.talvatia.pay.saas.permission;

import android.view.View;

import com.talvatia.pay.saas.login.LoginCtrl;
import com.talvatia.pay.saas.model.UserModel;

import java.util.List;

/**
 * The logged-in user's rights: the shop owner holds them all; anyone else holds the menu codes in
 * the user's permissionMenuList. Codes come as text or as numbers (phone POS), compared as text.
 */
public class AppPermissionHelps {
    public static boolean actionCheckPermission(Object code) {
        UserModel user = LoginCtrl.getInstance().getUserModel();
        if (user == null || code == null) {
            return false;
        }
        if (user.isShopRole()) {
            return true;
        }
        List<String> codes = user.getPermissionMenuList();
        return codes != null && codes.contains(String.valueOf(code));
    }

    /** Hides the view without the right. */
    public static void viewCheckPermission(View view, Object code) {
        if (view != null && !actionCheckPermission(code)) {
            view.setVisibility(View.GONE);
        }
    }
}
