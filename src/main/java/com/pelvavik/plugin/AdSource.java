package com.pelvavik.plugin;

/**
 * A node of a chain of sources, each holding one result.
 */
public class AdSource<V> {
    public AdSource<V> parent;
    public AdSource<V> next;
    public int level;
    /** 1: a price threshold is set; 2: failed; 4: the node before it wins. */
    public int state;

    /** The result this node picks; by default its own. */
    public V selectAd() {
        // Subclasses may pick another node's result; by default this is getValue, which is null
        // unless overridden.
        return getValue();
    }

    public void markFailed() {
        state = 2;
    }

    public void reset() {
        // Clears every state bit, the threshold bit included.
        state = 0;
    }

    public V getValue() {
        return null;
    }
}
