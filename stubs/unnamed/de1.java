/*
 * Stand-in for a holder of store parts (remote documents b, store c, overlays or scheduler d,
 * index manager e, local documents i) that also builds local documents from overlays.
 */
package unnamed;

import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public final class de1 {
    public Object b;
    public Object c;
    public Object d;
    public Object e;
    public Object i;

    /** Adds the stored overlay of each key that has one and is not in overlays yet. */
    public void K(Map<wr, p8> overlays, Set<wr> keys) {
        for (wr key : keys) {
            p8 overlay = ((zr) d).store.get(key);
            if (overlay != null && !overlays.containsKey(key)) {
                overlays.put(key, overlay);
            }
        }
    }

    /**
     * Applies each overlay to its document: a set makes the document found, a patch (zy0)
     * changes only a found one. Keys in the last set are left out.
     */
    public Map<wr, nu0> i(Map<wr, nu0> documents, Map<wr, p8> overlays, Set<wr> skipped) {
        TreeMap<wr, nu0> local = new TreeMap<>();
        for (Map.Entry<wr, nu0> entry : documents.entrySet()) {
            if (skipped.contains(entry.getKey())) {
                continue;
            }
            nu0 document = entry.getValue();
            p8 overlay = overlays.get(entry.getKey());
            if (overlay != null && (!(overlay.b instanceof zy0) || document.d())) {
                document = new nu0(document.a, nu0.FOUND, document.c);
            }
            local.put(entry.getKey(), document);
        }
        return local;
    }
}
