package com.pelvavik.plugin;

/**
 * Callbacks for a finished download and a completed install.
 */
public interface InstallListener {

    void onDownloadFinished(long timestamp, String filePath, String packageName);

    void onInstalled(String packageName, String appName);

}
