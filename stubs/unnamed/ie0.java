/*
 * Stand-in for an immutable sorted document map.
 */
package unnamed;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

public final class ie0 implements Iterable<Map.Entry<wr, nu0>> {
    private final Map<wr, nu0> documents;

    public ie0(Map<wr, nu0> documents) {
        // Keeps a read-only view of the given map, not a copy, and iterates in that map's own
        // order.
        this.documents = Collections.unmodifiableMap(documents);
    }

    public int size() {
        return documents.size();
    }

    @Override
    public Iterator<Map.Entry<wr, nu0>> iterator() {
        return documents.entrySet().iterator();
    }
}
