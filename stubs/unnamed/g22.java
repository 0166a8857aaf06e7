/*
 * Stand-in for the sign-in library's bad token exception.
 */
package unnamed;

public final class g22 extends Exception {
    public g22(String message, Throwable cause) {
        super(message, cause);
    }
}
