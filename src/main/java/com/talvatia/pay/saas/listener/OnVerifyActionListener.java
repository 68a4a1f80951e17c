package com.talvatia.pay.saas.listener;

import com.talvatia.pay.saas.model.VerifyMenuModel;

/** The answer of ActivityManager.verifyMenuAction: whether the action may run. */
public interface OnVerifyActionListener {
    void onVerifyAction(boolean vertify, String verifyAction, VerifyMenuModel menuModel);
}
