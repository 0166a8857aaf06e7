/*
 * Stand-in for a reply listener.
 */
package unnamed;

public interface p70 {
    void d(Object reply);
}
