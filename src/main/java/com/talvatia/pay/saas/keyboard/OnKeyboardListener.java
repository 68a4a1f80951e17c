package com.talvatia.pay.saas.keyboard;

/** Hears the value a number input confirmed. */
public class OnKeyboardListener {
    public void onKeyboardConfirm(String value) {
    }

    /** A confirmed value that is not plain text (e.g. an edited time item). */
    public void onKeyboardConfirmObject(Object value) {
    }
}
