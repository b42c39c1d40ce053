package com.pelvavik.plugin;

/**
 * An object that knows the slot config it was loaded for.
 */
public interface SlotConfigHolder {
    /**
     * The config the object was loaded for.
     */
    AdSlotConfig getSlotConfig();
}
