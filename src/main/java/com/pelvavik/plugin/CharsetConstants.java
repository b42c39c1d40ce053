package com.pelvavik.plugin;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * The charset of the disk cache's journal.
 */
public final class CharsetConstants {
    /**
     * Journal lines must be ASCII to read back as they were written.
     */
    public static final Charset expectedCharset = StandardCharsets.US_ASCII;
}
