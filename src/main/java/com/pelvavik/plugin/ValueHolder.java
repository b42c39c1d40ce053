/*
 * Declares a value set as a boolean and read back as an int.
 */
package com.pelvavik.plugin;

public interface ValueHolder {
    
    void setValue(boolean value);
    
    int getValue();
}
