/*
 * Stand-in for the protobuf runtime's raw memory accessor over sun.misc.Unsafe.
 */
package unnamed;

import sun.misc.Unsafe;

public abstract class w72 {
    public final Unsafe unsafe;

    public w72(Unsafe unsafe) {
        this.unsafe = unsafe;
    }

    public abstract double a(Object target, long offset);

    public abstract void b(Object target, long offset, double value);

    public abstract void c(Object target, long offset, float value);

    public abstract void f(Object target, long offset, boolean value);

    public abstract float g(Object target, long offset);

    public abstract boolean h(long offset, Object target);

    public final long j(long offset, Object target) {
        return unsafe.getLong(target, offset);
    }

    public final void e(Object target, long offset, long value) {
        unsafe.putLong(target, offset, value);
    }

    public final int i(long offset, Object target) {
        return unsafe.getInt(target, offset);
    }

    public final void d(Object target, long offset, int value) {
        unsafe.putInt(target, offset, value);
    }
}
