package com.pelvavik.plugin;

import android.util.SparseArray;

/**
 * The progress records of a ProgressRecordKeeper by task id: the first task's in a single slot,
 * the others in a map.
 */
public class RecordCache {
    public Record single;
    public final SparseArray<Record> records = new SparseArray<>();
    public final Factory factory;

    public RecordCache(Factory factory) {
        this.factory = factory;
    }

    /** A new record for the task, bound to its store, in place of any older one. */
    public synchronized Record add(DownloadJob task, BreakpointInfo store) {
        Record record = factory.create(task.id);
        // A null store leaves the record unbound.
        if (store != null) {
            record.bindStore(store);
        }
        // The first task, or the same task again, takes the single slot. Others go to the map,
        // where a repeat replaces its entry.
        if (single == null || single.getId() == task.id) {
            single = record;
        } else {
            records.put(task.id, record);
        }
        return record;
    }

    public synchronized Record getOrCreate(DownloadJob task, BreakpointInfo store) {
        // Looks in the single slot first, then the map. On a miss, add makes the record.
        Record record = single != null && single.getId() == task.id ? single : records.get(task.id);
        return record != null ? record : add(task, store);
    }

    public interface Record {
        int getId();

        void bindStore(BreakpointInfo store);
    }

    public interface Factory {
        Record create(int id);
    }
}
