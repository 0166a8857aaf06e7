/*
 * Stand-in for a function.
 */
package unnamed;

public interface ol1 {
    Object apply(Object value);
}
