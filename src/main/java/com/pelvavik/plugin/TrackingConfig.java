package com.pelvavik.plugin;

/**
 * The tracking config an own-ad answer may carry (ConfigLoadTask fills it): its ad, that ad's
 * tracker and score threshold; loaded and active once scheduled.
 */
public class TrackingConfig {
    public volatile boolean active;
    public volatile boolean loaded;
    public double threshold;
    public OwnAdData adData;
    public OwnAdEventTracker tracker;

    /**
     * Runs on the main thread after delayMs. It marks the config loaded, and active only if a
     * tracker is set by then.
     */
    public void schedule(int delayMs) {
        PluginUtils.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                active = tracker != null;
            }
        }, delayMs);
    }

    /**
     * Holder idiom: the instance is created on the first use of Holder.
     */
    public static class Holder {
        public static final TrackingConfig instance = new TrackingConfig();
    }
}
