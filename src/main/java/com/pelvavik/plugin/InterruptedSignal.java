/*
 * An IOException with the message "Interrupted", plus one shared instance whose printStackTrace
 * throws IllegalAccessError instead of printing.
 */
package com.pelvavik.plugin;

import java.io.IOException;

public class InterruptedSignal extends IOException {

    public static final InterruptedSignal INSTANCE = new InterruptedSignal() {
        @Override
        public void printStackTrace() {
            throw new IllegalAccessError("signal");
        }
    };

    public InterruptedSignal() {
        super("Interrupted");
    }

}
