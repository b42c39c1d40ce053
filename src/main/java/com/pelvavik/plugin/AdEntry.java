/*
 * Plain holder grouping a list of URLs with a text and a count.
 */
package com.pelvavik.plugin;

import java.util.List;

public class AdEntry {
    public List<String> urls;
    public String text;
    public int count;
}
