package com.talvatia.pay.saas.model;

import com.talvatia.pay.saas.R;
import com.talvatia.pay.translate.I18nUtils;

/** One action of the order screen's menus: its id (see CartAction), label, icon and whether it is on. */
public class CartActionModel {
    public String actionId;
    public String text;
    public int icon;
    public boolean enable = true;

    public CartActionModel(int icon, String text, String actionId) {
        this.icon = icon;
        this.text = text;
        this.actionId = actionId;
    }

    /** A new model for a known action id; null for an id the app doesn't offer. */
    public static CartActionModel getCartActionModel(String actionId) {
        Integer label = CartAction.LABELS.get(actionId);
        if (label == null) {
            return null;
        }
        return new CartActionModel(R.mipmap.ic_launcher, I18nUtils.getString(label), actionId.intern());
    }
}
