package com.pelvavik.plugin;

/**
 * Frees a destroyed ad's AdContainerView from the ad it reported to.
 */
public class ContainerReleaseTask implements Runnable {
    public final AdContainerView container;

    public ContainerReleaseTask(AdContainerView container) {
        this.container = container;
    }

    @Override
    public void run() {
        container.lifecycleListener = null;
    }
}
