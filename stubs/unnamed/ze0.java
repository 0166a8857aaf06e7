/*
 * Stand-in for the index backfiller: its persistence (c), local documents (d.b.i) and document
 * budget (e).
 */
package unnamed;

public final class ze0 {
    public final ye0 c;
    public final ye0 d;
    public final int e;

    public ze0(ye0 persistence, ye0 localDocuments, int budget) {
        this.c = persistence;
        this.d = localDocuments;
        this.e = budget;
    }
}
