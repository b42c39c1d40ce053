package com.pelvavik.plugin;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

/**
 * Buffers input from an {@link InputStream} for reading lines.
 *
 * <p>This class is used for buffered reading of lines. For purposes of this class, a line ends
 * with "\n" or "\r\n". End of input is reported by throwing {@code EOFException}. Unterminated
 * line at end of input is invalid and will be ignored.
 */
public class LineReader implements Closeable {
    /** Buffered input stream. */
    public final InputStream input;

    /** Number of bytes read into the buffer. */
    public int fillEnd;

    /** Position of the line reader in the buffer. */
    public int readPos;

    /** The charset used to decode bytes. */
    public final Charset charset;

    /**
     * Buffered data from the underlying input stream; set to null when closed.
     */
    public byte[] buffer;

    /**
     * Creates a new LineReader object, using the specified input stream, buffer capacity, and
     * character set.
     *
     * @param input The input stream from which to read raw bytes. Must not be {@code null}.
     * @param capacity The capacity of the buffer.
     * @param charset The charset used to decode bytes.
     * @throws NullPointerException If {@code input} or {@code charset} is {@code null}.
     * @throws IllegalArgumentException If {@code capacity} is negative.
     * @throws IllegalArgumentException If the specified character set is not the supported one.
     */
    public LineReader(InputStream input, int capacity, Charset charset) {
        if (input == null || charset == null) {
            throw new NullPointerException();
        }
        if (capacity < 0) {
            throw new IllegalArgumentException("capacity <= 0");
        }
        if (!charset.equals(CharsetConstants.expectedCharset)) {
            throw new IllegalArgumentException("Unsupported encoding");
        }

        this.input = input;
        this.charset = charset;
        this.buffer = new byte[capacity];
    }

    /**
     * Closes the reader by closing the underlying {@code InputStream} and
     * marking this reader as closed.
     *
     * @throws IOException for errors when closing the underlying {@code InputStream}.
     */
    public void close() throws IOException {
        synchronized (input) {
            if (buffer != null) {
                buffer = null;
                input.close();
            }
        }
    }


    /**
     * Reads the next line. A line ends with {@code "\n"} or {@code "\r\n"},
     * this end of line marker is not included in the result.
     *
     * @return the next line from the input.
     * @throws IOException for underlying {@code InputStream} errors.
     * @throws EOFException for the end of source stream.
     */
    public String readLine() throws IOException {
        synchronized (input) {
            if (buffer == null) {
                throw new IOException("LineReader is closed");
            }

            // Read more data if we are at the end of the buffered data.
            // Though it's an error to read after an exception, we will let {@code fillBuffer()}
            // throw again if that happens; thus we need to handle end == -1 as well as end == pos.
            if (readPos >= fillEnd) {
                fillBuffer();
            }
            // Try to find LF in the buffered data and return the line if successful.
            for (int i = readPos; i != fillEnd; ++i) {
                if (buffer[i] == '\n') {
                    int lineEnd = (i != readPos && buffer[i - 1] == '\r') ? i - 1 : i;
                    String res = new String(buffer, readPos, lineEnd - readPos, charset.name());
                    readPos = i + 1;
                    return res;
                }
            }

            // Let's anticipate up to 80 characters on top of those already read.
            ByteArrayOutputStream out = new ByteArrayOutputStream(fillEnd - readPos + 80) {
                @Override public String toString() {
                    int length = (count > 0 && buf[count - 1] == '\r') ? count - 1 : count;
                    try {
                        return new String(buf, 0, length, charset.name());
                    } catch (UnsupportedEncodingException e) {
                        throw new AssertionError(e); // Since we control the charset this will never happen.
                    }
                }
            };

            while (true) {
                out.write(buffer, readPos, fillEnd - readPos);
                // Mark unterminated line in case fillBuffer throws EOFException or IOException.
                fillEnd = -1;
                fillBuffer();
                // Try to find LF in the buffered data and return the line if successful.
                for (int i = readPos; i != fillEnd; ++i) {
                    if (buffer[i] == '\n') {
                        if (i != readPos) {
                            out.write(buffer, readPos, i - readPos);
                        }
                        readPos = i + 1;
                        return out.toString();
                    }
                }
            }
        }
    }

    /**
     * Reads as much as possible if input buffer is not exceeded.
     */
    public final void fillBuffer() throws IOException {
        int result = input.read(buffer, 0, buffer.length);
        if (result == -1) {
            throw new EOFException();
        }
        readPos = 0;
        fillEnd = result;
    }
}
