/*
 * Keeps one process-wide, lazily created queue of Runnables, from which callers take tasks one at
 * a time off the head.
 */
package com.pelvavik.plugin;

import java.util.LinkedList;

/**
 * 任务队列管理类
 * 实现单例模式，用于管理待执行的Runnable任务队列
 * 支持线程安全的任务获取操作
 *
 */
public class TaskQueue {
    // 单例实例
    public static TaskQueue instance;
    // 存储待执行任务的链表
    public final LinkedList<Runnable> taskQueue;

    /**
     * 初始化任务队列
     */
    public TaskQueue() {
        taskQueue = new LinkedList<>();
    }

    /**
     * 获取TaskQueue的单例实例
     * 使用同步机制确保线程安全
     * @return TaskQueue实例
     */
    public static synchronized TaskQueue getInstance() {
        try {
            // 如果实例不存在，则创建新实例
            if (null == instance) {
                instance = new TaskQueue();
            }
        } catch (Exception e) {

        }

        return instance;
    }

    /**
     * 从任务队列中获取并移除第一个任务
     * 线程安全的同步操作
     * @return 任务Runnable对象，如果队列为空则返回null
     */
    public Runnable poll() {
        // Locks on the list itself; returns null both when the queue is empty and when an
        // exception is caught.
        try {
            // 同步锁，防止并发访问
            synchronized (this.taskQueue) {
                Runnable task= null;
                // 检查队列是否有数据
                if (this.taskQueue.size() > 0) {
                    // 从头部取出并移除任务
                    task = this.taskQueue.removeFirst();
                }

                return task;
            }

        } catch (Exception e) {

        }
        return null;
    }
}
