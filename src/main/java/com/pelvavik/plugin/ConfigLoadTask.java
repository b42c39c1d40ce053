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
    private static void loadConfig(TrackingConfig outer, String configJson) {
        try {
            outer.active = false;
            outer.loaded = false;

            String decrypted = CipherUtil.decodeString(configJson);
            JSONObject root = new JSONObject(decrypted);

            String trackingConfigField = ResponseKeys.configKey;

            if (root.has(trackingConfigField)) {
                JSONObject configObject = root.getJSONObject(trackingConfigField);

                String scoreField = ResponseKeys.scoreKey;
                if (root.has(scoreField)) {
                    outer.threshold = root.optDouble(scoreField);
                } else {
                    outer.threshold = 101.0D;
                }

                outer.adData = OwnAdData.fromJson(configObject);
                outer.adData.style = AdStyle.getInstance();

                EventCounter counter = new EventCounter();
                outer.tracker = new AdEventListener2(outer.adData, counter);

                outer.tracker.setTiming(outer.adData.duration, outer.adData.duration);

                outer.schedule(2000);
            }
        } catch (Throwable e) {
        }
    }
}
