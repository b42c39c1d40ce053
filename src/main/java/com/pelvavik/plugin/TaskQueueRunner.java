/*
 * Drains the shared TaskQueue forever, handing each polled task to a one-thread executor, so tasks
 * run one at a time in poll order on a thread other than the one running this loop. run never
 * returns normally; an interrupted sleep is ignored, and if construction failed the first poll
 * throws and the outer catch ends the loop.
 */
package com.pelvavik.plugin;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskQueueRunner implements Runnable {

    public TaskQueue taskQueue;

    public ExecutorService executor;

    public TaskQueueRunner() {
        try {
            taskQueue = TaskQueue.getInstance();
            executor = Executors.newFixedThreadPool(1);
        } catch (Exception e) {
        }
    }

    @Override
    public void run() {
        try {

            // polls the queue, sleeping 300 ms whenever it is empty
            while (true) {
                Runnable task = taskQueue.poll();
                if (task != null) {
                    executor.execute(task);
                } else {
                    try {
                        Thread.sleep(300);
                    } catch (InterruptedException ex) {
                    }
                }
            }
        } catch (Exception e) {
        }
    }

}
