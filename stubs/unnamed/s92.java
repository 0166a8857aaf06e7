/*
 * Stand-in for the database library's internal failure.
 */
package unnamed;

public final class s92 {
    public static void s(String message) {
        throw new AssertionError("INTERNAL ASSERTION FAILED: " + message);
    }
}
