/*
 * Stand-in for an overlay: batch id (a) and mutation (b).
 */
package unnamed;

public final class p8 {
    public final int a;
    public final qu0 b;

    public p8(int batchId, qu0 mutation) {
        this.a = batchId;
        this.b = mutation;
    }
}
