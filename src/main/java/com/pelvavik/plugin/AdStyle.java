package com.pelvavik.plugin;

/**
 * How an own ad behaves on a click: whether it may deep-link or download, and its dialog mode.
 */
public class AdStyle {
    public int allowDeepLink;
    public int allowDownload;
    /** 1: the confirm dialog's positive button goes on (and the mode drops to 0). */
    public int mode;
    /** Set while a click that came from a touch is being reported. */
    public boolean clicked;
}
