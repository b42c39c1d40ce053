package com.pelvavik.plugin;

/**
 * Installs a renderer.
 */
public abstract class RendererInitializer {
    /**
     * Each subclass installs its renderer here.
     */
    public abstract void initRenderer();
}
