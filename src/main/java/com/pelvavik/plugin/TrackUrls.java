package com.pelvavik.plugin;

import java.util.ArrayList;
import java.util.List;

/**
 * The tracking URLs of one ad event.
 */
public class TrackUrls {
    /**
     * The reference is final and never null, but the list itself stays mutable.
     */
    public final List<String> urls = new ArrayList<>();
}
