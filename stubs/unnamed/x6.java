/*
 * Stand-in for the auth plug-in's error, named by its y6 code.
 */
package unnamed;

public final class x6 extends g20 {
    public x6(y6 code, String message, Object details) {
        super(code.name(), message, details);
    }
}
