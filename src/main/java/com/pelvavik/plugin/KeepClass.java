package com.pelvavik.plugin;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a class that code shrinking must keep.
 */
@Retention(RetentionPolicy.CLASS)
public @interface KeepClass {
}
