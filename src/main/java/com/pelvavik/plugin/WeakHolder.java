/*
 * Keeps a weak reference to a target; getReference returns null when none was set or the target
 * was collected.
 */
package com.pelvavik.plugin;

import java.lang.ref.WeakReference;

public class WeakHolder<T> {
    public WeakReference<T> ref;

    public WeakHolder() {
    }

    public void setReference(T target) {
        ref = new WeakReference<>(target);
    }

    public WeakHolder(T target) {
        ref = new WeakReference<>(target);
    }

    public T getReference() {
        return ref != null ? ref.get() : null;
    }
}
