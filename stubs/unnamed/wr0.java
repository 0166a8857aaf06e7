/*
 * Stand-in for an event log upkeep task holding its store (y).
 */
package unnamed;

public final class wr0 {
    public final Object y;

    public wr0(Object store) {
        this.y = store;
    }
}
