package com.talvatia.pay.device.utils;

/** Scripts that ticket printers can't draw from their fonts, so their text is printed as an image. */
public class StringUtils {
    /** Uyghur is written in the Arabic script (U+0600 to U+06FF). */
    public static boolean containsUyghur(String text) {
        return containsIn(text, 0x0600, 0x06FF);
    }

    /** Tibetan block U+0F00 to U+0FFF. */
    public static boolean isTibetan(String text) {
        return containsIn(text, 0x0F00, 0x0FFF);
    }

    private static boolean containsIn(String text, int from, int to) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c >= from && c <= to) {
                return true;
            }
        }
        return false;
    }
}
