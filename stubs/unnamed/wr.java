/*
 * Stand-in for a document key: a slash-separated path such as "cities/paris"; the collection
 * group is the segment before the document id.
 */
package unnamed;

public final class wr implements Comparable<wr> {
    public final String path;

    public wr(String path) {
        this.path = path;
    }

    public String parent() {
        int slash = path.lastIndexOf('/');
        return slash < 0 ? "" : path.substring(0, slash);
    }

    public String collectionGroup() {
        String parent = parent();
        return parent.substring(parent.lastIndexOf('/') + 1);
    }

    @Override
    public int compareTo(wr other) {
        return path.compareTo(other.path);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof wr && path.equals(((wr) other).path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }

    @Override
    public String toString() {
        return path;
    }
}
