/*
 * Receives download-finished and installed events, each naming the file and app.
 */
package com.pelvavik.plugin;

public interface InstallListener {

    void onDownloadFinished(long totalBytes, String fileName, String appName);

    void onInstalled(String fileName, String appName);

}
