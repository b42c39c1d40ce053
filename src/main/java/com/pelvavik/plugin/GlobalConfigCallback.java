/*
 * Stores the parsed global config in shared SDK state: the flush settings, the server switch, the
 * network types for direct download and the native preload delays keyed by name. It then marks
 * init step 1 as done.
 */
package com.pelvavik.plugin;

import android.content.Context;
import android.text.TextUtils;

import java.util.Set;

/**
 * Applies the global config: the event flush settings, the direct-download network types, the
 * server's switch and the native preload delays.
 */
public class GlobalConfigCallback implements ResultCallback<ConfigResponse> {
    /** The union types the request reported. */
    public final Set<Integer> types;
    public final Context context;

    public GlobalConfigCallback(Set<Integer> types, Context context) {
        this.types = types;
        this.context = context;
    }

    @Override
    public void onResult(ConfigResponse response) {
        // A null response returns before onStepDone(1), so the step is marked only when an answer
        // was parsed.
        if (response == null) {
            return;
        }
        if (response.serverConf != null) {
            FusionSdkState.sharedHelper = response.serverConf;
        }
        FusionSdkState.serverEnabled = response.enabled;
        // An absent or empty list keeps the earlier network types; otherwise the Integer list is
        // copied into a new int array.
        if (response.ids != null && !response.ids.isEmpty()) {
            int[] networkTypes = new int[response.ids.size()];
            for (int i = 0; i < networkTypes.length; i++) {
                networkTypes[i] = response.ids.get(i);
            }
            FusionSdkState.directDownloadNetworkTypes = networkTypes;
        }
        if (response.records != null) {
            for (PreloadDelayConfig item : response.records) {
                if (!TextUtils.isEmpty(item.key)) {
                    NativeAdCache.INSTANCE.delayConfigs.put(item.key, item);
                }
            }
        }
        SdkInitializer.onStepDone(1);
    }
}
