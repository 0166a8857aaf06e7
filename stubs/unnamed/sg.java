/*
 * Stand-in for the Kotlin runtime's toSet.
 */
package unnamed;

import java.util.LinkedHashSet;
import java.util.Set;

public final class sg {
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static Set L0(Iterable items) {
        Set set = new LinkedHashSet();
        for (Object item : items) {
            set.add(item);
        }
        return set;
    }
}
