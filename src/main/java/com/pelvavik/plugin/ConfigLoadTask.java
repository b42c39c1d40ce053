package com.pelvavik.plugin;

import org.json.JSONObject;

public class ConfigLoadTask implements Runnable {

    public final TrackingConfig target;
    public final String configJson;

    public ConfigLoadTask(TrackingConfig target, String configJson) {
        this.target = target;
        this.configJson = configJson;
    }

    @Override
    public void run() {
        loadConfig(target, configJson);
    }

    // Decodes the payload, then builds the ad data and its tracker from it
    private static void loadConfig(TrackingConfig config, String configJson) {
        try {
            config.active = false;
            config.loaded = false;

            JSONObject root = new JSONObject(CipherUtil.decodeString(configJson));

            if (root.has(ResponseKeys.configKey)) {
                JSONObject configObject = root.getJSONObject(ResponseKeys.configKey);

                if (root.has(ResponseKeys.scoreKey)) {
                    config.threshold = root.optDouble(ResponseKeys.scoreKey);
                } else {
                    config.threshold = 101.0D;
                }

                config.adData = OwnAdData.fromJson(configObject);
                config.adData.style = AdStyle.getInstance();

                config.tracker = new OwnAdEventTracker(config.adData, new TrackerClickInfo());

                config.tracker.setTiming(config.adData.duration, config.adData.duration);

                config.schedule(2000);
            }
        } catch (Throwable e) {
        }
    }
}
