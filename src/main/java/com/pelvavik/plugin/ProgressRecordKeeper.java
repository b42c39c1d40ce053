package com.pelvavik.plugin;

import android.util.SparseArray;

/**
 * Keeps a progress record per task for a BaseDownloadListener, made by the record factory and
 * bound to the task's breakpoint when the run starts or resumes; the callback is told the
 * progress with them.
 */
public class ProgressRecordKeeper {
    public final RecordCache recordCache;
    public Callback callback;
    public TaskListener taskListener;

    public ProgressRecordKeeper(RecordCache.Factory factory) {
        this.recordCache = new RecordCache(factory);
    }

    public void setTaskListener(TaskListener listener) {
        this.taskListener = listener;
    }

    /** A fresh record for the run, counting from the breakpoint when it resumes. */
    public void onInfoReady(DownloadJob task, BreakpointInfo store, boolean fromBreakpoint) {
        // add replaces any older record of the task. Binding to the store starts its offsets from
        // the breakpoint, which covers resumed runs.
        recordCache.add(task, store);
    }

    /** The listener whose task events the record keeper keeps records for. */
    public interface TaskListener {
    }

    /** Receives the progress of the record keeper's tasks. */
    public interface Callback {
    }

    /** One task's progress: its breakpoint, the offset of each chunk and the total. */
    public static class TaskRecord implements RecordCache.Record {
        public final int id;
        public BreakpointInfo breakpoint;
        public final SparseArray<Long> offsets = new SparseArray<>();
        public long totalBytes;

        public TaskRecord(int id) {
            this.id = id;
        }

        @Override
        public int getId() {
            return id;
        }

        @Override
        public void bindStore(BreakpointInfo store) {
            breakpoint = store;
            // Cleared first so offsets from an earlier store don't linger when the new store has
            // fewer chunks.
            offsets.clear();
            for (int i = 0; i < store.chunks.size(); i++) {
                // Keyed by chunk index, e.g. chunk 2 at offset 4096 is stored as 2 to 4096.
                offsets.put(i, store.chunks.get(i).currentOffset);
            }
            // The total is taken from the store at bind time.
            totalBytes = store.getTotalOffset();
        }
    }
}
