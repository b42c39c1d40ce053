package com.pelvavik.plugin;

/**
 * Hidden-string hook. The strings stay hidden: decode hands back its argument unchanged.
 */
public final class StringDecoder {
    /**
     * Null passes through as null, because the value is returned untouched.
     */
    public static String decode(String value) {
        return value;
    }
}
