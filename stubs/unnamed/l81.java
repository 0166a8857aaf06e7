/*
 * Stand-in for the Kotlin runtime's Result: a value, or a k81 failure.
 */
package unnamed;

public final class l81 {
    public final Object a;

    public l81(Object value) {
        this.a = value;
    }
}
