/*
 * Stand-in for the sign-in plug-in's exception mapper.
 */
package unnamed;

public final class fy1 {
    public static g20 k(Exception exception) {
        if (exception instanceof g20) {
            return (g20) exception;
        }
        return new g20("unknown", exception.getMessage(), null);
    }
}
