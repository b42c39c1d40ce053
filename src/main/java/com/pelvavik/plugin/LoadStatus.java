/*
 * Named states a load can report: waiting, success, empty or next.
 */
package com.pelvavik.plugin;

public enum LoadStatus {
    STATUS_WAIT,
    STATUS_SUCCESS,
    STATUS_EMPTY,
    STATUS_NEXT
}
