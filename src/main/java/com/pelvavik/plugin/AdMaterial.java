/*
 * Mutable data holder for one ad material's type, URL, size, duration and name.
 */
package com.pelvavik.plugin;

public class AdMaterial {

    public int type;

    public String url;

    public int width;

    public int height;

    public long duration;

    public String name;
}
