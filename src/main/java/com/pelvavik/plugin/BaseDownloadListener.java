/*
 * Turns download engine events into per-task progress records held by a shared
 * ProgressRecordKeeper, and forwards them to a SpeedCallback listener. Start and resume hand the
 * breakpoint info to the record keeper. Progress events add bytes to a chunk offset, the task
 * total and the speed trackers, and task end takes the record out of the cache. Header and
 * chunk-progress events are left empty for subclasses. The callback and cache are always read from
 * the record keeper, so listeners sharing one keeper share both.
 */
package com.pelvavik.plugin;

import android.os.SystemClock;

import java.util.List;
import java.util.Map;

public abstract class BaseDownloadListener implements DownloadListener, ProgressRecordKeeper.TaskListener {
    public final ProgressRecordKeeper recordKeeper;

    public BaseDownloadListener(ProgressRecordKeeper recordKeeper) {
        this.recordKeeper = recordKeeper;
        recordKeeper.setTaskListener(this); // 自动注册到 ProgressRecordKeeper
    }

    /**
     * 设置回调（供外部调用）
     */
    public void setCallback(ProgressRecordKeeper.Callback callback) {
        // The callback is stored on the record keeper, not here, so every listener sharing that
        // record keeper sees the same callback.
        this.recordKeeper.callback = callback; // 委托给 ProgressRecordKeeper 管理
    }

    @Override
    public final void onTaskStart(DownloadJob task, BreakpointInfo store, DownloadErrorCode code) {
        recordKeeper.onInfoReady(task, store, false);
    }

    @Override
    public final void onTaskResume(DownloadJob task, BreakpointInfo store) {
        recordKeeper.onInfoReady(task, store, true);
    }

    @Override
    public void onResponseHeaders(DownloadJob task, Map<String, List<String>> headers) {
    }

    @Override
    public void onChunkHeaders(DownloadJob task, int index, Map<String, List<String>> headers) {
    }

    @Override
    public void onChunkProgress(DownloadJob task, int index, long increment) {
    }

    @Override
    public void onChunkEnd(DownloadJob task, int index, long totalBytes) {
        // getOrCreate looks up the task's record from the job and its breakpoint info. A null
        // result means there is nothing to report, so the method returns.
        ProgressRecordKeeper.TaskRecord taskEntry =
                (ProgressRecordKeeper.TaskRecord) recordKeeper.recordCache.getOrCreate(task, task.getBreakpointInfo());
        if (taskEntry == null) return;

        // 触发回调
        ProgressRecordKeeper.Callback callback = recordKeeper.callback;
        if (callback != null) {
            // Any callback set on the record keeper must be a SpeedCallback and every task record a
            // SpeedRecord, or these casts throw ClassCastException.
            SpeedCallback speedCallback = (SpeedCallback) callback;
            SpeedCallback.SpeedRecord speedRecord = (SpeedCallback.SpeedRecord) taskEntry;
            synchronized (speedRecord.chunkTrackers.get(index)) {
                SystemClock.uptimeMillis();
            }
            SpeedCallback.Listener listener = speedCallback.listener;
            if (listener != null) {
                // The listener gets the chunk's breakpoint entry at the same index and that
                // chunk's own tracker, not the task-wide one.
                listener.onChunkEnd(task, index, taskEntry.breakpoint.chunks.get(index), speedRecord.chunkTrackers.get(index));
            }
        }
    }

    @Override
    public final void onProgress(DownloadJob task, int index, long increment) {
        ProgressRecordKeeper.TaskRecord taskEntry =
                (ProgressRecordKeeper.TaskRecord) recordKeeper.recordCache.getOrCreate(task, task.getBreakpointInfo());
        if (taskEntry == null) return;

        // 更新chunk和总进度
        long current = taskEntry.offsets.get(index) + increment;
        taskEntry.offsets.put(index, current);
        taskEntry.totalBytes += increment;

        // 触发回调
        ProgressRecordKeeper.Callback callback = recordKeeper.callback;
        if (callback != null) {
            SpeedCallback speedCallback = (SpeedCallback) callback;
            SpeedCallback.SpeedRecord speedRecord = (SpeedCallback.SpeedRecord) taskEntry;
            // Trackers are fed only while a callback is set. Bytes that arrive with no callback
            // update offsets and totals but not speed.
            speedRecord.chunkTrackers.get(index).addBytes(increment); // 更新分块速度
            speedRecord.tracker.addBytes(increment); // 更新全局速度
            SpeedCallback.Listener listener = speedCallback.listener;
            if (listener != null) {
                listener.onChunkProgress(task, index, taskEntry.offsets.get(index), speedRecord.chunkTrackers.get(index));
                speedCallback.listener.onProgress(task, taskEntry.totalBytes, speedRecord.tracker); // 全局回调
            }
        }
    }

    @Override
    public final void onTaskEnd(DownloadJob task, DownloadEndCause category, Exception e) {
        // Locks the record keeper, then the cache, so the record is taken out and reported as one
        // step; other code locking both should use the same order.
        synchronized (recordKeeper) {
            // 从缓存取出并移除该任务的记录，没有则新建
            RecordCache cache = recordKeeper.recordCache;
            BreakpointInfo store = task.getBreakpointInfo();
            int id = task.id;
            RecordCache.Record cached;
            synchronized (cache) {
                // The cache keeps one record in a single slot and the rest in a map by id.
                // Whichever holds this task's id gives up its record, so afterwards neither holds
                // it.
                if (cache.single != null && cache.single.getId() == id) {
                    cached = cache.single;
                    cache.single = null;
                } else {
                    cached = cache.records.get(id);
                    cache.records.remove(id);
                }
            }
            if (cached == null) {
                // With no cached record, a fresh one from the factory is used, bound to the
                // breakpoint info when the job has one, so the end callback still gets a record.
                cached = cache.factory.create(id);
                if (store != null) {
                    cached.bindStore(store);
                }
            }
            ProgressRecordKeeper.TaskRecord record = (ProgressRecordKeeper.TaskRecord) cached;

            // 触发回调
            ProgressRecordKeeper.Callback cb = recordKeeper.callback;
            if (cb != null) {
                SpeedCallback speedCallback = (SpeedCallback) cb;
                ProgressTracker tracker = ((SpeedCallback.SpeedRecord) record).tracker;
                if (tracker != null) {
                    synchronized (tracker) {
                        SystemClock.uptimeMillis();
                    }
                } else {
                    // A missing tracker is replaced with a new ProgressTracker, so
                    // listener.onTaskEnd never receives null for it.
                    tracker = new ProgressTracker();
                }
                SpeedCallback.Listener listener = speedCallback.listener;
                if (listener != null) {
                    listener.onTaskEnd(task, category, e, tracker); // 错误上报
                }
            }
        }
    }
}
