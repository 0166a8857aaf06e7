/*
 * Stand-in for the Kotlin runtime's shared empty list.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public final class nt {
    @SuppressWarnings("rawtypes")
    public static final List a = Collections.EMPTY_LIST;
}
