/*
 * Holds a wrapped result and a position offset. setPosition passes the offset up the parent chain
 * first, and only a level-1 holder records it, creating its Position on first use.
 */
package com.pelvavik.plugin;

public abstract class ProgressHolder<T> extends AdSource<ApiResult<T>> {
    public ApiResult<T> wrapped;
    public Position position;

    public void setPosition(double relativeOffset, double adjust) {
        if (parent != null && parent instanceof ProgressHolder) {
            ((ProgressHolder) parent).setPosition(relativeOffset, adjust);
        }
        if (level == 1) {
            if (position == null) {
                position = new Position();
            }
            position.offset = relativeOffset;
        }
    }

    public class Position {
        public double offset = 0;
    }
}
