/*
 * Holds one static, process-wide boolean, false until some code sets it.
 */
package com.pelvavik.plugin;

public class QiyiFlags {
    public static boolean initialized;
}
