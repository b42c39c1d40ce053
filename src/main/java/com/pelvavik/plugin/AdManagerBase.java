package com.pelvavik.plugin;

import android.util.SparseArray;

/**
 * Remembers which once-only events (show, click, per-event flags) an ad has already reported.
 */
public abstract class AdManagerBase {
    public int flags;
    public SparseArray<Integer> flagMap;

    public int getFlag(int eventId) {
        if (flagMap == null) {
            return 0;
        }
        Integer flag = flagMap.get(eventId);
        return flag == null ? 0 : flag;
    }
}
