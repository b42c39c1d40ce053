/*
 * Shared keys for an ad's extras: landing URL, name, touch-down point and slot id.
 */
package com.pelvavik.plugin;

public interface ExtKeys {
    String landingUrlKey = "landingUrl";
    String adNameKey = "adName";
    String downXKey = "downX";
    String downYKey = "downY";
    String EXTRA_SLOT_ID = "slotId";
}
