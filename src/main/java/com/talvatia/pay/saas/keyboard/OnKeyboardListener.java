package com.talvatia.pay.saas.keyboard;

/** Hears the value a number input confirmed. */
public abstract class OnKeyboardListener {
    public abstract void onKeyboardConfirm(String value);
}
