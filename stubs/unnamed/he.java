/*
 * Stand-in for the Kotlin runtime's int iterator; d tells whether a next value is left.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class he implements Iterator<Integer> {
    public boolean d;
    private int next;
    private final int until;

    public he(int first, int until) {
        this.next = first;
        this.until = until;
        this.d = first < until;
    }

    public int nextInt() {
        if (!d) {
            throw new NoSuchElementException();
        }
        int value = next++;
        d = next < until;
        return value;
    }

    @Override
    public boolean hasNext() {
        return d;
    }

    @Override
    public Integer next() {
        return nextInt();
    }
}
