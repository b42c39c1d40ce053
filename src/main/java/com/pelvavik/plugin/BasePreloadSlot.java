package com.pelvavik.plugin;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * One preloaded native slot: its load state (-1/0 none, 1 loading, 2 ready, 3 error, 5 expired),
 * the ads it holds and the listener they go to.
 */
public abstract class BasePreloadSlot<T, L> {
    public final String key;
    /**
     * -1 until the first load; see the states in the class comment.
     */
    public int state = -1;
    public long loadTime;
    /**
     * Held weakly, so the slot does not keep the app's listener alive; getListener gives null once
     * it is collected.
     */
    public WeakReference<L> listenerRef;
    public List<T> ads;

    public BasePreloadSlot(String key) {
        this.key = key;
    }

    public L getListener() {
        return listenerRef == null ? null : listenerRef.get();
    }
}
