/*
 * Holds a process-wide flag for the JD SDK's init state, false until set.
 */
package com.pelvavik.plugin;

public class JdFlags {
	public static boolean initialized = false;
}
