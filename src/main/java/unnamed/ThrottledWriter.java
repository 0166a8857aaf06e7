/*
 * Q adds each reported size to a running total under buffer.i's lock and passes only the growth
 * not yet counted to the shared AtomicLong; when a limit trips it gets a task from buffer.o and
 * runs it after the lock is released.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Counts the bytes written for a stream and flags the stream once its own or the shared
 * buffer limit is passed.
 */
public final class ThrottledWriter extends hf0 {

    public long accumulated;
    public final aq0 buffer;
    public final c91 throttle;

    public ThrottledWriter(aq0 buffer, c91 throttle) {
        super(0);
        this.buffer = buffer;
        this.throttle = throttle;
    }

    @Override
    public final void Q(long totalEntrySize) {
        // This check runs without the lock as a quick exit, and it is repeated inside the lock
        // because the value may change in between.
        if (buffer.o.f != null) {
            return;
        }

        o81 cleanupRunnable;
        synchronized (buffer.i) {
            if (buffer.o.f != null || throttle.b) {
                return;
            }
            long total = accumulated + totalEntrySize;
            accumulated = total;
            long counted = buffer.t;

            // Nothing beyond what has already been counted.
            if (total <= counted) {
                return;
            }

            // Only flag the stream here; the returned task runs outside the lock.
            if (total > buffer.k) {
                throttle.c = true;
            } else {
                // Only the uncounted part is added: with 300 accumulated and 200 counted, 100 goes
                // to the shared counter and 300 becomes the new counted mark. When the per-stream
                // limit k is passed, the shared counter is left unchanged.
                long size = ((AtomicLong) buffer.j.b).addAndGet(total - counted);
                buffer.t = accumulated;
                if (size > buffer.l) {
                    throttle.c = true;
                }
            }
            if (throttle.c) {
                cleanupRunnable = buffer.o(throttle);
            } else {
                cleanupRunnable = null;
            }
        }
        if (cleanupRunnable != null) {
            cleanupRunnable.run();
        }
    }
}
