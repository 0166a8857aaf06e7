/*
 * Stand-in for a one-argument callback.
 */
package unnamed;

public interface s90 {
    void invoke(Object value);
}
