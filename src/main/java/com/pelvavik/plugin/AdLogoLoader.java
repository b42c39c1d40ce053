package com.pelvavik.plugin;

/**
 * The ad-logo art of own ads, as Base64 PNG (each type a plain 1x1 grey placeholder).
 */
public final class AdLogoLoader {
    private static final String PLACEHOLDER =
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAAAAAA6fptVAAAACklEQVR4nGNoAAAAggCBd81ytgAAAABJRU5ErkJggg==";

    public static String getLogoData(int type) {
        return PLACEHOLDER;
    }
}
