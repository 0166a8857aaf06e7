/*
 * Stand-in for a change set: its largest batch id (a) and documents (b).
 */
package unnamed;

import java.util.Map;

public final class wn0 {
    public final int a;
    public final ie0 b;

    public wn0(int largestBatchId, ie0 documents) {
        this.a = largestBatchId;
        this.b = documents;
    }

    public static wn0 a(int largestBatchId, Map<wr, nu0> documents) {
        return new wn0(largestBatchId, new ie0(documents));
    }
}
