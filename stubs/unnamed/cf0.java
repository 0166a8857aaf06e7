/*
 * Stand-in for the index manager: each collection group's offset, handed out least recently
 * updated first, and the documents indexed.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeSet;

public final class cf0 {
    public final LinkedHashMap<String, d8> offsets = new LinkedHashMap<>();
    public final TreeSet<wr> indexed = new TreeSet<>();

    public String P() {
        return offsets.isEmpty() ? null : offsets.keySet().iterator().next();
    }

    public d8 B(String collectionGroup) {
        return offsets.getOrDefault(collectionGroup, d8.NONE);
    }

    public void L(String collectionGroup, d8 offset) {
        offsets.remove(collectionGroup);
        offsets.put(collectionGroup, offset);
    }

    public void x(ie0 documents) {
        for (Map.Entry<wr, nu0> entry : documents) {
            indexed.add(entry.getKey());
        }
    }
}
