package com.pelvavik.plugin;

/**
 * Delivers a RequestRunner's data to its receiver. A null receiver does nothing, and receiver
 * exceptions never escape run().
 */
public class CallbackRunner implements Runnable {
    
    public final RequestRunner task;
    
    public CallbackRunner(RequestRunner task) {
        this.task = task;
    }
    
    @Override
    public void run() {
        try {
            RequestRunner holder = task;
            ResultCallback receiver = holder.callback;
            if (receiver != null) {
                receiver.onResult(holder.data);
            }
        } catch (Exception ignored) {
        }
    }
}
