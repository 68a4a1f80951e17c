package com.talvatia.pay.saas.utils;

/** Text that may be null, for showing. */
public class NullCheck {

    /** The text, or "" for null. */
    public static String getString(String text) {
        return text == null ? "" : text;
    }
}
