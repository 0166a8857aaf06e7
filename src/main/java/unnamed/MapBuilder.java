/*
 * Builds a map that keeps the order of the given entries.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public final class MapBuilder {
    public static Map<Object, Object> mapOf(KeyValue... entries) {
        Map<Object, Object> map = new LinkedHashMap<>(entries.length * 2);
        for (KeyValue entry : entries) {
            map.put(entry.key, entry.value);
        }
        return map;
    }
}
