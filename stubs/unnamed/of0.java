/*
 * Stand-in for the Kotlin runtime's int range, first included and last left out.
 */
package unnamed;

import java.util.Iterator;

public final class of0 implements Iterable<Integer> {
    private final int first;
    private final int until;

    public of0(int first, int until) {
        this.first = first;
        this.until = until;
    }

    @Override
    public Iterator<Integer> iterator() {
        return new he(first, until);
    }
}
