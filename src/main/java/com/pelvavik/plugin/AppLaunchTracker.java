package com.pelvavik.plugin;

import java.util.Collection;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Records this launch of the app: the stored install, first-update and last-launch times. Also
 * keeps the packages that own ads have opened, whose next deep link needs no confirm dialog.
 */
public final class AppLaunchTracker {
    /**
     * A copy-on-write set: duplicates collapse, and readers on any thread iterate without locking.
     */
    public static final Collection<String> launched = new CopyOnWriteArraySet<>();

    public static void track() {
        FusionSdkState.loadLaunchTimes();
    }

    /**
     * Null and empty package names are ignored.
     */
    public static void record(String packageName) {
        if (packageName != null && !packageName.isEmpty()) {
            launched.add(packageName);
        }
    }
}
