/*
 * Stand-in for the Kotlin runtime's listOf(one item).
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public final class ph0 {
    public static <T> List<T> E(T item) {
        return Collections.singletonList(item);
    }
}
