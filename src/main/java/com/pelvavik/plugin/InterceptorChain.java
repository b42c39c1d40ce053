package com.pelvavik.plugin;

/**
 * The chain of interceptors a request passes.
 */
public interface InterceptorChain {
}
