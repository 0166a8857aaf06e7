/*
 * Stand-in for the sign-in plug-in's error: a code (a), a message and details (b).
 */
package unnamed;

public class g20 extends RuntimeException {
    public final String a;
    public final Object b;

    public g20(String code, String message, Object details) {
        super(message);
        this.a = code;
        this.b = details;
    }
}
