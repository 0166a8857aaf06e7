/*
 * Stand-in for the document overlay cache.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class zr {
    public final Map<wr, p8> store = new HashMap<>();

    /** Up to count overlays of the group from batches after sinceBatch, oldest batch first. */
    public Map<wr, p8> i(int sinceBatch, int count, String collectionGroup) {
        List<p8> later = new ArrayList<>();
        for (p8 overlay : store.values()) {
            if (overlay.a > sinceBatch && overlay.b.a.collectionGroup().equals(collectionGroup)) {
                later.add(overlay);
            }
        }
        later.sort((left, right) -> Integer.compare(left.a, right.a));
        Map<wr, p8> result = new HashMap<>();
        for (p8 overlay : later.subList(0, Math.min(count, later.size()))) {
            result.put(overlay.b.a, overlay);
        }
        return result;
    }
}
