package com.talvatia.pay.saas.permission;

import android.view.View;

import com.talvatia.pay.saas.login.LoginCtrl;
import com.talvatia.pay.saas.model.UserModel;

import java.util.List;

/** The logged-in user's rights to act: the shop's owner may do all; others need the code in their menu list. */
public class AppPermissionHelps {

    /** code: a permission code, as a String (desk builds) or a number. */
    public static boolean actionCheckPermission(Object code) {
        UserModel user = LoginCtrl.getInstance().getUserModel();
        if (user == null) {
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
