package com.pelvavik.plugin;

public class GlobalFlags {
	public static boolean enabled = false;
}
