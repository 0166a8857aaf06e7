/*
 * Stand-in for the Kotlin runtime's argument check.
 */
package unnamed;

public final class t0 {
    public static void i(String message) {
        throw new IllegalArgumentException(message);
    }
}
