package com.pelvavik.plugin;

import android.util.SparseArray;

/**
 * A ProgressRecordKeeper callback that measures speed: as the record factory it makes records with
 * a tracker per chunk and one for the task, and its listener gets progress with them.
 */
public class SpeedCallback implements ProgressRecordKeeper.Callback, RecordCache.Factory {
    public Listener listener;

    @Override
    public RecordCache.Record create(int id) {
        // Records are made here so every task record carries speed trackers.
        return new SpeedRecord(id);
    }

    public static class SpeedRecord extends ProgressRecordKeeper.TaskRecord {
        public final SparseArray<ProgressTracker> chunkTrackers = new SparseArray<>();
        public ProgressTracker tracker;

        public SpeedRecord(int id) {
            super(id);
        }

        /**
         * Rebinding drops the old trackers, so speed is measured again from zero. There is one
         * chunk tracker per chunk, with keys 0 to size-1 in chunk order.
         */
        @Override
        public void bindStore(BreakpointInfo store) {
            super.bindStore(store);
            tracker = new ProgressTracker();
            chunkTrackers.clear();
            for (int i = 0; i < store.chunks.size(); i++) {
                chunkTrackers.put(i, new ProgressTracker());
            }
        }
    }

    public interface Listener {
        void onChunkProgress(DownloadJob task, int index, long offset, ProgressTracker tracker);

        void onChunkEnd(DownloadJob task, int index, BreakpointInfo.Chunk chunk, ProgressTracker tracker);

        void onProgress(DownloadJob task, long offset, ProgressTracker tracker);

        void onTaskEnd(DownloadJob task, DownloadEndCause cause, Exception e, ProgressTracker tracker);
    }
}
