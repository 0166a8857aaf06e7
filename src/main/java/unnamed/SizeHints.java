/*
 * The size of a collection, or a default for other iterables, used to size lists up front.
 */
package unnamed;

import java.util.Collection;

public final class SizeHints {
    public static int collectionSizeOrDefault(Iterable<?> iterable, int defaultSize) {
        return iterable instanceof Collection ? ((Collection<?>) iterable).size() : defaultSize;
    }
}
