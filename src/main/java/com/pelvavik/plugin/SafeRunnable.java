/*
 * Runs the wrapped task if there is one, and does nothing for a null task.
 */
package com.pelvavik.plugin;

public final class SafeRunnable implements Runnable {

    public final Runnable task;

    public SafeRunnable(Runnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task != null) {
            task.run();
        }
    }
}
