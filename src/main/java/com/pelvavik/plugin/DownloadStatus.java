/*
 * Declares five status values, in order PENDING, RUNNING, COMPLETED, IDLE, UNKNOWN.
 */
package com.pelvavik.plugin;

public enum DownloadStatus {
    PENDING,
    RUNNING,
    COMPLETED,
    IDLE,
    UNKNOWN;
}
