package com.pelvavik.plugin;

/**
 * Delivers a TaskHolder's data to its receiver. A null receiver does nothing, and receiver
 * exceptions never escape run().
 */
public class CallbackRunner implements Runnable {
    
    public final TaskHolder task;
    
    public CallbackRunner(TaskHolder task) {
        this.task = task;
    }
    
    @Override
    public void run() {
        try {
            TaskHolder holder = task;
            ResultReceiver receiver = holder.receiver;
            if (receiver != null) {
                receiver.handleResult(holder.data);
            }
        } catch (Exception ignored) {
        }
    }
}
