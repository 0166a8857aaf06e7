/*
 * Stand-in for the write buffer: lock (i), the stream being cleaned up (o.f), the counted mark
 * (t), per-stream limit (k), shared counter (j.b) and shared limit (l).
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLong;

public final class aq0 {
    public static final class State {
        public c91 f;
    }

    public static final class Meter {
        public final AtomicLong b = new AtomicLong();
    }

    public final Object i = new Object();
    public final State o = new State();
    public final Meter j;
    public long t;
    public final long k;
    public final long l;

    public aq0(Meter shared, long streamLimit, long sharedLimit) {
        this.j = shared;
        this.k = streamLimit;
        this.l = sharedLimit;
    }

    /** Marks the stream for cleanup; the task gives the counted bytes back to the shared counter. */
    public o81 o(c91 stream) {
        o.f = stream;
        return new o81(() -> {
            synchronized (i) {
                j.b.addAndGet(-t);
                t = 0;
            }
        });
    }
}
