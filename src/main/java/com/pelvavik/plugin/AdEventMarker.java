/*
 * Declares an outer and a nested interface, neither with any methods.
 */
package com.pelvavik.plugin;

public interface AdEventMarker {

    interface Marker {
    }
}
