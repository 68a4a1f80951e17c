package com.talvatia.pay.saas.utils;

/** Null-safe values for display. */
public class NullCheck {

    /** The text, or "" for null. */
    public static String getString(String s) {
        return s == null ? "" : s;
    }
}
