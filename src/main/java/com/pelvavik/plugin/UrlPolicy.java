/*
 * Two separate checks on a URL: whether it is allowed and whether it is blocked.
 */
package com.pelvavik.plugin;

public interface UrlPolicy {
    boolean isAllowed(String url);

    boolean isBlocked(String url);
}
