/*
 * Stand-in for Kotlin runtime helpers: null and empty checks, and the base of a
 * size-reporting stream counter (Q).
 */
package unnamed;

public abstract class hf0 {
    public hf0(int unused) {
    }

    public abstract void Q(long size);

    public static void l(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }

    public static void j(String value) {
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
    }
}
