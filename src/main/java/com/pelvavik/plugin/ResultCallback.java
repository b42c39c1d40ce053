package com.pelvavik.plugin;

/**
 * 结果回调。
 */
public interface ResultCallback {
    /**
     * Called with one integer result whose meaning each caller defines.
     */
    void onResult(int result);
}
