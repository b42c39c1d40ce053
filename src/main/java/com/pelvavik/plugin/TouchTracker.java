/*
 * Adds no members to BaseAdListener; TtNativeExpressAdapter takes one as a constructor argument.
 */
package com.pelvavik.plugin;

public interface TouchTracker extends BaseAdListener {
}
