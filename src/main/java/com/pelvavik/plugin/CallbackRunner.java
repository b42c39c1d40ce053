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
            ResultCallback receiver = task.callback;
            if (receiver != null) {
                receiver.onResult(task.data);
            }
        } catch (Exception ignored) {
        }
    }
}
