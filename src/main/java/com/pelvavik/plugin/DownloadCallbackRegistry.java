package com.pelvavik.plugin;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The ad items' download callbacks, by AdSdkUtils.buildDownloadKey of the app's package.
 */
public class DownloadCallbackRegistry {
    /**
     * Only the map is concurrent. The lists inside it get no guard from it.
     */
    public final Map<String, List<DownloadCallback>> callbacks = new ConcurrentHashMap<>();
}
