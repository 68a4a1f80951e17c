package com.talvatia.pay.saas.utils;

/** Null-safe values for views. */
public class NullCheck {
    public static String getString(String s) {
        return s == null ? "" : s;
    }
}
