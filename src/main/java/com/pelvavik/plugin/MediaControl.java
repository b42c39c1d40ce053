/*
 * Reads and sets a playback position expressed as an int progress.
 */
package com.pelvavik.plugin;

public interface MediaControl {
    int getProgress();

    void setProgress(int progress);
}
