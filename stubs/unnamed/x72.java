/*
 * Stand-in for the protobuf runtime's memory helpers: the byte order (e is big-endian), the
 * accessor (c) and boolean writers into the aligned int word that holds the byte.
 */
package unnamed;

import java.lang.reflect.Field;
import java.nio.ByteOrder;

import sun.misc.Unsafe;

public final class x72 {
    public static final boolean e = ByteOrder.nativeOrder() == ByteOrder.BIG_ENDIAN;
    public static final w72 c = new UnsafeLongAccessor(unsafe(), 0);

    private static Unsafe unsafe() {
        try {
            Field field = Unsafe.class.getDeclaredField("theUnsafe");
            field.setAccessible(true);
            return (Unsafe) field.get(null);
        } catch (ReflectiveOperationException exception) {
            throw new IllegalStateException(exception);
        }
    }

    /** Big-endian writer. */
    public static void e(Object target, long offset, boolean value) {
        put(target, offset, value, (int) ((~offset & 3L) << 3));
    }

    /** Little-endian writer. */
    public static void h(Object target, long offset, boolean value) {
        put(target, offset, value, (int) ((offset & 3L) << 3));
    }

    private static void put(Object target, long offset, boolean value, int shift) {
        long word = ~3L & offset;
        int old = c.i(word, target);
        c.d(target, word, (old & ~(0xff << shift)) | ((value ? 1 : 0) << shift));
    }
}
