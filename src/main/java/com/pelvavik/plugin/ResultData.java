package com.pelvavik.plugin;

/**
 * A notice from the server: its code, title and message.
 */
public class ResultData {
    /**
     * Plain fields; any the server leaves out stay 0 or null.
     */
    public int code;
    public String message;
    public String title;
}
