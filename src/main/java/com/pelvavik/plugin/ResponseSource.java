/*
 * A BaseSource with no members of its own.
 */
package com.pelvavik.plugin;

public interface ResponseSource extends BaseSource {
}
