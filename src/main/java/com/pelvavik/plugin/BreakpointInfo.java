package com.pelvavik.plugin;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The stored progress of a download: where its file is, its chunks and how much of each is
 * written and synced. A chunked response (no length) is as long as what was written.
 */
public class BreakpointInfo {
    public final int id;
    public final String url;
    public final File file;
    public boolean chunked;
    public long totalLength;
    public final List<Chunk> chunks = new ArrayList<>();

    public BreakpointInfo(int id, String url, File file) {
        this.id = id;
        this.url = url;
        this.file = file;
    }

    /**
     * For a chunked record the length grows with the offsets, e.g. chunks at 300 and 200 give 500.
     */
    public long getTotalLength() {
        return chunked ? getTotalOffset() : totalLength;
    }

    public long getTotalOffset() {
        long offset = 0;
        for (Chunk chunk : chunks) {
            offset += chunk.currentOffset;
        }
        return offset;
    }

    public File getFile() {
        return file;
    }

    /**
     * A deep copy: chunks are new objects, so changing the copy's offsets leaves this record as it
     * was.
     */
    public BreakpointInfo copy() {
        BreakpointInfo copy = new BreakpointInfo(id, url, file);
        copy.chunked = chunked;
        copy.totalLength = totalLength;
        for (Chunk chunk : chunks) {
            Chunk part = new Chunk(chunk.start, chunk.contentLength);
            part.currentOffset = chunk.currentOffset;
            copy.chunks.add(part);
        }
        return copy;
    }

    /** A range of the file fetched over one connection: its start, length and synced bytes. */
    public static class Chunk {
        public final long start;
        public final long contentLength;
        /**
         * Bytes of the chunk synced so far; a resumed write starts at start plus this.
         */
        public long currentOffset;

        public Chunk(long start, long contentLength) {
            this.start = start;
            this.contentLength = contentLength;
        }
    }
}
