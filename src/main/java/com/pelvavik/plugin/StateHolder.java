/*
 * Holder whose reset sets state to 4 and whose getValue returns the wrapped object, null included.
 */
package com.pelvavik.plugin;

public class StateHolder<T> extends ProgressHolder {
    @Override
    public void reset() {
        this.state = 4;
    }

    @Override
    public Object getValue() {
        Object t = this.wrapped;
        if (t == null) {
            return null;
        }
        return t;
    }
}
