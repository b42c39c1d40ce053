package com.pelvavik.plugin;

/**
 * Frees a destroyed ad's ContainerLifecycleView from the ad it reported to.
 */
public class ContainerReleaseTask implements Runnable {
    public final ContainerLifecycleView container;

    public ContainerReleaseTask(ContainerLifecycleView container) {
        this.container = container;
    }

    @Override
    public void run() {
        // With no listener, later attach and detach events of the view reach no ad.
        container.lifecycleListener = null;
    }
}
