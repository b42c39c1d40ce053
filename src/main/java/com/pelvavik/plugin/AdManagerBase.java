package com.pelvavik.plugin;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;

/**
 * Root of the ad loaders: the context they load in, and which once-only events (show, click,
 * per-event flags) have already been reported.
 */
public abstract class AdManagerBase {
    public final Context context;
    public int flags;
    public SparseArray<Integer> flagMap;

    public AdManagerBase(Context context) {
        this.context = context;
    }

    public Activity getActivity() {
        // Null for an application or any other non-activity context.
        return context instanceof Activity ? (Activity) context : null;
    }

    public int getFlag(int eventId) {
        // A missing map and a missing entry both read as flag 0.
        if (flagMap == null) {
            return 0;
        }
        Integer flag = flagMap.get(eventId);
        return flag == null ? 0 : flag;
    }
}
