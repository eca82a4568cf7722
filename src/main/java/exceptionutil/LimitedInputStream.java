/*
 * Wraps an input stream and lets at most 1 MiB be read or skipped through it. Once the budget
 * reaches zero, both read methods report end of stream with -1. mark saves the remaining budget
 * together with the inner stream's mark, and reset restores both, so bytes read again after reset
 * are not counted twice.
 */
package exceptionutil;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

public final class LimitedInputStream extends FilterInputStream {
   public long bytesRemaining;
   /**
    * -1 means mark has never been called, and reset refuses to run in that state.
    */
   public long markedRemaining = -1;
   /**
    * 1024 * 1024 = 1,048,576 bytes.
    */
   private static final int MAX_BYTES = 1024 * 1024;

    public LimitedInputStream(InputStream input) {
        super(input);
        Objects.requireNonNull(input);
        this.bytesRemaining = MAX_BYTES;
    }

    @Override
    public synchronized void mark(int readLimit) {
        in.mark(readLimit);
        this.markedRemaining = this.bytesRemaining;
    }

    @Override
    public int read() throws IOException {
        if (this.bytesRemaining == 0) {
            return -1;
        }
        int rv = this.in.read();
        if (rv != -1) {
            this.bytesRemaining--;
        }
        return rv;
    }

    public synchronized void reset() throws IOException {
        if (!this.in.markSupported()) {
            throw new IOException("Mark not supported");
        }
        if (this.markedRemaining == -1) {
            throw new IOException("Mark not set");
        }
        in.reset();
        this.bytesRemaining = this.markedRemaining;
    }

    public long skip(long bytesToSkip) throws IOException {
        // Clamping keeps the budget from going below zero, and only the bytes actually skipped are
        // charged.
        bytesToSkip = Math.min(bytesToSkip, this.bytesRemaining);
        long skipAmount = in.skip(bytesToSkip);
        this.bytesRemaining -= skipAmount;
        return skipAmount;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        if (this.bytesRemaining == 0) {
            return -1;
        }
        // Example: with 10 bytes left and len 4096, at most 10 bytes are requested from the inner
        // stream.
        len = (int) Math.min(len, this.bytesRemaining);
        int rv = this.in.read(b, off, len);
        if (rv != -1) {
            this.bytesRemaining -= rv;
        }
        return rv;
    }

    @Override
    public int available() throws IOException {
        // Never reports more than the remaining budget, even when the inner stream has more bytes
        // ready.
        return (int) Math.min(in.available(), this.bytesRemaining);
    }
}
