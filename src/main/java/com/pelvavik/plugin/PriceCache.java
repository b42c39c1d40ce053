package com.pelvavik.plugin;

import java.util.HashMap;
import java.util.Map;

/**
 * The price entries loaded once per process from the "snhpk" preference.
 */
public final class PriceCache {
    public static final PriceCache instance = new PriceCache();
    /**
     * Whether the entries have been read from the preference yet.
     */
    public boolean loaded;
    public final Map<String, PriceEntry> entries = new HashMap<>();
}
