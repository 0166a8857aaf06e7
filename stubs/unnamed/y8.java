/*
 * Stand-in for a transport context: backend name and priority.
 */
package unnamed;

public final class y8 {
    public final String backend;
    public final int priority;

    public y8(String backend, int priority) {
        this.backend = backend;
        this.priority = priority;
    }
}
