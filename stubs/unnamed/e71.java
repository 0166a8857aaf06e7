/*
 * Stand-in for the remote document cache.
 */
package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class e71 {
    public final TreeMap<wr, nu0> documents = new TreeMap<>();

    /** Up to limit documents of the group that come after offset, in offset order. */
    public Map<wr, nu0> r(String collectionGroup, d8 offset, int limit) {
        List<nu0> after = new ArrayList<>();
        for (nu0 document : documents.values()) {
            if (document.a.collectionGroup().equals(collectionGroup) && d8.b(document).a(offset) > 0) {
                after.add(document);
            }
        }
        after.sort((left, right) -> d8.b(left).a(d8.b(right)));
        Map<wr, nu0> result = new LinkedHashMap<>();
        for (nu0 document : after.subList(0, Math.min(limit, after.size()))) {
            result.put(document.a, document);
        }
        return result;
    }

    public nu0 s(wr key) {
        nu0 document = documents.get(key);
        return document != null ? document : nu0.h(key);
    }
}
