package com.talvatia.pay.saas.keyboard;

/** Receives what a number keyboard confirms; override the form you need. */
public class OnKeyboardListener {
    public void onKeyboardConfirm(String value) {
    }

    public void onKeyboardConfirmObject(Object value) {
    }
}
