package com.pelvavik.plugin;

/**
 * Events of an own ad shown with a countdown.
 */
public interface AdDisplayListener {
    void onDisplayReady(AdDisplay display);

    void onError(int code, String message);

    void onAdShow();

    void onAdClicked();

    /**
     * Called once per countdown tick with the milliseconds still left.
     */
    void onADTick(long millisLeft);

    void onAdClosed();
}
