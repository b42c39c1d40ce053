package com.pelvavik.plugin;

import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The disk cache of downloaded creatives in one directory. An entry is a key's valueCount files
 * (key.0, key.1, ...); the journal keeps a CLEAN line per committed entry and a REMOVE line per
 * dropped one, so a cache opened later finds them. Past maxSize the least recently used entries
 * go. A null journal means the cache is closed.
 */
public final class MediaDiskCache {
    public final File directory;
    public final int valueCount;
    public final long maxSize;
    /**
     * Total length of all entries' files. Only put changes it, and trimToSize compares it with
     * maxSize.
     */
    public long size;
    /**
     * Access order (true): get and put move a key to the end, so the first key iterated is the
     * least recently used, and trimToSize removes that one.
     */
    public final LinkedHashMap<String, long[]> entries = new LinkedHashMap<>(16, 0.75f, true);
    public Writer journal;

    private MediaDiskCache(File directory, int valueCount, long maxSize) {
        this.directory = directory;
        this.valueCount = valueCount;
        this.maxSize = maxSize;
    }

    /**
     * Creates the directory if needed and replays any existing journal. It then opens the journal
     * for appending, so new lines follow the old ones.
     */
    public static MediaDiskCache open(File directory, int appVersion, int valueCount, long maxSize) throws IOException {
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IOException("cannot create " + directory);
        }
        MediaDiskCache cache = new MediaDiskCache(directory, valueCount, maxSize);
        File journalFile = new File(directory, "journal");
        if (journalFile.exists()) {
            cache.readJournal(journalFile);
        }
        cache.journal = new BufferedWriter(new OutputStreamWriter(
                new FileOutputStream(journalFile, true), CharsetConstants.expectedCharset));
        return cache;
    }

    private void readJournal(File journalFile) throws IOException {
        LineReader reader = new LineReader(new FileInputStream(journalFile), 8192, CharsetConstants.expectedCharset);
        try {
            while (true) {
                // Lines with an unknown tag or a wrong field count are skipped. With valueCount 2,
                // "CLEAN abc 100 200" sets abc to {100, 200} and "REMOVE abc" drops it. A length
                // that is not a number throws.
                String[] parts = reader.readLine().split(" ");
                if (parts[0].equals("CLEAN") && parts.length == 2 + valueCount) {
                    long[] lengths = new long[valueCount];
                    for (int i = 0; i < valueCount; i++) {
                        lengths[i] = Long.parseLong(parts[2 + i]);
                    }
                    put(parts[1], lengths);
                } else if (parts[0].equals("REMOVE") && parts.length == 2) {
                    put(parts[1], null);
                }
            }
        } catch (EOFException end) {
            // the whole journal is read
        } finally {
            reader.close();
        }
    }

    /** Sets a key's entry (or drops it for null lengths), keeping the size total. */
    private void put(String key, long[] lengths) {
        // Lines are replayed in journal order, so the last line for a key wins. A REMOVE for an
        // unknown key changes nothing.
        long[] old = lengths == null ? entries.remove(key) : entries.put(key, lengths);
        // Replacing {100, 200} with {150, 200} takes 300 off size and then adds 350.
        for (long length : old != null ? old : new long[0]) {
            size -= length;
        }
        for (long length : lengths != null ? lengths : new long[0]) {
            size += length;
        }
    }

    public File cleanFile(String key, int index) {
        return new File(directory, key + "." + index);
    }

    public Editor edit(String key) {
        return new Editor(key);
    }

    /** The key's files, or null when the cache has no entry for it. */
    public synchronized CacheEntry getEntry(String key) {
        // This get also marks the key as recently used.
        if (entries.get(key) == null) {
            return null;
        }
        File[] files = new File[valueCount];
        for (int i = 0; i < valueCount; i++) {
            files[i] = cleanFile(key, i);
        }
        return new CacheEntry(files);
    }

    public synchronized void flush() throws IOException {
        journal.flush();
    }

    public synchronized void close() throws IOException {
        if (journal != null) {
            journal.close();
            journal = null;
        }
    }

    /**
     * Called from commit with the cache's monitor held. Each eviction deletes the key's files and
     * journals a REMOVE line.
     */
    private void trimToSize() throws IOException {
        while (size > maxSize) {
            Map.Entry<String, long[]> eldest = entries.entrySet().iterator().next();
            String key = eldest.getKey();
            for (int i = 0; i < valueCount; i++) {
                cleanFile(key, i).delete();
            }
            put(key, null);
            journal.write("REMOVE " + key + "\n");
        }
    }

    /** Writes a key's files beside the entry; commit puts them in its place. */
    public final class Editor {
        public final String key;
        public final List<OutputStream> streams = new ArrayList<>();

        public Editor(String key) {
            this.key = key;
        }

        /**
         * The .tmp files are never in entries, so getEntry only hands out committed files.
         */
        public File dirtyFile(int index) {
            return new File(directory, key + "." + index + ".tmp");
        }

        public OutputStream newOutputStream(int index) throws IOException {
            OutputStream stream = new FileOutputStream(dirtyFile(index));
            streams.add(stream);
            return stream;
        }

        /**
         * Every index from 0 to valueCount-1 must have been written. A missing dirty file fails
         * its rename and throws. Earlier indexes are then already renamed, and the entry is not
         * recorded.
         */
        public void commit() throws IOException {
            // Streams are closed first, so the files are complete before they are renamed and
            // measured.
            for (OutputStream stream : streams) {
                stream.close();
            }
            long[] lengths = new long[valueCount];
            for (int i = 0; i < valueCount; i++) {
                File clean = cleanFile(key, i);
                if (!dirtyFile(i).renameTo(clean)) {
                    throw new IOException("cannot commit " + clean);
                }
                lengths[i] = clean.length();
            }
            // Map update, journal line and trim run under the cache's lock, so getEntry never sees
            // a half-applied commit.
            synchronized (MediaDiskCache.this) {
                put(key, lengths);
                StringBuilder line = new StringBuilder("CLEAN ").append(key);
                for (long length : lengths) {
                    line.append(' ').append(length);
                }
                // Goes to the buffered writer. It reaches the file on flush or close.
                journal.write(line.append('\n').toString());
                trimToSize();
            }
        }
    }

    /** A key's cached files. It holds no open streams, so closing it releases nothing. */
    public static final class CacheEntry implements Closeable {
        public final File[] files;

        public CacheEntry(File[] files) {
            this.files = files;
        }

        @Override
        public void close() {
        }
    }
}
