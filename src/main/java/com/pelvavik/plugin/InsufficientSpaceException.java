package com.pelvavik.plugin;

import java.io.IOException;

/**
 * Signals that insufficient space is available.
 */
public class InsufficientSpaceException extends IOException {

    /**
     * Creates the exception with the required and the available space.
     *
     * @param spaceNeeded    the required space in bytes
     * @param availableSpace  the available space in bytes
     */
    public InsufficientSpaceException(long spaceNeeded, long availableSpace) {
        // Message shows the available size first, for example "space: 100 < 500" when 500 bytes
        // are needed.
        super("space: " + availableSpace + " < " + spaceNeeded);
    }

}
