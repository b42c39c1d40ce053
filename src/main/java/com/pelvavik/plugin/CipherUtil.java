package com.pelvavik.plugin;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * The wire codec of the SDK's server requests and answers: UTF-8 text carried as Base64.
 */
public final class CipherUtil {
    /**
     * Null in gives null out; NO_WRAP keeps the result on one line.
     */
    public static String encodeString(String text) {
        if (text == null) {
            return null;
        }
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /**
     * Base64.decode throws IllegalArgumentException on text that is not Base64.
     */
    public static String decodeString(String text) {
        if (text == null) {
            return null;
        }
        return new String(Base64.decode(text, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }
}
