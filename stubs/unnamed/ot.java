/*
 * Stand-in for the Kotlin runtime's shared empty map.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;

public final class ot {
    @SuppressWarnings("rawtypes")
    public static final Map a = Collections.EMPTY_MAP;
}
