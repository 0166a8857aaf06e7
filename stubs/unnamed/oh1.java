/*
 * Stand-in for a snapshot version; b is the version of a document that does not exist.
 */
package unnamed;

public final class oh1 implements Comparable<oh1> {
    public static final oh1 b = new oh1(0);
    public final long micros;

    public oh1(long micros) {
        this.micros = micros;
    }

    @Override
    public int compareTo(oh1 other) {
        return Long.compare(micros, other.micros);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof oh1 && micros == ((oh1) other).micros;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(micros);
    }

    @Override
    public String toString() {
        return Long.toString(micros);
    }
}
