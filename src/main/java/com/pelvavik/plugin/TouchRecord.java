package com.pelvavik.plugin;

/**
 * The down and up points of a click on an ad view, and the view's size.
 */
public class TouchRecord implements TouchInfo {
    /**
     * All fields stay 0 until they are set.
     */
    public float downX;
    public float downY;
    public float upX;
    public float upY;
    public int width;
    public int height;
}
