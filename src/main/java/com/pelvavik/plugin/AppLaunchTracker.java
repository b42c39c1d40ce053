package com.pelvavik.plugin;

/**
 * Records this launch of the app: the stored install, first-update and last-launch times.
 */
public final class AppLaunchTracker {
    public static void track() {
        FusionSdkState.loadLaunchTimes();
    }
}
