/*
 * Stand-in for the database library's exception, with its code (a).
 */
package unnamed;

public final class vz extends Exception {
    public final uz a;

    public vz(String message, uz code) {
        super(message);
        this.a = code;
    }
}
