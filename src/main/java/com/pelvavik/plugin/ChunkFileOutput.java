package com.pelvavik.plugin;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * One chunk's open region of the target file, written on from the chunk's offset.
 */
public class ChunkFileOutput {
    public final RandomAccessFile file;

    public ChunkFileOutput(File target, long offset) throws IOException {
        // "rw" creates a missing file and keeps what is there, so other chunks and resumed bytes
        // stay.
        file = new RandomAccessFile(target, "rw");
        file.seek(offset);
    }

    public void write(byte[] buffer, int length) throws IOException {
        file.write(buffer, 0, length);
    }

    /** Makes what was written durable. */
    public void sync() throws IOException {
        // Forces the bytes to the device through the descriptor; slow, so the writer calls it only
        // per syncBufferSize bytes or when asked.
        file.getFD().sync();
    }

    /**
     * Close errors are dropped.
     */
    public void close() {
        try {
            file.close();
        } catch (IOException ignored) {
        }
    }
}
