package com.pelvavik.plugin;

/**
 * The video of an own ad: its URL, cover image, size and file size.
 */
public class VideoInfo {
    public String url;
    public String coverImage;
    public int width;
    public int height;
    public long fileSize;
}
