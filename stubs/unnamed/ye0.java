/*
 * Stand-in for a persistence handle.
 */
package unnamed;

public final class ye0 {
    public final de1 b;

    public ye0(de1 holder) {
        this.b = holder;
    }
}
