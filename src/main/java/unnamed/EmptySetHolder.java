/*
 * The shared empty set that stands in for a missing set.
 */
package unnamed;

import java.util.Collections;
import java.util.Set;

public final class EmptySetHolder {
    @SuppressWarnings("rawtypes")
    public static final Set INSTANCE = Collections.EMPTY_SET;
}
