/*
 * Stand-in for Kotlin runtime helpers: an int range, null and empty checks, and the base of a
 * size-reporting stream counter (Q).
 */
package unnamed;

public abstract class hf0 {
    public hf0(int unused) {
    }

    public abstract void Q(long size);

    /** The ints from, from + 1, ... up to until, which is left out. */
    public static of0 a0(int from, int until) {
        return new of0(from, until);
    }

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
