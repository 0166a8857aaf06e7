/*
 * Stand-in for the Kotlin runtime's Result failure.
 */
package unnamed;

public final class k81 {
    public final Throwable a;

    public k81(Throwable error) {
        this.a = error;
    }
}
