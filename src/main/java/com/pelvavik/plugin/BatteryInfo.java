package com.pelvavik.plugin;

/**
 * Holds one reading of the charger state.
 */
public class BatteryInfo {
    /** The "plugged" extra of the sticky battery intent; -1 when unknown. */
    public int pluggedState = -1;
}
