package com.pelvavik.plugin;

/**
 * How a download run ended.
 */
public enum DownloadEndCause {
    COMPLETED,
    ERROR,
    CANCELED,
    /**
     * The file's length could not be reserved before writing.
     */
    PRE_ALLOCATE_FAILED
}
