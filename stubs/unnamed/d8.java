/*
 * Stand-in for an index offset: read time (a), document key (b) and largest batch id (c),
 * ordered in that sequence.
 */
package unnamed;

public final class d8 {
    public static final d8 NONE = new d8(oh1.b, new wr(""), -1);
    public final oh1 a;
    public final wr b;
    public final int c;

    public d8(oh1 readTime, wr key, int largestBatchId) {
        this.a = readTime;
        this.b = key;
        this.c = largestBatchId;
    }

    public static d8 b(nu0 document) {
        return new d8(document.c, document.a, -1);
    }

    public int a(d8 other) {
        int order = a.compareTo(other.a);
        if (order == 0) {
            order = b.compareTo(other.b);
        }
        return order != 0 ? order : Integer.compare(c, other.c);
    }

    @Override
    public String toString() {
        return "IndexOffset{readTime=" + a + ", key=" + b + ", batchId=" + c + "}";
    }
}
