/*
 * Checks three library jobs under Robolectric: byte counting against an aq0 buffer's per-stream
 * and shared limits, JWT claim parsing, and a field accessor built on sun.misc.Unsafe. The writer
 * test reuses one aq0.Meter for three buffers in turn, so each step starts from the shared count
 * the last one left. The accessor test takes field offsets from Unsafe and repeats the same writes
 * and reads for variants 0 and 1.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import sun.misc.Unsafe;

/** ThrottledWriter, TokenResultFactory and UnsafeLongAccessor. */
@RunWith(RobolectricTestRunner.class)
public class LibraryJobsTest {
    /**
     * The per-buffer limit (aq0.k) and the limit on the count that every buffer on one Meter
     * shares (aq0.l).
     */
    static final long STREAM_LIMIT = 100;
    static final long SHARED_LIMIT = 150;

    @Test
    public void throttledWriterCountsGrowthAndFlagsPastTheLimits() {
        aq0.Meter shared = new aq0.Meter();
        aq0 buffer = new aq0(shared, STREAM_LIMIT, SHARED_LIMIT);
        c91 stream = new c91();
        ThrottledWriter writer = new ThrottledWriter(buffer, stream);
        writer.Q(30);
        writer.Q(20);
        assertEquals(50, shared.b.get());
        assertEquals(50, buffer.t);
        assertFalse(stream.c);
        assertNull(buffer.o.f);
        // 50 + 60 = 110 passes the stream limit of 100 but stays under 150; the expected zero
        // counter means aq0.o's cleanup task ran and subtracted the mark t.
        writer.Q(60);
        assertTrue(stream.c);
        assertSame(stream, buffer.o.f);
        assertEquals(0, shared.b.get());
        writer.Q(10);
        // 110 is 30 + 20 + 60, so the 10 written after the flag is not expected to count.
        assertEquals(110, writer.accumulated);

        // The shared limit: another stream's bytes already fill most of it; the cleanup task
        // gives this buffer's counted bytes back.
        shared.b.set(120);
        aq0 second = new aq0(shared, STREAM_LIMIT, SHARED_LIMIT);
        c91 secondStream = new c91();
        // 120 + 40 = 160 passes the shared limit of 150, although 40 alone is under 100.
        new ThrottledWriter(second, secondStream).Q(40);
        assertTrue(secondStream.c);
        // Only this buffer's 40 is given back; the other stream's 120 stays.
        assertEquals(120, shared.b.get());
        assertEquals(0, second.t);

        // A closed stream changes nothing.
        c91 closed = new c91();
        closed.b = true;
        aq0 third = new aq0(shared, STREAM_LIMIT, SHARED_LIMIT);
        ThrottledWriter closedWriter = new ThrottledWriter(third, closed);
        // 500 exceeds both limits, yet neither a count nor a flag is expected.
        closedWriter.Q(500);
        assertEquals(0, closedWriter.accumulated);
        assertFalse(closed.c);
    }

    static String jwt(String payload) {
        // URL-safe, unpadded, unwrapped Base64, the way the parts of a JWT are written.
        int flags = Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP;
        return Base64.encodeToString("{\"alg\":\"none\"}".getBytes(StandardCharsets.UTF_8), flags) + "."
                + Base64.encodeToString(payload.getBytes(StandardCharsets.UTF_8), flags) + ".sig";
    }

    @Test
    public void parseTokenClaims() {
        String token = jwt("{\"sub\":\"u1\",\"admin\":true,\"roles\":[\"car\"]}");
        oa0 result = TokenResultFactory.parseTokenClaims(token);
        assertEquals(token, result.a);
        assertEquals("u1", result.b.get("sub"));
        assertEquals(true, result.b.get("admin"));
        // The JSON array comes back as a java.util.List, so it equals Arrays.asList.
        assertEquals(Arrays.asList("car"), result.b.get("roles"));

        for (String bad : new String[]{"no-dots", jwt("not json")}) {
            // Cleared for each input so that get(0) is that input's log.
            ShadowLog.clear();
            assertEquals(Collections.emptyMap(), TokenResultFactory.parseTokenClaims(bad).b);
            assertEquals("Error parsing token claims", ShadowLog.getLogsForTag("GetTokenResultFactory").get(0).msg);
        }
    }

    /**
     * second sits between first and third, which are both set to true, so the last check shows
     * whether writing second touched its neighbours.
     */
    static final class Fields {
        double number;
        float ratio;
        boolean first;
        boolean second;
        boolean third;
    }

    @Test
    public void unsafeAccessorReadsBackWhatItWrites() throws Exception {
        // Read through reflection because Unsafe.getUnsafe refuses callers loaded from the
        // application class path.
        Field theUnsafe = Unsafe.class.getDeclaredField("theUnsafe");
        theUnsafe.setAccessible(true);
        Unsafe unsafe = (Unsafe) theUnsafe.get(null);
        long number = unsafe.objectFieldOffset(Fields.class.getDeclaredField("number"));
        long ratio = unsafe.objectFieldOffset(Fields.class.getDeclaredField("ratio"));
        long second = unsafe.objectFieldOffset(Fields.class.getDeclaredField("second"));
        for (int variant = 0; variant < 2; variant++) {
            UnsafeLongAccessor accessor = new UnsafeLongAccessor(unsafe, variant);
            Fields fields = new Fields();
            fields.first = true;
            fields.third = true;
            accessor.b(fields, number, -12.75);
            accessor.c(fields, ratio, 0.5f);
            accessor.f(fields, second, true);
            // A delta of 0 asks for exact equality, which holds because -12.75 and 0.5 are exact
            // binary fractions.
            assertEquals(-12.75, fields.number, 0);
            assertEquals(-12.75, accessor.a(fields, number), 0);
            assertEquals(0.5f, accessor.g(fields, ratio), 0);
            assertTrue(fields.second);
            assertTrue(accessor.h(second, fields));
            accessor.f(fields, second, false);
            assertFalse(accessor.h(second, fields));
            assertTrue(fields.first && fields.third);
        }
    }
}
