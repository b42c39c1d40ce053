package com.pelvavik.plugin;

/**
 * 结果回调。
 */
public interface ResultCallback<T> {
    /**
     * Called with the result of a request; its type is the request's result type.
     */
    void onResult(T result);
}
