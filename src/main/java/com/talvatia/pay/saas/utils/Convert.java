/*
 * Turns text into its MD5 digest written as hex.
 */
package com.talvatia.pay.saas.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Convert {

    /** The MD5 digest of the text's UTF-8 bytes, as upper-case hex. */
    public static String MD5EncodeToHex(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                // Java bytes are signed, but %02X prints a negative byte as its unsigned two-digit
                // form, e.g. -1 becomes FF.
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // MD5 is an algorithm every Java platform must provide, so this is not expected.
            throw new IllegalStateException(e);
        }
    }
}
