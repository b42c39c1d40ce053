/*
 * Holds shared video players by key, reached through holder.instance.
 */
package com.pelvavik.plugin;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The video players in use, by key.
 */
public class PlayerManager {
    public final Map<String, VideoPlayer> players = new ConcurrentHashMap<>();

    public void remove(String key) {
        // ConcurrentHashMap rejects null keys, so a null key is skipped here rather than thrown
        // on.
        if (key != null) {
            players.remove(key);
        }
    }

    public static class holder {
        public static final PlayerManager instance = new PlayerManager();
    }
}
